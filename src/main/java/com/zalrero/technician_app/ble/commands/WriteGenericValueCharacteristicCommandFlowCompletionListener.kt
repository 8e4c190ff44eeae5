package com.zalrero.technician_app.ble.commands

/**
 * Write outcome: completion through invokeCallback, errors straight from onBleError.
 */
internal interface WriteGenericValueCharacteristicCommandFlowCompletionListener {

	/**
	 * Invoked when ble value is written
	 */
	fun onDataWriteCompleted()

	/**
	 * On write error.
	 */
	fun onError()
}
