/*
 * Routes BLE action statuses to the view model: bonding failures and connection timeouts go to its
 * handlers, BLE errors are only logged, and all other statuses are ignored.
 */
package com.zalrero.technician_app.ui.deviceconfig

import com.zalrero.technician_app.model.BleActionStatus
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class DeviceActionsCollector(val viewModel: DeviceConfigViewModel) : FlowCollector<BleActionStatus> {
    override suspend fun emit(value: BleActionStatus) {
        when (value) {
            is BleActionStatus.BleError -> {
                Timber.d("ble error ${value.bleError}")
            }
            BleActionStatus.BondingFailure -> {
                viewModel.handleBondingFail()
            }
            BleActionStatus.ConnectionTimedOut -> {
                viewModel.handleConnectionTimeout()
            }
            else -> {}
        }
    }
}
