/*
 * Adapts a collector of single statuses so it accepts whole PictureStates values, passing on only
 * the port 2 value.
 */
package com.zalrero.technician_app

import com.zalrero.technician_app.model.PictureStates
import com.zalrero.technician_app.model.enums.PictureStatus

import kotlinx.coroutines.flow.FlowCollector

class Port2StatusCollector(
    private val collector: FlowCollector<PictureStatus>
) : FlowCollector<PictureStates> {
    override suspend fun emit(value: PictureStates) {
        // The other ports' states are dropped.
        collector.emit(value.port2State)
    }
}
