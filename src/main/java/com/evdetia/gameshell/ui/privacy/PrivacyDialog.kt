/*
 * Builds a dialog that cannot be cancelled, wrapped around an inflated privacy layout, and fills
 * its title, content and button handlers from a Page given through showPrivacy. showPrivacy has to
 * run before the framework creates the dialog, because onCreateDialog calls getDialogView, which
 * reads page. After onActivityCreated the window is widened to full width and the content behind
 * it is dimmed. Each button tap first dismisses the dialog and then passes the choice to the page.
 */
package com.evdetia.gameshell.ui.privacy

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.page.Page
import com.evdetia.gameshell.R

/**
 * Shows a privacy page in one of two button layouts. The style is kept in the arguments, so the
 * framework can recreate the fragment; the page is passed to showPrivacy, not the constructor, so
 * it is lost if the fragment is recreated.
 */
class PrivacyDialog() : DialogFragment() {
    constructor(style: PrivacyDialogStyle) : this() {
        arguments = Bundle().apply { putString(STYLE, style.name) }
    }

    companion object {
        const val TAG = "PrivacyDialog"
        private const val STYLE = "style"
    }

    /**
     * Read from the arguments on every access, so this needs the fragment to have been built with
     * the style constructor; otherwise requireArguments throws.
     */
    private val style get() = PrivacyDialogStyle.valueOf(requireArguments().getString(STYLE)!!)

    private var page: Page? = null

    /**
     * Inflates with no parent because the AlertDialog takes the view as its content. Any exception
     * while binding is logged, and the partly filled view is still returned.
     */
    private fun getDialogView(): View {
        val inflater = requireActivity().layoutInflater
        val layoutView = inflater.inflate(R.layout.privacy_dialog, null)
        try {
            page?.attachView(requireActivity(), layoutView)
            when (style) {
                PrivacyDialogStyle.AgreeCancel -> {
                    // Each style hides the other style's button bar, so only one set of buttons
                    // shows.
                    layoutView.findViewById<View>(R.id.bottomConfirmed)?.visibility = View.GONE
                    layoutView.findViewById<TextView>(R.id.tvCancel)?.setOnClickListener {
                        dismiss()
                        page?.onCancel()
                    }
                    layoutView.findViewById<TextView>(R.id.tvAgree)?.setOnClickListener {
                        dismiss()
                        page?.onAccept()
                    }
                }
                PrivacyDialogStyle.Confirm -> {
                    layoutView.findViewById<View>(R.id.bottomAgreeCancel)?.visibility = View.GONE
                    layoutView.findViewById<TextView>(R.id.tvConfirmed)?.setOnClickListener {
                        dismiss()
                        page?.onAccept()
                    }
                }
            }
            layoutView.findViewById<TextView>(R.id.titleTextView)?.text = page?.title ?: ""
            layoutView.findViewById<TextView>(R.id.contentTextView)?.apply {
                // The SPANNABLE buffer together with LinkMovementMethod lets clickable spans in
                // the built content react to taps.
                setText(page?.buildContent(), TextView.BufferType.SPANNABLE)
                movementMethod = LinkMovementMethod.getInstance()
            }
        } catch (e: Exception) {
            Log.e(TAG, "initializeDialog: page=>[$page]", e)
        }
        return layoutView
    }

    // 设置Dialog框体的背景属性
    private fun setDialogWindowAttributes() {
        dialog?.window?.apply {
            // Colour 0 is fully transparent, so the layout's own background shows instead of the
            // default window frame.
            setBackgroundDrawable(ColorDrawable(0))
            attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                // This assigns rather than adds, so FLAG_DIM_BEHIND becomes the only flag, and 0.5
                // darkens what is behind by half.
                flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
                dimAmount = 0.5f
            }.let { attributes = it }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This runs after onCreateDialog, so the dialog window already exists here.
        setDialogWindowAttributes()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return activity?.let {
            AlertDialog.Builder(it)
                .setCancelable(false)
                .setView(getDialogView())
                .create()
        } ?: throw IllegalStateException("activity cannot be null!")
    }

    fun showPrivacy(page: Page, manager: FragmentManager) {
        // page has to be set before show, because the view is built from it when the dialog is
        // created.
        this.page = page
        show(manager, TAG)
    }
}
