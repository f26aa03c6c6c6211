/*
 * One text rewriting step; TemplatePage runs added translators in order after its vars.
 */
package app.page

interface TemplateTranslator {
    fun translate(inputContent: String): String
}
