/*
 * Accepts only content that the base scanner accepts and that starts with one of the given
 * prefixes; an empty prefix list rejects all content.
 */
package media.type.detect

class KeywordMediaScanner(
    mediaTypeString: String,
    private val headCharacteristics: List<String>
) : BaseMediaTypeScanner(mediaTypeString) {

    override fun accepts(content: String): Boolean {
        if (!super.accepts(content)) {
            return false
        }
        return headCharacteristics.any {
            content.startsWith(it)
        }
    }
}
