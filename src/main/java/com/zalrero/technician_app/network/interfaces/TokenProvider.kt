/*
 * Token source whose authentication token can be replaced, while the refresh token is only read.
 */
package com.zalrero.technician_app.network.interfaces

interface TokenProvider {
    var authenticationToken: String
    val refreshToken: String
}
