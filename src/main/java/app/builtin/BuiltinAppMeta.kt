package app.builtin

import app.util2.zip.FileInfo

/**
 * The meta file of the game package built into the app: its version and the files it holds.
 */
class BuiltinAppMeta {
    /**
     * Empty until filled from the meta file; toString shows only the file count.
     */
    var version: String = ""
    var files: List<FileInfo> = emptyList()

    override fun toString() = "BuiltinAppMeta(version=$version, files=${files.size})"
}
