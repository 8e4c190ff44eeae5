/*
 * Reads or toggles the default BluetoothAdapter, looking it up again on each call rather than
 * caching it.
 */
package com.zalrero.technician_app.utils

import android.bluetooth.BluetoothAdapter

object Bluetooth {

    fun isEnable(): Boolean {

        return BluetoothAdapter.getDefaultAdapter().isEnabled

    }

    fun enable() {

        BluetoothAdapter.getDefaultAdapter().enable()

    }


    fun disable() {

        BluetoothAdapter.getDefaultAdapter().disable()

    }

}
