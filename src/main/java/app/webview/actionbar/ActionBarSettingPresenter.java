package app.webview.actionbar;

import app.sdk.core.base.holder.BaseHolder;

/**
 * Holder typed on Object with no members of its own.
 */
public class ActionBarSettingPresenter extends BaseHolder<Object> {
}
