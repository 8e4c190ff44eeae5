/*
 * Builds secure websocket URLs that reuse a base URL's host.
 */
package com.zalrero.technician_app.utils

import android.net.Uri
import java.net.URI

object UrlUtils {
    /**
     * Only the raw authority of baseUrl (user info, host and port) is kept. Its scheme, path and
     * query are replaced or dropped. URI.create throws on a malformed baseUrl.
     */
    fun createWssUrlFromUrl(baseUrl: String, path: String): String {
        return Uri.Builder()
            .scheme("wss")
            .encodedAuthority(URI.create(baseUrl).rawAuthority)
            .path(path)
            .build()
            .toString()
    }
}
