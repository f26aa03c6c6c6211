package app.page

import com.mergenumber.game2048.R

/**
 * Page that show user protocol in HTML.
 */
internal class UserAgreementPage : SpanHtmlPage() {
    /**
     * The url is a relative path; loading it is left to the base page.
     */
    init {
        setTitleRes(R.string.oppo_user_protocol)
        setUrl("sg/privacy/agreement.html")
    }
}
