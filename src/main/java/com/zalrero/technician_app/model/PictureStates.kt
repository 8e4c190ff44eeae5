package com.zalrero.technician_app.model

import com.zalrero.technician_app.model.enums.PictureStatus

/**
 * Represents the picture status of each port
 */
data class PictureStates(
    val port1State: PictureStatus,
    val port2State: PictureStatus,
    val port3State: PictureStatus
)
