/*
 * Holds the server base address and the environment choice, once as a logging string and once as a
 * FlutterEnvironment value.
 */
package com.zalrero.technician_app.network

import com.zalrero.technician_app.login.FlutterEnvironment

object UrlConst{
    const val SERVER_BASE_URL = "https://services.company.example"

    const val SERVER_ENVIRONMENT_LOGGING = "PROD"

    val SERVER_ENVIRONMENT = FlutterEnvironment.PROD

}
