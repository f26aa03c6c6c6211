package app.ad.sdk.security

import android.util.Base64

/**
 * Encodes the app's signing signature for the request parameters, as Base64 text.
 */
class SignatureEncoder private constructor() {
    /**
     * The string's UTF-8 bytes are encoded with NO_WRAP, so the text has no line breaks.
     */
    fun encode(signature: String): String = Base64.encodeToString(signature.toByteArray(), Base64.NO_WRAP)

    companion object {
        private val instance = SignatureEncoder()

        @JvmStatic
        fun getInstance() = instance
    }
}
