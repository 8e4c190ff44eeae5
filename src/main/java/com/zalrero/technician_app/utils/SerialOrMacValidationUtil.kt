/*
 * Checks serial or MAC input for spaces.
 */
package com.zalrero.technician_app.utils

object SerialOrMacValidationUtil {

    fun validateInput(macOrSerial: String):SerialOrMacValidation {
        // Only the plain space character fails. Tabs and other whitespace pass.
        return if (macOrSerial.contains(' ')) {
            SerialOrMacValidation.SpaceIncluded
        } else {
            SerialOrMacValidation.ValidationPassed
        }
    }
}
