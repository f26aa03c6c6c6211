package app.page

/**
 * A page whose title is a string resource and whose content is an HTML file in the assets, with its
 * template vars filled, made into spannable text by the subclass.
 */
internal abstract class ContentPage : TemplatePage() {
    private var titleRes = 0
    private var url = ""

    override val title: CharSequence? get() = activity?.getString(titleRes)

    fun setTitleRes(titleRes: Int) {
        this.titleRes = titleRes
    }

    fun setUrl(url: String) {
        this.url = url
    }

    /**
     * Call only after attachView: activity!! throws before then, and open throws IOException when
     * the url names no asset.
     */
    override fun buildContent(): CharSequence =
        toSpannable(translate(activity!!.assets.open(url).bufferedReader().use { it.readText() }))

    abstract fun toSpannable(inputContent: String): CharSequence
}
