/*
 * Declares a BaseHolder of Object with no members of its own.
 */
package app.webview.actionbar;

import app.storage.BaseHolder;

public class ActionBarSettingPresenter extends BaseHolder<Object> {
}
