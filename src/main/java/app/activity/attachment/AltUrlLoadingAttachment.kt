package app.activity.attachment

import android.content.Context
import android.content.Intent
import com.evdetia.gameshell.activity.NewAdFlyWebViewActivity
import com.evdetia.gameshell.activity.attachment.UrlLoadingAttachment

/**
 * Opens the links followed from the game page in the ad-page screen.
 */
class AltUrlLoadingAttachment : UrlLoadingAttachment() {
    /**
     * Only the screen to open is chosen here; the intent is built on the given packageContext.
     */
    override fun createIntent(packageContext: Context): Intent =
        Intent(packageContext, NewAdFlyWebViewActivity::class.java)
}
