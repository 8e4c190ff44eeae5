/*
 * Holds three equal OkHttp timeouts, 30 each, with no time unit attached.
 */
package com.zalrero.technician_app.consts

object OkHttpConstants {
    const val CONNECT_TIMEOUT = 30L
    const val READ_TIMEOUT = 30L
    const val WRITE_TIMEOUT = 30L
}
