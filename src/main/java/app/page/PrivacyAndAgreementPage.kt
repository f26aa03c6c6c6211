/*
 * Shows the combined user agreement and privacy HTML page. Its "#privacy" and "#agreement" links
 * open the policy page and the agreement page. Both of those pages get this page added as a
 * translator, so this page's translate step also runs on their content. The %appName% and %mailTo%
 * vars are filled from string resources. Showing the page sends true to the optional listener, and
 * hiding it sends false.
 */
package app.page

import app.page.privacy.PrivacyHandler
import com.mergenumber.game2048.R

/**
 * Translate var and link of privacy page and user agreement page and show them.
 */
internal class PrivacyAndAgreementPage : SpanHtmlPage {
    private var listener: AcceptanceListener? = null

    override fun onPageHidden() {
        super.onPageHidden()
        if (listener != null) {
            listener!!.onAcceptedChanged(false)
        }
    }

    override fun onPageShown() {
        super.onPageShown()
        if (listener != null) {
            listener!!.onAcceptedChanged(true)
        }
    }

    fun setListener(listener: AcceptanceListener) {
        this.listener = listener
    }

    interface AcceptanceListener {
        fun onAcceptedChanged(isAccepted: Boolean)
    }

    /**
     * Each href gets its own handler, whose page is set before registerLink binds it to that link.
     */
    constructor() {
        setTitleRes(R.string.oppo_user_protocol_and_privacy_policy)
        setUrl("sg/privacy/main.html")
        val privacyHandler = PrivacyHandler()
        privacyHandler.page = PrivacyPolicyPage().apply {addTranslator(this@PrivacyAndAgreementPage)}
        registerLink("#privacy", privacyHandler)
        val agreementHandler = PrivacyHandler()
        agreementHandler.page = UserAgreementPage().apply {addTranslator(this@PrivacyAndAgreementPage)}
        registerLink("#agreement", agreementHandler)
        putVar("appName", StringResourceVar(R.string.app_name))
        putVar(
            "mailTo",
            StringResourceVar(R.string.oppo_privacy_polices_mail_to)
        )
    }
}
