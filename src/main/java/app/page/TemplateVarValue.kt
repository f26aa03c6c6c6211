/*
 * Template var that always renders its fixed string and ignores the page passed in.
 */
package app.page

import app.page.TemplatePage.TemplateVar

internal class TemplateVarValue(private val value: String) : TemplateVar {
    override fun render(page: TemplatePage): String = value
}
