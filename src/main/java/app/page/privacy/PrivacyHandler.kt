/*
 * Shows a confirm-style privacy dialog, doing nothing when the starting page has no activity.
 */
package app.page.privacy

import androidx.fragment.app.FragmentActivity
import app.page.Page
import com.evdetia.gameshell.ui.privacy.PrivacyDialog
import com.evdetia.gameshell.ui.privacy.PrivacyDialogStyle

class PrivacyHandler : PageAction() {
    /**
     * Must be assigned before show runs, because this page, not pageFrom, is passed to the dialog.
     */
    lateinit var page: Page
    override fun show(pageFrom: Page) {
        pageFrom.activity?.let {
            val privacyDialog: PrivacyDialog = PrivacyDialog(PrivacyDialogStyle.Confirm)
            privacyDialog.showPrivacy(this.page, it.supportFragmentManager)
        }
    }
}
