package app.page

import android.view.View
import androidx.fragment.app.FragmentActivity

/**
 * A page a privacy dialog shows: its title and content, bound to the dialog's view, and told when
 * the player accepts or cancels.
 */
interface Page {
    val activity: FragmentActivity?
    val title: CharSequence?
    fun attachView(activity: FragmentActivity, view: View)
    /**
     * Implementations read the activity, so build the content after attachView.
     */
    fun buildContent(): CharSequence
    fun onAccept()
    fun onCancel()
}
