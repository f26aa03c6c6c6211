package app.page

import com.mergenumber.game2048.R

/**
 * Page that show privacy policies in HTML.
 */
internal class PrivacyPolicyPage : SpanHtmlPage() {
    /**
     * Same title-and-url setup as the user agreement page, with its own HTML file.
     */
    init {
        setTitleRes(R.string.oppo_privacy_polices)
        setUrl("sg/privacy/privacy.html")
    }
}
