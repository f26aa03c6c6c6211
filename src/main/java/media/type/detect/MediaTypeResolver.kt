/*
 * Chooses a media type for a text body by asking an ordered list of scanners, taking the first
 * that accepts, and falls back to plain UTF-8 text.
 */
package media.type.detect

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType

class MediaTypeResolver {

    fun resolveMediaType(content: String): MediaType {
        return mediaTypeScanners
            .find {
                it.accepts(content)
            }?.mediaType() ?: defaultMediaType
    }

    companion object ResolverCompanion {

        /**
         * Order matters: content starting with { or [ is tested as JSON before the general text
         * scanner is asked.
         */
        private val mediaTypeScanners = listOf(
            KeywordMediaScanner("application/json;charset=utf-8", listOf("{", "[")),
            BaseMediaTypeScanner("text/plain;charset=utf-8")
        )

        private val defaultMediaType = "text/plain;charset=utf-8".toMediaType()
    }
}
