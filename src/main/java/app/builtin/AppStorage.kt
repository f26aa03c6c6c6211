package app.builtin

import android.content.Context
import java.io.File

/**
 * Where the game packages live in the app's storage: one folder per version under `packages/`,
 * and the `current` file naming the version in use.
 */
object AppStorage {
    /**
     * Set by [init]; any member that reads it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rootDir: File

    val instance: AppStorage get() = this

    fun init(context: Context) {
        rootDir = File(context.filesDir, "packages")
    }

    fun getPackageDir(): File? = rootDir

    private fun entryFile() = File(rootDir, "current")

    /** The version in use, or "" when none is. */
    fun currentVersion(): String = entryFile().takeIf { it.isFile }?.readText()?.trim() ?: ""

    /** The folder of the version in use, when it is there. */
    fun cachedPackageDir(): File? =
        currentVersion().takeIf { it.isNotEmpty() }?.let { File(rootDir, it) }?.takeIf { it.isDirectory }

    /**
     * Returns null for a name with a slash or a leading dot, such as "..", so a version folder
     * always sits directly under packages/.
     */
    fun resolveVersionDir(version: String): File? =
        if (version.isEmpty() || version.contains('/') || version.startsWith(".")) null else File(rootDir, version)

    /** Makes the version the one in use. */
    fun updatePackageEntry(version: String): Boolean {
        // Only an existing version folder may be recorded as the one in use.
        if (resolveVersionDir(version)?.isDirectory != true) return false
        rootDir.mkdirs()
        entryFile().writeText(version)
        // Reads the file back, so the result matches what a later [currentVersion] returns.
        return currentVersion() == version
    }

    fun updateVersion(version: String) = updatePackageEntry(version)

    /** Whether the version is newer than the one in use (any version is, when none is in use). */
    fun isNewerVersion(version: String): Boolean =
        cachedPackageDir() == null || compareVersions(version, currentVersion()) > 0

    fun isNewerThanCurrent(version: String) = isNewerVersion(version)

    /** The URL of the game page in use, or "" when no package is. */
    fun getPackageIndexUrl(): String =
        cachedPackageDir()?.let { File(it, "index.html") }?.takeIf { it.isFile }?.let { "file://${it.absolutePath}" } ?: ""

    /** Compares dotted versions part by part as numbers: 1.10.0 is newer than 1.9.2. */
    private fun compareVersions(a: String, b: String): Int {
        // Non-numeric parts count as 0 and missing parts as 0, so "1.x" equals "1.0" and "1.0"
        // equals "1".
        val left = a.split('.').map { it.toIntOrNull() ?: 0 }
        val right = b.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(left.size, right.size)) {
            val diff = left.getOrElse(i) { 0 }.compareTo(right.getOrElse(i) { 0 })
            if (diff != 0) return diff
        }
        return 0
    }
}
