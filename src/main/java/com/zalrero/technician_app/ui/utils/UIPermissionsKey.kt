/*
 * Constant keys identifying the camera and multiple-permission requests.
 */
package com.zalrero.technician_app.ui.utils

object UIPermissionsKey {
    const val CAMERA_PERMISSION = "cameraPermission"
    const val MULTI_PERMISSIONS = "permissions"
}
