/*
 * Records which of three ports is active; each flag defaults to inactive.
 */
package com.zalrero.technician_app.model

data class ActivePorts(
    val port1IsActive: Boolean = false,
    val port2IsActive: Boolean = false,
    val port3IsActive: Boolean = false
)
