package com.zalrero.technician_app.model.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * File: UIDeviceInfo.kt
 * Function description: Device info data for the UI.
 */
@Parcelize
data class UIDeviceInfo(
    val type: String = "",
    val wifiMacAddress: String = "N/A",
    val bluetoothMacAddress: String = "N/A",
    val fpgaVersion: String = "N/A",
    val espVersion: String = "N/A",
    val rtsVersion: String = "N/A",
    val serialNumber: String = "N/A",
    val deviceValidForShelfAssociation: Boolean = false,
    val uiShelfInfo: UIShelfInfo? = null
) : Parcelable
