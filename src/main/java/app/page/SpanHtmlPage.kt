package app.page

import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import app.page.privacy.PageAction

/**
 * base of spannable page to parse HTML and load link to become clickable.
 */
internal open class SpanHtmlPage : ContentPage() {
    /**
     * Keyed by the raw href text; registering the same url again replaces the earlier action.
     */
    private val linkActions = mutableMapOf<String, PageAction>()

    override fun toSpannable(inputContent: String): SpannableStringBuilder {
        val html: Spanned = Html.fromHtml(inputContent)
        val result = SpannableStringBuilder(html)
        // The LinkSpan takes the place of the URLSpan from fromHtml, with its range and flags: a tap
        // runs only the first span at the spot, which would otherwise be the URLSpan.
        val urlSpans = result.getSpans(0, html.length, URLSpan::class.java)
        for (span in urlSpans) {
            val url = span.url
            val action = linkActions[url]
            // Links with no registered action are left as parsed, with their default URLSpan
            // behaviour.
            if (action != null) {
                result.setSpan(
                    LinkSpan(
                        action,
                        result,
                        span,
                        this,
                        html
                    ),
                    result.getSpanStart(span),
                    result.getSpanEnd(span),
                    result.getSpanFlags(span)
                )
                result.removeSpan(span)
            }
        }
        return result
    }

    /**
     * register link action that will be triggered when the link was clicked.
     */
    fun registerLink(url: String, action: PageAction) {
        linkActions[url] = action
    }

    /**
     * use this to transform HTML link to ClickableSpan.
     */
    private class LinkSpan(
        private val action: PageAction,
        private val builder: SpannableStringBuilder,
        private val span: URLSpan,
        private val page: SpanHtmlPage,
        private val spanned: Spanned,
    ) : ClickableSpan() {

        /**
         * The click goes to the registered action with this page, not to the link's url.
         */
        override fun onClick(view: View) {
            action.show(page)
        }
    }
}
