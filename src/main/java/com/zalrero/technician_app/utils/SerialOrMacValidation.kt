/*
 * The two possible outcomes of checking a serial or MAC input.
 */
package com.zalrero.technician_app.utils

sealed class SerialOrMacValidation {
    object ValidationPassed : SerialOrMacValidation()
    object SpaceIncluded : SerialOrMacValidation()
}
