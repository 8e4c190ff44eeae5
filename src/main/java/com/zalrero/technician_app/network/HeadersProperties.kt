/*
 * Names of the HTTP headers that the interceptors use for the project name and the three tokens.
 */
package com.zalrero.technician_app.network

object HeadersProperties {
    const val PROJECT_NAME = "project_name"

     const val AUTHENTICATION_TOKEN = "authentication_token"

     const val REFRESH_TOKEN = "refresh_token"

    const val AUTHORIZATION_TOKEN = "authorization_token"

}
