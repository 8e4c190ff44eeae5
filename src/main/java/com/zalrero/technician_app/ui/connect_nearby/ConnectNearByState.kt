/*
 * Holds one flag for whether a scan is in progress.
 */
package com.zalrero.technician_app.ui.connect_nearby

data class ConnectNearByState(
    val scanning: Boolean
)
