package com.zalrero.technician_app.utils

import android.net.Uri
import java.net.URI

object UrlUtils {
    fun createWssUrlFromUrl(baseUrl: String, path: String): String {
        val uri = Uri.Builder()
            .scheme("wss")
            .authority(URI.create(baseUrl).authority)
            .path(path)
            .build()
        return uri.toString()
    }
}
