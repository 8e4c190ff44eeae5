/*
 * Callback contract for bond results reported by BondingListener for its device.
 */
package com.dordatec.ble.utils

interface OnDeviceBonded {
    fun onDeviceBonded()
    fun onDeviceBondingNone()
}
