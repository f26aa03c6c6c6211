package app.page

/**
 * Page which contained a TemplateVar map, when render a page, replace the var in the template to the var contained in map
 */
internal abstract class TemplatePage : BasePage(), TemplateTranslator {
    private val templateVars = HashMap<String, TemplateVar>()
    private val templateTranslators = mutableListOf<TemplateTranslator>()
    override fun translate(inputContent: String): String {
        var content = inputContent
        templateVars.entries.forEach {
            // vars are written as %key% in the content
            val from = "%" + it.key + "%"
            // Vars apply in HashMap order, so a value holding another %key% may or may not expand.
            // Replace swaps every occurrence.
            if (content.contains(from)) {
                content = content.replace(from, it.value.render(this))
            }
        }
        // Chained translators run after this page's own vars, e.g. "%appName%" left unknown here
        // can still be filled by the next translator.
        templateTranslators.forEach {
            content = it.translate(content)
        }
        return content
    }

    fun addTranslator(templateTranslator: TemplateTranslator) {
        templateTranslators.add(templateTranslator)
    }

    fun putVar(key: String, value: TemplateVar) {
        templateVars[key] = value
    }

    fun putAllVars(vars: HashMap<String, TemplateVar>) {
        templateVars.putAll(vars)
    }

    interface TemplateVar {
        fun render(page: TemplatePage): String
    }
}
