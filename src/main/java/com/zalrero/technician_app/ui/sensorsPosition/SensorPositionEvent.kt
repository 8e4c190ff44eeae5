/*
 * Requests for sensor positions: fetch the current ones, or save sensor lists keyed by Int.
 */
package com.zalrero.technician_app.ui.sensorsPosition

import com.zalrero.technician_app.model.ui.UISensorInfo

sealed class SensorPositionEvent {
    object FetchCurrentSensorsPosition : SensorPositionEvent()
    /**
     * A key may map to null instead of a list.
     */
    data class SavePosition(val positions: Map<Int, List<UISensorInfo>?>) : SensorPositionEvent()
}
