package com.melrario.event_service.feature.tracker.worker

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.melrario.event_service.feature.file.StorageRepository
import javax.inject.Inject

/**
 * Merges the stored entries, oldest first, into batch files (JSON arrays) of at most
 * [uploadLogsLimit] entries, and deletes each entry once its batch is written.
 */
class LogUnifierWorker(private val uploadLogsLimit: Int) {

    @Inject
    lateinit var storageRepo: StorageRepository

    @Inject
    lateinit var gson: Gson

    fun doWork() {
        storageRepo.getEntries().chunked(uploadLogsLimit).forEach { entries ->
            val batch = JsonArray()
            entries.forEach { batch.add(gson.fromJson(it.readText(), JsonObject::class.java)) }
            storageRepo.saveBatch(gson.toJson(batch))
            entries.forEach { storageRepo.deleteEntry(it) }
        }
    }
}
