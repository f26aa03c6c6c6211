/*
 * Drives the privacy dialog through the bridge on the launched main screen. A showPrivacy request
 * must open one dialog with its title, filled text and hidden agree/cancel bar. A link in that
 * text must stack the policy dialog, whose confirm button closes it, and recreating the activity
 * must rebuild the dialog in the same style. A second test removes the activity from the bridge's
 * configs and expects the request to fail.
 */
package app.page

import android.app.Dialog
import android.text.Spanned
import android.view.View
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.bridge.config.BridgeConfigBuilder
import com.mergenumber.game2048.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testutil.TestPage

@RunWith(RobolectricTestRunner::class)
class PrivacyDialogTest {
    private val page by lazy { TestPage.launch() }

    @After
    fun tearDown() = TestPage.resetBus()

    /**
     * Every fragment is cast to DialogFragment and its dialog unwrapped, so any other fragment, or
     * one without a dialog, fails the test here.
     */
    private fun FragmentActivity.dialogs() =
        supportFragmentManager.fragments.map { (it as DialogFragment).dialog!! }

    private fun Dialog.view(id: Int) = findViewById<TextView>(id)!!
    private fun Dialog.text(id: Int) = view(id).text

    @Test
    fun showPrivacyOpensThePrivacyPageAndItsLinks() {
        val activity = page.activity
        assertTrue(page.send("Android", "showPrivacy").getBoolean("success"))
        // The request only schedules the dialog; idling the main looper lets the fragment
        // transaction run before the fragment list is read.
        TestPage.idle()
        val main = activity.dialogs().single()
        assertEquals("User Agreement and Privacy Policy", main.text(R.id.titleTextView).toString())
        val content = main.text(R.id.contentTextView)
        assertTrue(content.toString(), content.contains("Welcome to 2048.") && content.contains("privacy@example.com"))
        assertFalse(content.contains("Placeholder"))
        assertEquals(View.GONE, main.findViewById<View>(R.id.bottomAgreeCancel)!!.visibility)

        // Following #privacy opens the policy page over it, with the vars of the main page.
        // A tap runs the first ClickableSpan at its offset, as LinkMovementMethod does.
        val at = content.indexOf("Privacy Policy")
        (content as Spanned).getSpans(at, at, ClickableSpan::class.java)[0].onClick(main.view(R.id.contentTextView))
        TestPage.idle()
        val policy = activity.dialogs().last()
        assertEquals("Privacy Policy", policy.text(R.id.titleTextView).toString())
        assertTrue(policy.text(R.id.contentTextView).startsWith("2048 keeps"))

        policy.view(R.id.tvConfirmed).performClick()
        TestPage.idle()
        // Confirming the policy page removes only that dialog; the main one stays as the single
        // fragment.
        assertEquals(listOf(main), activity.dialogs())

        // Recreated (e.g. on rotation), the framework rebuilds the dialog in its style.
        page.controller.recreate()
        TestPage.idle()
        assertEquals(View.GONE, page.activity.dialogs().single().findViewById<View>(R.id.bottomAgreeCancel)!!.visibility)
    }

    @Test
    fun showPrivacyWithNoActivityIsAnError() {
        (page.bridge.configs as BridgeConfigBuilder).put("CommonBridgeConfig.Activity", null)
        assertFalse(page.send("Android", "showPrivacy").getBoolean("success"))
    }
}
