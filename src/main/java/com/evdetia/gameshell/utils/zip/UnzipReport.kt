package com.evdetia.gameshell.utils.zip

import app.shell.core.util.FileHasher
import app.util2.zip.FileInfo
import java.io.File

/**
 * What an unzip produced, and the check of it against the files a package must hold.
 */
class UnzipReport {
    /**
     * Idle until start; DestDirError and Completed are set by the caller through setState.
     */
    enum class State { Idle, Started, DestDirError, Completed }

    interface Listener {
        fun onCheckFailed(fileInfo: FileInfo, error: String)

        fun onUnzipFailed(fileInfo: FileInfo, error: String)
    }

    private var state = State.Idle
    /**
     * Checks are on by default; turned off, verify passes any completed unzip.
     */
    private var checkEnabled = true
    private var listener: Listener? = null
    /**
     * Keyed by entry name; a repeated name keeps the last file added.
     */
    private val files = HashMap<String, File>()

    fun start() {
        // Forgets the previous run's files so a retry is checked only against fresh output.
        files.clear()
        state = State.Started
    }

    fun setState(state: State) {
        this.state = state
    }

    fun setCheckEnabled(enabled: Boolean) {
        checkEnabled = enabled
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun addFile(name: String, file: File) {
        files[name] = file
    }

    /**
     * True when the unzip completed and, with checks on, every expected file was extracted with
     * its MD5; the first failure is told to the listener.
     */
    fun verify(expected: List<FileInfo>): Boolean {
        // Any state but Completed fails without telling the listener.
        if (state != State.Completed) return false
        if (!checkEnabled) return true
        // Stops at the first failure, so the listener hears of one file at most; an empty list
        // passes.
        for (info in expected) {
            val file = files[info.name]
            if (file == null || !file.isFile) {
                listener?.onUnzipFailed(info, "file not extracted")
                return false
            }
            val md5 = FileHasher.md5(file)
            // Case is ignored so upper- and lower-case hex digests compare equal.
            if (!md5.equals(info.md5, ignoreCase = true)) {
                listener?.onCheckFailed(info, "md5 mismatch: expected ${info.md5}, got $md5")
                return false
            }
        }
        return true
    }
}
