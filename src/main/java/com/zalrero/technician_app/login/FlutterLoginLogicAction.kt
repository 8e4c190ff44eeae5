/*
 * Maps a Flutter MethodCall to one typed action by its method name. Most methods take a map of
 * arguments, while save_email takes a plain string and get_email and contact_support_clicked take
 * none. A missing key or a wrong type throws from getValue or from the cast. An unknown name is
 * logged and raises IllegalArgumentException.
 */
package com.zalrero.technician_app.login

import android.util.Log
import io.flutter.plugin.common.MethodCall

@Suppress("UNCHECKED_CAST")
sealed class FlutterLoginLogicAction {

    /**
     * Field order is refresh then authentication token, the reverse of the success callback's
     * parameters, so the factory uses named arguments.
     */
    class LoginSuccessAction(
        val refreshToken: String,
        val authenticationToken: String,
    ) : FlutterLoginLogicAction()

    class LoginFailedAction(
        val error: String,
        val message: String?,
    ) : FlutterLoginLogicAction()

    /**
     * Objects, since these actions carry no data.
     */
    object GetEmailAction : FlutterLoginLogicAction()

    class SaveEmailAction(val mail: String) : FlutterLoginLogicAction()

    object ContactSupportAction : FlutterLoginLogicAction()

    class OpenWebViewAction(
        val url: String,
    ) : FlutterLoginLogicAction()

    companion object Factory {
        fun fromMethodCall(methodCall: MethodCall): FlutterLoginLogicAction {
            return when (methodCall.method) {
                "login_success" -> {
                    // getValue throws NoSuchElementException if a key is missing, and the casts
                    // throw ClassCastException on a wrong type.
                    val arguments = methodCall.arguments() as Map<String, Any>
                    val refreshToken = arguments.getValue("refresh_token") as String
                    val authenticationToken = arguments.getValue("authentication_token") as String
                    LoginSuccessAction(
                        refreshToken = refreshToken,
                        authenticationToken = authenticationToken,
                    )
                }

                "login_failed" -> {
                    val arguments = methodCall.arguments() as Map<String, Any>
                    // The error code is read from the "_domain" entry.
                    val error = arguments.getValue("_domain") as String
                    // userInfo must be present as a map. An absent "info" entry gives a null
                    // message.
                    val userInfo = arguments.getValue("userInfo") as Map<*, *>
                    val message = userInfo["info"] as String?
                    LoginFailedAction(
                        error = error,
                        message = message,
                    )
                }

                "get_email" -> GetEmailAction

                "contact_support_clicked" -> ContactSupportAction

                "open_web_view" -> {
                    val arguments = methodCall.arguments() as Map<String, Any>
                    val url = arguments.getValue("url") as String
                    OpenWebViewAction(url = url)
                }

                "save_email" -> {
                    // Here the whole argument is the email string, not a map.
                    val arguments = methodCall.arguments as String
                    SaveEmailAction(arguments)
                }

                else -> {
                    // The name is logged before the throw so unrecognised calls show up in the
                    // debug log.
                    Log.d("FLUTTER_LOGIN", "method - ${methodCall.method} wasn't recognized")
                    throw IllegalArgumentException("method - ${methodCall.method} wasn't recognized as a valid method")
                }
            }
        }
    }
}
