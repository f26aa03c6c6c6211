/*
 * A RewardSdk subclass whose attachContext keeps no reference to the given context.
 */
package app.webview.context

import android.content.Context

class ContextValidator : RewardSdk() {

    override fun attachContext(context: Context) {
        // 不做任何处理
    }

}
