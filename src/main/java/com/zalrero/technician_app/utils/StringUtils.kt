/*
 * Holds one shared string constant, the "N/A" placeholder.
 */
package com.zalrero.technician_app.utils

object StringUtils {

    const val NA_VALUE = "N/A"

}
