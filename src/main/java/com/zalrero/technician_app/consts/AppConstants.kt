/*
 * Holds one app-wide string constant, SSO_APP_NAME.
 */
package com.zalrero.technician_app.consts

object AppConstants {
    const val SSO_APP_NAME = "com.zalrero.rwtechapp.login"
}
