package app.ad.sdk.base.utils

/**
 * Reads the body of a server answer; the answers are UTF-8 JSON text.
 */
object DataUtils {
    @JvmStatic
    fun decode(data: ByteArray): String = String(data, Charsets.UTF_8)
}
