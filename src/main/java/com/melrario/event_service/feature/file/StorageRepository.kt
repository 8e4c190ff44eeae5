package com.melrario.event_service.feature.file

import android.content.SharedPreferences
import com.melrario.event_service.util.FileUtils
import java.io.File
import java.util.UUID
import javax.inject.Inject

private const val INSTALLATION_UID_KEY = "installation_uid"
private const val ENTRIES_DIR = "event_service/entries"
private const val BATCHES_DIR = "event_service/batches"

/**
 * The installation UID in preferences, and the log files: one file per stored entry, and the
 * batch files merged from them that wait for upload. Files are listed oldest first.
 */
class StorageRepository @Inject constructor(
    private val sharedPref: SharedPreferences,
    private val fileUtils: FileUtils
) {

    var installationUid: String?
        get() = sharedPref.getString(INSTALLATION_UID_KEY, null)
        set(value) = sharedPref.edit().putString(INSTALLATION_UID_KEY, value).apply()

    fun saveEntry(entry: String) = fileUtils.writeToFile(ENTRIES_DIR, "${UUID.randomUUID()}.json", entry, false)

    fun getEntries(): List<File> = fileUtils.getFolderFiles(ENTRIES_DIR)

    fun deleteEntry(file: File) = fileUtils.deleteFile(ENTRIES_DIR, file.name)

    fun saveBatch(batch: String) = fileUtils.writeToFile(BATCHES_DIR, "${UUID.randomUUID()}.json", batch, false)

    fun getBatches(): List<File> = fileUtils.getFolderFiles(BATCHES_DIR)

    fun deleteBatch(file: File) = fileUtils.deleteFile(BATCHES_DIR, file.name)
}
