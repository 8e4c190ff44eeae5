package com.melrario.event_service.feature.logger.service

import android.content.Context
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.melrario.event_service.feature.file.StorageRepository
import java.util.concurrent.Executor
import javax.inject.Inject

private const val INSTALLATION_UID = "installation_uid"

/**
 * Writes log entries to storage on [executor] (the tracker's thread, so writing never overlaps
 * the merge and upload of the same files).
 */
class LogStorageWorkManager(private val executor: Executor) {

    @Inject
    lateinit var appContext: Context

    @Inject
    lateinit var storageRepo: StorageRepository

    @Inject
    lateinit var gson: Gson

    /**
     * Stores one entry made of the installation UID and the JSON fields of every part, in order (a
     * later part's field replaces an earlier one of the same name). [onDone] gets the failure, or
     * null, on the main thread.
     */
    fun store(parts: List<Any>, onDone: (Throwable?) -> Unit) {
        executor.execute {
            val error = try {
                val entry = JsonObject()
                entry.addProperty(INSTALLATION_UID, storageRepo.installationUid)
                parts.forEach { part ->
                    gson.toJsonTree(part).asJsonObject.entrySet().forEach { (key, value) -> entry.add(key, value) }
                }
                storageRepo.saveEntry(gson.toJson(entry))
                null
            } catch (e: Exception) {
                e
            }
            ContextCompat.getMainExecutor(appContext).execute { onDone(error) }
        }
    }
}
