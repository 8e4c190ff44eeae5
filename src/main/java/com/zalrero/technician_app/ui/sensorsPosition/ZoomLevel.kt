/*
 * Defines a fixed set of zoom presets. Each one ties a view id and a menu string resource to a
 * float item count and to title and header visibility flags.
 */
package com.zalrero.technician_app.ui.sensorsPosition

import androidx.annotation.IdRes
import androidx.annotation.StringRes
import com.zalrero.technician_app.R

enum class ZoomLevel(
    @IdRes val id: Int,
    val numberScreenItems: Float,
    val titleVisible: Boolean,
    val headerVisible: Boolean,
    @StringRes val menuText: Int
) {
    Zoom1(R.id.zoom_1, 0.5F, true, true, R.string.zoom_0_5),
    Zoom2(R.id.zoom_2, 1F, true, true, R.string.zoom_1),
    Zoom3(R.id.zoom_3, 2F, true, true, R.string.zoom_2),
    Zoom4(R.id.zoom_4, 3F, true, true, R.string.zoom_3),
    /**
     * Zoom5 is the only preset that hides the title, and every preset shows the header.
     */
    Zoom5(R.id.zoom_5, 5F, false, true, R.string.zoom_5)
}
