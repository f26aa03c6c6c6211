/*
 * Computes a file's MD5 by streaming it in 8192-byte chunks, so the whole file is never held in
 * memory.
 */
package app.shell.core.util

import java.io.File
import java.security.MessageDigest

object FileHasher {
    /** The file's MD5 as lowercase hex. */
    fun md5(file: File): String {
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
        }
        // Each byte becomes two hex digits, so the result is 32 characters.
        return digest.digest().joinToString("") { "%02x".format(it) }
    }
}
