/*
 * Starts and stops a device search that reports through OnDeviceFound callbacks.
 */
package com.zalrero.technician_app.ble.interfaces

interface DeviceProvider {
    fun stopProviding()
    fun provideDevice(peripheralFound: OnDeviceFound)
}
