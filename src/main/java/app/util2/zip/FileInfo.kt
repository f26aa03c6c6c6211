package app.util2.zip

/**
 * A file a package must hold: its path in the package and its MD5.
 */
class FileInfo {
    var name: String = ""
    /**
     * A string comparison with FileHasher.md5 needs this in lowercase hex.
     */
    var md5: String = ""

    override fun toString() = "FileInfo(name=$name, md5=$md5)"
}
