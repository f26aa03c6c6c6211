package media.type.detect

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType

/**
 * A media type for request content; this base accepts any content.
 */
open class BaseMediaTypeScanner(private val mediaTypeString: String) {

    open fun accepts(content: String): Boolean = true

    /**
     * toMediaType throws IllegalArgumentException for an invalid string, and does so on every
     * call.
     */
    fun mediaType(): MediaType = mediaTypeString.toMediaType()
}
