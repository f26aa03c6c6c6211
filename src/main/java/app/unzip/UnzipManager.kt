/*
 * Extracts a zip stream into a destination directory and records each written file in an
 * UnzipReport. unzipPackage first wipes and recreates the directory through
 * ensureDirExistAndClean. It then walks the entries in stream order, using isInsideDir to skip any
 * entry whose resolved path falls outside the directory. A failure on one entry is logged and the
 * loop moves on, so the report can end Completed with files missing. Only a directory failure or
 * an error outside the entry loop makes the call return false.
 */
package app.unzip

import android.util.Log
import com.evdetia.gameshell.utils.zip.UnzipReport
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

class UnzipManager {
    companion object {
        private const val TAG = "UnzipManager"
    }

    /**
     * Deletes and recreates [dir]; succeeds only if it then exists and is empty.
     */
    private fun ensureDirExistAndClean(dir: File): Boolean {
        // An existing dir is deleted with all its contents and recreated with mkdir, which needs
        // its parent to still exist; a missing dir is created with mkdirs along with any missing
        // parents.
        if (dir.exists()) {
            Log.d(TAG, "makeSureDirExistAndClean: dir exist! delete recursively! dir=>[${dir.path}]")
            dir.deleteRecursively()
            dir.mkdir()
        } else {
            Log.d(TAG, "makeSureDirExistAndClean: dir not exist! make it recursively! dir=>[${dir.path}]")
            dir.mkdirs()
        }
        if (!dir.exists()) {
            Log.e(TAG, "makeSureDirExistAndClean: dir not exist! make sure fail! dir=>[${dir.path}]")
        } else if (dir.list().isNullOrEmpty()) {
            Log.d(TAG, "makeSureDirExistAndClean: make sure dir success! dir=>[${dir.path}]")
            return true
        } else {
            Log.e(TAG, "makeSureDirExistAndClean: dir not clean! make sure fail! allFiles=>[${dir.list()?.joinToString(",")}]")
        }
        return false
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved first. The prefix
     * gets a trailing separator, so with base /data/pkg a sibling /data/pkg2/x does not match.
     * /data/pkg/a/b.js matches, and an entry named ../x that resolves to /data/x does not.
     */
    private fun isInsideDir(dir: File, target: File): Boolean {
        val basePath = dir.canonicalPath
        val targetPath = target.canonicalPath
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        return targetPath == basePath || targetPath.startsWith(prefix)
    }

    /**
     * Calls report.start before anything else, and returns true once every entry has been visited,
     * even if some entries failed or were skipped.
     */
    fun unzipPackage(packageInputStream: InputStream, destinationDir: File, report: UnzipReport): Boolean {
        try {
            report.start()
            if (!ensureDirExistAndClean(destinationDir)) {
                report.setState(UnzipReport.State.DestDirError)
                return false
            }
            val zipInputStream = ZipInputStream(packageInputStream)
            var zipEntry: ZipEntry?
            while (zipInputStream.nextEntry.also { zipEntry = it } != null) {
                // Errors are caught per entry so one bad entry does not stop the rest of the
                // archive from being extracted.
                try {
                    val name = zipEntry!!.name
                    if (zipEntry!!.isDirectory) {
                        val targetDir = destinationDir.resolve(name)
                        if (!isInsideDir(destinationDir, targetDir)) {
                            Log.e(TAG, "unzipPackage: entry outside destination dir! file=>[$name]")
                            continue
                        }
                        targetDir.mkdirs()
                    } else {
                        val targetFile = destinationDir.resolve(name)
                        if (!isInsideDir(destinationDir, targetFile)) {
                            Log.e(TAG, "unzipPackage: entry outside destination dir! file=>[$name]")
                            continue
                        }
                        // When the file does not exist yet, its parent directories are created
                        // here, because an archive need not list a directory entry before the
                        // files inside it.
                        if (targetFile.exists()) {
                            targetFile.delete()
                        } else {
                            val parentFile = targetFile.parentFile
                            if (parentFile != null) {
                                if (!parentFile.exists()) {
                                    parentFile.mkdirs()
                                }
                            }
                        }
                        // copyTo reads only to the end of the current entry, because
                        // ZipInputStream reports end of stream at each entry boundary.
                        FileOutputStream(targetFile).use {
                            zipInputStream.copyTo(it)
                        }
                        if (!targetFile.exists()) {
                            Log.e(TAG, "unzipPackage: unzip file fail! file NOT exist! path=>[${targetFile.path}]")
                        }
                        // The file is added to the report even when the existence check above
                        // failed.
                        report.addFile(name, targetFile)
                        zipInputStream.closeEntry()
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "unzipPackage: copy file fail! file=>[${zipEntry!!.name}]", e)
                }
            }
            zipInputStream.close()
            report.setState(UnzipReport.State.Completed)
            return true
        } catch (e: Exception) {
            Log.e(TAG, "unzipPackage: unzip error! destDir=>[${destinationDir.path}]", e)
        }
        return false
    }
}
