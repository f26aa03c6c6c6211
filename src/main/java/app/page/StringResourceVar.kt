package app.page

import app.page.TemplatePage.TemplateVar

/**
 * A template var that renders a string resource through the page's activity.
 */
internal class StringResourceVar(private val resId: Int) : TemplateVar {
    /**
     * Renders "" while the page has no activity.
     */
    override fun render(page: TemplatePage): String = page.activity?.getString(resId) ?: ""
}
