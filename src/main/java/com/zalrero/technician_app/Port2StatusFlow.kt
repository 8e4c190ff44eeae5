/*
 * Turns a flow of PictureStates into a flow of port 2 statuses by wrapping the downstream
 * collector in Port2StatusCollector.
 */
package com.zalrero.technician_app

import com.zalrero.technician_app.model.PictureStates
import com.zalrero.technician_app.model.enums.PictureStatus

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class Port2StatusFlow(private val upstream: Flow<PictureStates>) : Flow<PictureStatus> {

    override suspend fun collect(collector: FlowCollector<PictureStatus>) {
        // Each collect call collects upstream anew, and nothing is cached here.
        upstream.collect(Port2StatusCollector(collector))
    }
}
