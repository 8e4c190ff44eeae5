/*
 * Listens for status notifications from a picture characteristic chosen by port, and passes each
 * decoded PictureStatus to listener. initiateExecution enables notifications and completeExecution
 * disables them, so statuses arrive only between those two calls. onCharacteristicChanged decodes
 * matching notifications, and onBleError logs and reports errors for this characteristic only.
 * invokeCallback does nothing, so listener is the only output.
 */
package com.zalrero.technician_app.ble.commands

import android.bluetooth.BluetoothGattCharacteristic
import com.zalrero.technician_app.consts.BleConstants
import com.zalrero.technician_app.logging.reportError
import com.zalrero.technician_app.model.enums.PictureStatus
import com.dordatec.ble.connection.infra.models.BleError
import com.dordatec.ble.connection.infra.models.CharacteristicData
import com.dordatec.ble.connection.interfaces.PeripheralController
import com.dordatec.ble.gateway.CommandFlow
import timber.log.Timber

/**
 * Notify status when we receive a picture
 *
 */
internal class PictureStatusCommandFlow(private val port:Int) : CommandFlow() {

    // Left uninitialized for ports other than 1, 2 and 3
    private lateinit var characteristicData: CharacteristicData

    /**
     * Optional; when null, decoded statuses are only logged.
     */
    var listener: PictureStatusReceived? = null

    init {
        // Ports 1, 2 and 3 each map to their own status characteristic under the picture service.
        when (port) {
            1 -> characteristicData = CharacteristicData(BleConstants.PICTURE_SERVICE_UUID, BleConstants.STATUS_PICTURE_PORT_1_CHARACTERISTIC_UUID)
            2 -> characteristicData = CharacteristicData(BleConstants.PICTURE_SERVICE_UUID, BleConstants.STATUS_PICTURE_PORT_2_CHARACTERISTIC_UUID)
            3 -> characteristicData = CharacteristicData(BleConstants.PICTURE_SERVICE_UUID, BleConstants.STATUS_PICTURE_PORT_3_CHARACTERISTIC_UUID)
        }
    }

    override fun invokeCallback() {}

    override fun onCharacteristicChanged(data: CharacteristicData) {
        if(characteristicData == data) {
            // Reads the first two bytes as an unsigned little-endian 16-bit number before
            // PictureStatus.fromInt maps it; for example, bytes 0x02 0x01 give 258.
            val value =
                data.bluetoothGattCharacteristic.getIntValue(
                    BluetoothGattCharacteristic.FORMAT_UINT16,
                    0
                )
            val status = PictureStatus.fromInt(value)
            Timber.d("picture status onCharacteristicChanged for port $port success with status = [$status]")

            listener?.statusReceived(status)
        }
    }


    override fun initiateExecution(peripheralController: PeripheralController?) {
        Timber.d("initiateExecution hash - ${hashCode()}")

        peripheralController?.enableCharacteristicNotification(characteristicData, false)
    }

    override fun completeExecution(peripheralController: PeripheralController?) {
        Timber.d("completeExecution  hash - ${hashCode()}")
        peripheralController?.disableCharacteristicNotification(characteristicData, false)
    }

    override fun onBleError(bleError: BleError?, characteristicData: CharacteristicData?) {
        // Errors for other characteristics are ignored here.
        if (characteristicData == this.characteristicData) {
            Timber.e("onBleError with error = %s", bleError!!.bleErrorType.toString())
            bleError.reportError()
        }
    }
}
