@file:JvmName("UISensorInfoKt")

package com.zalrero.technician_app.model.ui

/**
 * The formatted string of a [UISensorInfo] object.
 *     SerialNumber / POV
 */
fun UISensorInfo.displayString(): String {
    // A null pov prints as text, e.g. "S1 / null".
    return "$serialNumber / $pov"
}
