/*
 * Converts a battery voltage reading into a percentage, reports both, and stores the percentage in
 * a copied view state; a null reading changes nothing.
 */
package com.zalrero.technician_app.ui.deviceconfig

import com.zalrero.technician_app.utils.BatteryCalculator

internal suspend fun DeviceConfigViewModel.requestBatteryUpdate() {
    deviceApi.getBattery()?.also { voltage ->
        val percent = BatteryCalculator.calculateBatteryPercentage(voltage)
        analyticsReporter.sendBleBattery(voltage, percent)
        viewState.copy(batteryLevel = percent).apply {
            viewState = this
        }
    }
}
