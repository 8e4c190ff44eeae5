/*
 * Converts a raw reading into a battery percentage that is clamped to the range 0 to 100.
 */
package com.zalrero.technician_app.utils

private const val LOWER_BOUNDARY = 2600
private const val UPPER_BOUNDARY = 3200

object BatteryCalculator {
    fun calculateBatteryPercentage(maValue: Int = 0): Int {
        val milliVolt = (maValue + 325.09f) / 992.1f * 1000

        // Between the bounds the result is linear; for example, maValue 2651 gives about 2999.8
        // mV, so the result is 100 - 33 = 67.
        return when {
            milliVolt <= LOWER_BOUNDARY -> 0
            milliVolt >= UPPER_BOUNDARY -> 100
            else -> 100 - (((UPPER_BOUNDARY.toDouble() - milliVolt) / (UPPER_BOUNDARY- LOWER_BOUNDARY) * 100).toInt())
        }
    }
}
