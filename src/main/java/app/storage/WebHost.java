/*
 * Callbacks that a web page container implements so other code can close or reload it, toggle
 * refresh and back handling, and show or hide loading states. WebJsBridge, for example, holds one
 * weakly.
 */
package app.storage;

import android.app.Activity;

public interface WebHost {
  Activity getActivity();

  void close();

  void pullToRefresh();

  void onRefreshComplete();

  void enableOnBackPressed(boolean enable);

  void enableReloadWhenLogin(boolean enable);

  void enablePullToRefresh(boolean enable);

  void reload();

  void setActionButtons(String param);

  void showLoadingDialog();

  void updateTipStatus(int code);

  void showLoadingPage();

  void hideLoadingDialog();

  void hideLoadingPage();

  void enableOnResumeOnPause(boolean enable);
}
