package com.melrario.event_service.network

/**
 * One upload: [body] holds one JSON entry per line, [url] is where it is posted.
 */
class LogRequest(val body: String) {

    var url: String = ""
        private set

    fun setBaseUr(url: String) {
        this.url = url
    }
}
