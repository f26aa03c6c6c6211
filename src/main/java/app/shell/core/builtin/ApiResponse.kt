package app.shell.core.builtin

/**
 * The upgrade server's answer: a code (200 = ok) and its data.
 */
open class ApiResponse {
    /**
     * Stays 0 when the answer sets no code, so it never reads as ok.
     */
    var code: Int = 0
    open val data: Any? = null
}

/** The answer of `upgrade.json`. */
class VersionResponse : ApiResponse() {
    /**
     * Narrows the inherited data to VersionData.
     */
    override var data: VersionData? = null
}

/** The newest package the server offers. */
class VersionData {
    var latest: UpgradeContext? = null
}

/**
 * A package to upgrade to: its version, the MD5 of its zip, and the files it must hold.
 */
class UpgradeContext {
    /**
     * Version 1.2 with base b gives b/1.2.zip; a base ending in '/' would give "//".
     */
    var version: String = ""
    var md5: String = ""
    var files: List<app.util2.zip.FileInfo> = emptyList()

    /** The zip is served beside `upgrade.json` as `<version>.zip`. */
    fun getPackageUrl(base: String) = "$base/$version.zip"

    override fun toString() = "UpgradeContext(version=$version, md5=$md5, files=${files.size})"
}
