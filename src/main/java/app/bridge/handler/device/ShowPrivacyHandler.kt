/*
 * Answers "showPrivacy" by opening a confirm-style privacy dialog over the privacy and agreement
 * page, shown through the current activity's fragment manager. If there is no activity, or the
 * activity is not a FragmentActivity, it returns a fail result instead.
 */
package app.bridge.handler.device

import androidx.fragment.app.FragmentActivity
import app.bridge.response.BridgeResult
import app.page.PrivacyAndAgreementPage
import com.evdetia.gameshell.ui.privacy.PrivacyDialog
import com.evdetia.gameshell.ui.privacy.PrivacyDialogStyle

/**
 * ================================================
 * describe: 显示隐私协议页面
 */
class ShowPrivacyHandler : NamedHandler("showPrivacy") {

    override fun execute(parameters: String): BridgeResult {
        val currentActivity = activity
        if (currentActivity == null) {
            return BridgeResult.fail("invalid activity")
        } else if (currentActivity !is FragmentActivity) {
            return BridgeResult.fail("activity is not fragment")

        }

        val privacyDialog = PrivacyDialog(PrivacyDialogStyle.Confirm)
        val privacyPage = PrivacyAndAgreementPage()

        privacyDialog.showPrivacy(privacyPage,
            currentActivity.supportFragmentManager)

        return BridgeResult.success(true)
    }
}
