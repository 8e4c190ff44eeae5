/*
 * Holds a loading status and sensor info lists grouped under integer keys.
 */
package com.zalrero.technician_app.ui.sensorsPosition

import com.zalrero.technician_app.model.ui.UISensorInfo

data class SensorPositionViewState(
    val loadingState: LoadingState,
    val positions: Map<Int, List<UISensorInfo>>
)
