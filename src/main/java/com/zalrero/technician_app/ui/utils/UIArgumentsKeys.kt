/*
 * Constant keys for passing project, store, shelf, sensor, device and POV list arguments between
 * screens; both sides must use the same key.
 */
package com.zalrero.technician_app.ui.utils

object UIArgumentsKeys {
    const val PROJECT_INFO = "project_info"
    const val STORE_INFO = "store_info"
    const val SHELF_INFO = "shelf_info"
    const val SELECTED_SENSOR_INFO = "selected_sensor_info"
    const val POV_LIST = "pov_list"
    const val DEVICE_INFO = "device_info"
    const val SCANNED_DEVICE_INFO = "scanned_device"
    const val DEVICE_IDENTIFIER = "device_name"
}
