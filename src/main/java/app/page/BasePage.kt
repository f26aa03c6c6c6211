package app.page

import android.view.View
import androidx.fragment.app.FragmentActivity

/**
 * Base of the pages: keeps the activity of the view it is attached to; attaching shows the page,
 * accepting or cancelling hides it.
 */
internal abstract class BasePage : Page {
    override var activity: FragmentActivity? = null

    override fun attachView(activity: FragmentActivity, view: View) {
        // Stored before onPageShown, so subclasses can read [activity] there.
        this.activity = activity
        onPageShown()
    }

    override fun onAccept() = onPageHidden()

    override fun onCancel() = onPageHidden()

    open fun onPageShown() {}

    open fun onPageHidden() {}
}
