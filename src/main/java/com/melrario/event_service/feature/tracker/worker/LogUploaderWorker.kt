package com.melrario.event_service.feature.tracker.worker

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.melrario.event_service.feature.file.StorageRepository
import com.melrario.event_service.feature.tracker.OnTrackEventListener
import com.melrario.event_service.network.LogRequest
import com.melrario.event_service.network.RemoteRepository
import javax.inject.Inject

/**
 * Posts each batch file, oldest first, as one request with one entry per line, and deletes the
 * file once the server accepts it. A failure throws and leaves that batch and the later ones for
 * the next run.
 */
class LogUploaderWorker(private val eventListener: OnTrackEventListener?) {

    @Inject
    lateinit var storageRepo: StorageRepository

    @Inject
    lateinit var remoteRepo: RemoteRepository

    @Inject
    lateinit var gson: Gson

    fun doWork() {
        storageRepo.getBatches().forEach { batch ->
            val entries = gson.fromJson(batch.readText(), JsonArray::class.java)
            val request = LogRequest(entries.joinToString("\n") { gson.toJson(it) })
            remoteRepo.sendLogs(eventListener?.onRequest(batch.name, request) ?: request).blockingAwait()
            storageRepo.deleteBatch(batch)
        }
    }
}
