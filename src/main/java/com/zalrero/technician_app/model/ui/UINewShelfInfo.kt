package com.zalrero.technician_app.model.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * File: UINewShelfInfo.kt
 * Function description: Data of a new shelf for the UI.
 */
@Parcelize
data class UINewShelfInfo(
    val name: String,
    val retailerAisleLocation: String,
    val retailerSideLocation: String,
    val retailerBayLocation: String,
    val bayNumberInversion: Boolean,
    val excludeTopShelf: Boolean,
    val isPromotion: Boolean
) : Parcelable
