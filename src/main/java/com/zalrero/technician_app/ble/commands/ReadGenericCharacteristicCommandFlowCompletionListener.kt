package com.zalrero.technician_app.ble.commands

/**
 * onDataRead gets only non-null parsed values; onError covers BLE and parsing failures.
 */
internal interface ReadGenericCharacteristicCommandFlowCompletionListener<T> {

	/**
	 * Invoked when ble value is read
	 */
	fun onDataRead(value: T)

	/**
	 * On Error or a parsing exception.
	 */
	fun onError()
}
