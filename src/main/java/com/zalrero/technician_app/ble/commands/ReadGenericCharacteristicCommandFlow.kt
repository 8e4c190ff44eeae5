/*
 * Reads one characteristic and turns its value into a T with the given Parser for readListener.
 * initiateExecution issues a locked read bounded by the BLE timeout. onCharacteristicRead handles
 * only the matching characteristic: it stores the parsed result and calls setFinished.
 * invokeCallback passes the stored result to onDataRead. A parse exception, or a BLE error on this
 * characteristic, calls setFinished and then onError instead.
 */
package com.zalrero.technician_app.ble.commands

import com.zalrero.technician_app.consts.BleConstants
import com.zalrero.technician_app.model.parsers.Parser
import com.dordatec.ble.connection.infra.models.BleError
import com.dordatec.ble.connection.infra.models.CharacteristicData
import com.dordatec.ble.connection.infra.models.operationParameters.BleLockedOperationParameters
import com.dordatec.ble.connection.interfaces.PeripheralController
import com.dordatec.ble.gateway.CommandFlow
import timber.log.Timber
import java.util.UUID

/**
 * type is used only to label log messages.
 */
internal class ReadGenericCharacteristicCommandFlow<T>(private val parser: Parser<T>, service: UUID, characteristic: UUID, private val type: String) : CommandFlow() {

	private val readCharacteristic: CharacteristicData = CharacteristicData(service, characteristic)
	var readListener: ReadGenericCharacteristicCommandFlowCompletionListener<T>? = null
	/**
	 * Null until a parse succeeds; invokeCallback skips the listener while it is null, so a parser
	 * result of null is never delivered either.
	 */
	private var valueToRead: T? = null

	public override fun initiateExecution(peripheralController: PeripheralController) {
		Timber.d("ReadGenericCharacteristicCommandFlow: initiateExecution for type [$type]")
		peripheralController.readCharacteristic(readCharacteristic, BleLockedOperationParameters(
			BleConstants.BLE_OPERATION_TIME_OUT))
	}

	public override fun completeExecution(peripheralController: PeripheralController) {
		Timber.d("ReadGenericCharacteristicCommandFlow: completed for type [$type] with value [$valueToRead]")
	}

	override fun invokeCallback() {
		valueToRead?.let {
			readListener?.onDataRead(it)
		}
	}

	override fun onCharacteristicRead(data: CharacteristicData?) {
		// A null result is ignored and the flow is not finished.
		if (data != null) {
			if (data == readCharacteristic) {
				val characteristic = data.bluetoothGattCharacteristic
				try {
					valueToRead = parser.parse(data.bluetoothGattCharacteristic)
					Timber.v("ReadGenericCharacteristicCommandFlow : onCharacteristicRead for type [$type] with data = [$valueToRead] raw data size = [${characteristic.value.size}]")
					setFinished()
				} catch (exception: Exception) {
					Timber.i("Failed parsing for type [$type] with data = [$valueToRead]")
					setFinished()
					notifyOnError()
				}
			} else {
				// Reads of other characteristics leave this flow unfinished.
				Timber.v("Got onCharacteristicRead for type [$type] not on this flow characteristics <%s> will ignore", data.characteristic.toString())
			}
		}
	}

	override fun onBleError(bleError: BleError?, characteristicData: CharacteristicData?) {
		if (characteristicData == readCharacteristic) {
			Timber.w("ReadGenericCharacteristicCommandFlow for type [$type]: onBleError with error = %s", bleError?.bleErrorType.toString())
			setFinished()
			notifyOnError()
		}
	}

	private fun notifyOnError() {
		readListener?.onError()
	}
}
