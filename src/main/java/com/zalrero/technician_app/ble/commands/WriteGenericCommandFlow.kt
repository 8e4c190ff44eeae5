/*
 * Writes one value, given as a BleValueSetter, to a characteristic and reports the outcome to
 * writeListener. initiateExecution issues a locked write bounded by the BLE timeout. A write
 * callback for the same characteristic calls setFinished, while a BLE error for it calls
 * setFinished and then onError. invokeCallback is where onDataWriteCompleted is sent.
 */
package com.zalrero.technician_app.ble.commands

import com.zalrero.technician_app.consts.BleConstants
import com.dordatec.ble.connection.infra.models.BleError
import com.dordatec.ble.connection.infra.models.CharacteristicData
import com.dordatec.ble.connection.infra.models.operationParameters.BleLockedOperationParameters
import com.dordatec.ble.connection.infra.models.valueSetters.BleValueSetter
import com.dordatec.ble.connection.interfaces.PeripheralController
import com.dordatec.ble.gateway.CommandFlow
import timber.log.Timber
import java.util.UUID

/**
 * type is used only to label log messages.
 */
internal class WriteGenericCommandFlow(service: UUID, characteristic: UUID, private val bleValueSetter: BleValueSetter, private val type: String) : CommandFlow() {

    private val writeCharacteristicData: CharacteristicData = CharacteristicData(service, characteristic)
    var writeListener: WriteGenericValueCharacteristicCommandFlowCompletionListener? = null

    override fun initiateExecution(peripheralController: PeripheralController?) {
        Timber.d("WriteGenericCommandFlow: initiateExecution for type [$type] with value = [${bleValueSetter.printableValue}]")

        peripheralController?.let {
            // The setter is attached just before the write so the request carries this flow's
            // value; with a null controller nothing is written.
            writeCharacteristicData.valueSetter = bleValueSetter
            it.writeCharacteristic(writeCharacteristicData,
                BleLockedOperationParameters(BleConstants.BLE_OPERATION_TIME_OUT)
            )
        }
    }

    override fun onBleError(bleError: BleError?, characteristicData: CharacteristicData?) {

        if (characteristicData == writeCharacteristicData) {
            Timber.w("WriteGenericCommandFlow for type [$type]: onBleError with error = %s", bleError?.bleErrorType.toString())
            setFinished()
            writeListener?.onError()
        }
    }

    override fun onCharacteristicWrite(characteristicData: CharacteristicData?) {
        // The base handler runs first, and only the matching characteristic then finishes the
        // flow.
        super.onCharacteristicWrite(characteristicData)

        if (characteristicData == writeCharacteristicData) {
            Timber.d("WriteGenericCommandFlow : onCharacteristicRead for type [$type]")
            setFinished()
        }
    }

    override fun completeExecution(peripheralController: PeripheralController?) {
        Timber.d("WriteGenericCommandFlow: completed for type [$type]")
    }

    override fun invokeCallback() {
        writeListener?.onDataWriteCompleted()
    }
}
