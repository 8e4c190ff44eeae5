/*
 * Watches Bluetooth broadcasts for a single device address, enters the PIN automatically when
 * pairing is requested, and reports bond results to an optional callback. startListening registers
 * one receiver for the pairing-request, pairing-cancel and bond-state actions, and stopListening
 * removes it. onReceive sends each action to pairing or bonding, and both ignore other devices.
 */
package com.dordatec.ble.utils

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import timber.log.Timber

class BondingListener(private val address: String,
                      private val bondingPinCode: String,
                      private val context: Context,
                      private val onDeviceBonded: OnDeviceBonded?) {

    /**
     * One receiver instance backs all three registrations, so a single unregisterReceiver call
     * removes them all.
     */
    private val bondingBroadcastReceiver: BroadcastReceiver = object : android.content.BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            intent.let {
                when (it.action) {
                    // The receiver is passed along so pairing can abort the ordered broadcast.
                    BluetoothDevice.ACTION_PAIRING_REQUEST -> pairing(it, this)

                    BluetoothDevice.ACTION_PAIRING_CANCEL -> Timber.e("Canceled")

                    BluetoothDevice.ACTION_BOND_STATE_CHANGED -> bonding(it)
                }
            }
        }
    }

    private fun pairing(intent: Intent, broadcast: BroadcastReceiver) {
        val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
        // The address match ignores case, so "aa:bb" matches "AA:BB".
        if (device != null && device.address.equals(address, true)) {
            Timber.d("PARING initiated for device %s", device.address)
            // Kotlin's toByteArray encodes the PIN as UTF-8.
            device.setPin(bondingPinCode.toByteArray())
            Timber.d("Auto-entering pin")
            device.createBond()
            // Aborting keeps lower-priority receivers from getting this pairing request.
            broadcast.abortBroadcast()
            Timber.d("pin entered and request sent...")
        } else {
            Timber.i("PARING received for device that we are not looking for %s", device?.address)
        }
    }

    private fun bonding(it: Intent) {
        val device = it.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
        // A missing extra gives -1, which logs as UNKNOWN and matches no branch below.
        val bondState = it.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1)
        if (device != null && device.address.equals(address, true)) {
            Timber.i("[Broadcast] Action received: %s, bond state changed to: %s (%d)", BluetoothDevice.ACTION_BOND_STATE_CHANGED, bondStateToString(bondState), bondState)
            // BOND_BONDING is only logged, with no callback.
            when (bondState) {
                BluetoothDevice.BOND_BONDED -> {
                    onDeviceBonded?.onDeviceBonded()
                }

                BluetoothDevice.BOND_NONE -> {
                    onDeviceBonded?.onDeviceBondingNone()
                }
            }
        }
    }

    fun startListening() {
        // Unregistering first stops a second call from registering the receiver twice.
        stopListening()
        Timber.v("Start listening")
        context.registerReceiver(bondingBroadcastReceiver, IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED))
        context.registerReceiver(bondingBroadcastReceiver, IntentFilter(BluetoothDevice.ACTION_PAIRING_CANCEL))
        // High priority delivers the ordered pairing request here before other receivers, so
        // abortBroadcast can take effect.
        context.registerReceiver(bondingBroadcastReceiver, IntentFilter(BluetoothDevice.ACTION_PAIRING_REQUEST).also { it.priority = IntentFilter.SYSTEM_HIGH_PRIORITY })
    }

    fun stopListening() {
        Timber.v("Stopped listening")

        try {
            // Unregistering a receiver that isn't registered throws, and the exception is
            // swallowed, so this can be called at any time.
            context.unregisterReceiver(bondingBroadcastReceiver)
        } catch (_: Exception) {
        }
    }

    private fun bondStateToString(state: Int) = when (state) {
        BluetoothDevice.BOND_NONE -> "BOND_NONE"
        BluetoothDevice.BOND_BONDING -> "BOND_BONDING"
        BluetoothDevice.BOND_BONDED -> "BOND_BONDED"
        else -> "UNKNOWN"
    }
}
