/*
 * Keeps the authentication token, refresh token and a saved email in a private preferences file,
 * and serves reads from in-memory fields. Each setter updates the field first and then writes the
 * value with commit, which stores it synchronously on the calling thread, so a token set here
 * survives a restart of the app.
 */
package com.zalrero.technician_app.network

import android.content.Context

import androidx.core.content.edit

import com.zalrero.technician_app.network.interfaces.TokenProvider

class AuthenticationTokenProvider(context: Context) : TokenProvider {

    private val sharedPreferences =
        context.getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE)

    // Values are read once on creation and kept in memory; setters also persist them
    override var authenticationToken: String = sharedPreferences.getString(AUTH_TOKEN_KEY, "")!!
        set(value) {
            field = value
            sharedPreferences.edit().putString(AUTH_TOKEN_KEY, value).commit()
        }

    override var refreshToken: String = sharedPreferences.getString(REFRESH_TOKEN_KEY, "")!!
        set(value) {
            field = value
            sharedPreferences.edit().putString(
                REFRESH_TOKEN_KEY,
                value
            ).commit()
        }

    /**
     * The email is not part of TokenProvider, so callers can reach it only through this class
     * type.
     */
    var email: String = sharedPreferences.getString(SAVED_EMAIL_KEY, "")!!
        set(value) {
            field = value
            sharedPreferences.edit {
                putString(SAVED_EMAIL_KEY, value).commit()
            }
        }
}

private const val SHARED_PREF_KEY = "TokenSharedPref"

private const val AUTH_TOKEN_KEY = "AuthTokenKey"

private const val REFRESH_TOKEN_KEY = "RefreshTokenKey"

private const val SAVED_EMAIL_KEY = "SavedEmailKey"
