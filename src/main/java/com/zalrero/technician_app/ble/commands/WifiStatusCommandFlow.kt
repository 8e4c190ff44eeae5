/*
 * Listens for notifications on the configuration service's wifi status characteristic and passes
 * each decoded WifiStatus to listener. Notifications are enabled in initiateExecution and disabled
 * in completeExecution, so statuses arrive only between those calls. invokeCallback does nothing,
 * and onBleError logs and reports errors for this characteristic only.
 */
package com.zalrero.technician_app.ble.commands

import android.bluetooth.BluetoothGattCharacteristic
import com.zalrero.technician_app.consts.BleConstants
import com.zalrero.technician_app.logging.reportError
import com.zalrero.technician_app.model.enums.WifiStatus
import com.dordatec.ble.connection.infra.models.BleError
import com.dordatec.ble.connection.infra.models.CharacteristicData
import com.dordatec.ble.connection.interfaces.PeripheralController
import com.dordatec.ble.gateway.CommandFlow
import timber.log.Timber

/**
 * Notify status when the wifi status changes
 *
 */
internal class WifiStatusCommandFlow : CommandFlow() {

    private val characteristicData: CharacteristicData

    /**
     * Optional; when null, statuses are only logged.
     */
    var listener: WifiStatusReceived? = null

    init {
        characteristicData = CharacteristicData(BleConstants.CONFIGURATION_SERVICE_UUID, BleConstants.WIFI_STATUS_CHARACTERISTIC_UUID)
    }

    override fun invokeCallback() {}

    override fun onCharacteristicChanged(data: CharacteristicData) {
        if(characteristicData == data) {
            // The first two bytes form an unsigned little-endian 16-bit number that
            // WifiStatus.fromInt maps to a status; for example, 0x01 0x00 gives 1.
            val value =
                data.bluetoothGattCharacteristic.getIntValue(
                    BluetoothGattCharacteristic.FORMAT_UINT16,
                    0
                )
            val status = WifiStatus.fromInt(value)
            Timber.d("onCharacteristicChanged success with status = [$status]")

            listener?.statusReceived(status)
        }
    }


    override fun initiateExecution(peripheralController: PeripheralController?) {
        Timber.d("initiateExecution hash - ${hashCode()}")

        // With a null controller the subscription is skipped silently.
        peripheralController?.enableCharacteristicNotification(characteristicData, false)
    }

    override fun completeExecution(peripheralController: PeripheralController?) {
        Timber.d("completeExecution  hash - ${hashCode()}")
        peripheralController?.disableCharacteristicNotification(characteristicData, false)
    }

    override fun onBleError(bleError: BleError?, characteristicData: CharacteristicData?) {
        // Only errors on the wifi status characteristic are handled.
        if (characteristicData == this.characteristicData) {
            Timber.e("onBleError with error = %s", bleError!!.bleErrorType.toString())
            bleError.reportError()
        }
    }
}
