/*
 * Writes, lists, deletes and moves files under one root directory, the injected File, with every
 * path argument taken relative to that root and joined to it with "/". Writing creates the missing
 * directories first, then either appends or overwrites. The listing methods return an empty list
 * when the directory is missing. File lists are sorted by a comparator that defaults to oldest
 * last-modified first.
 */
package com.melrario.event_service.util

import android.content.SharedPreferences
import java.io.File
import javax.inject.Inject
import timber.log.Timber

class FileUtils @Inject constructor(private val sharedPref : SharedPreferences, private val file: File) {

    fun getGlobalDirPath(): String = file.absolutePath

    /**
     * Appends by default; passing isAppendable as false replaces any existing content instead. The
     * directory is created first so the write has an existing parent.
     */
    fun writeToFile(relativeDirPath: String, fileName: String, fileContent : String, isAppendable : Boolean = true) {
        createDirectory(relativeDirPath)
        val dirPath = getGlobalDirPath() + "/" + relativeDirPath
        val log = File("$dirPath/$fileName")
        if (!isAppendable) {
            log.writeText(fileContent)
        } else if(isAppendable) {
            log.appendText(fileContent)
        }
        Timber.d("Writing to file: $dirPath")
    }

    /**
     * Returns true when the directory did not exist before this call and mkdirs was invoked, false
     * when it was already there.
     */
    private fun createDirectory(relativeDirPath: String) : Boolean {
        val dirPath = getGlobalDirPath() + "/" + relativeDirPath

        val dir = File(dirPath)
        if(!dir.exists()) {
            dir.mkdirs()
            Timber.d("directories in the path: $dirPath has been created.")
            return true
        } else {
            Timber.d("directories in the path: $dirPath were already exists.")
            return false
        }
    }

    /**
     * Return all folders under parent given the formatted path of specific relative path
     *
     * @param relativeDirPath path relative to the global directory
     */
    fun getFolders(relativeDirPath: String): List<File> {
        val globalFilePath = getGlobalDirPath()
        val dir = File("$globalFilePath/$relativeDirPath")
        // listFiles can return null, for example when the path is a regular file, hence the
        // emptyList fallback.
        val flist = if (dir.exists()) dir.listFiles() else arrayOf<File>()
        return flist?.filter { it.isDirectory } ?: emptyList()
    }

    /**
     * The default comparator puts the oldest file first by lastModified.
     */
    fun getFolderFiles(relativeDirPath: String, comparator: (File, File) -> Int = { file1, file2 ->
        compareFiles(file1, file2)
    }): List<File> {
        val globalFilePath = getGlobalDirPath()
        val dir = File("${globalFilePath}/${relativeDirPath}")
        // Only regular files are kept; a missing directory gives an empty list.
        val flist = if (dir.exists()) dir.listFiles()?.filter { it.isFile } else listOf()
        return flist?.sortedWith(Comparator { file1, file2 ->
            comparator(file1, file2)
        }) ?: emptyList()
    }

    fun deleteFile(relativeDirPath: String, fileName: String) {
        val dirPath = getGlobalDirPath() + "/" + relativeDirPath
        File("$dirPath/$fileName").delete()
        Timber.d("file $dirPath/$fileName has been deleted.")
    }

    fun moveFile(src: File, destRelativePath: String) {
        // destRelativePath must include the target file name. copyTo throws if the destination
        // already exists, so src is deleted only after a successful copy.
        src.copyTo(File(getGlobalDirPath() + "/" + destRelativePath))
        src.delete()
        Timber.d("file ${src.name} has been deleted.")
    }

    private fun compareFiles(file1: File, file2: File) : Int {
        // With lastModified values of 100 and 200 this returns -1, so the older file sorts first.
        return if (file1.lastModified() > file2.lastModified()) 1 else if (file1.lastModified() < file2.lastModified()) -1 else 0
    }
}
