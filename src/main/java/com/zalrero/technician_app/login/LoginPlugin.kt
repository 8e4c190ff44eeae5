/*
 * Bridges the native app and a Flutter login module over two method channels, one for UI setup and
 * one for login logic. onAttachedToEngine must run first, because both channels are lateinit and
 * every outgoing method throws until they exist. Calls arriving on the logic channel become
 * FlutterLoginLogicAction values and are forwarded to the TraxLoginPluginCallback given at
 * construction. Going the other way, initializePlatform and initializeUi serialize
 * PlatformSettings or UISettings to JSON with the shared Gson instance and invoke the matching
 * method. reInitializeUi and onExternalAuthentication send plain calls.
 */
package com.zalrero.technician_app.login

import android.util.Log
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class LoginPlugin(private val callback: TraxLoginPluginCallback) : FlutterPlugin {

    /**
     * Used only to send; no method-call handler is registered on it.
     */
    private lateinit var uiChannel: MethodChannel
    private lateinit var logicChannel: MethodChannel
    private val gson = Gson()

    /**
     * Handles the requests coming from the Flutter engine and creates the method channels to be used by this project.
     */
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        uiChannel = MethodChannel(binding.binaryMessenger, "com.zalrero.login.ui")
        logicChannel = MethodChannel(binding.binaryMessenger, "com.zalrero.login.logic")

        logicChannel.setMethodCallHandler { call, result ->
            Log.d("FLUTTER", "logic stuff happened - ${call.method}")
            onLogicActionReceived(call, result)
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    }

    /**
     * Only GetEmailAction replies through result, with the callback's email or null; the other
     * actions pass their fields to the callback without calling result.
     */
    private fun onLogicActionReceived(call: MethodCall, result: MethodChannel.Result) {
        val action = FlutterLoginLogicAction.fromMethodCall(call)
        when (action) {
            is FlutterLoginLogicAction.GetEmailAction -> result.success(callback.getEmail())
            is FlutterLoginLogicAction.SaveEmailAction -> callback.saveEmail(action.mail)
            is FlutterLoginLogicAction.OpenWebViewAction -> callback.openWebView(action.url)
            is FlutterLoginLogicAction.LoginSuccessAction -> callback.onAuthenticationSuccess(
                action.authenticationToken,
                action.refreshToken
            )
            is FlutterLoginLogicAction.LoginFailedAction -> callback.onAuthenticationFailed(
                action.error,
                action.message
            )
            is FlutterLoginLogicAction.ContactSupportAction -> callback.contactSupportClicked()
        }
    }

    /**
     * The private constructor forces creation through Builder; the SerializedName keys fix the
     * JSON field names that initializeUi sends.
     */
    class UISettings private constructor(
        @SerializedName("contactSupportBtnIsHidden")
        val contactSupportBtnIsHidden: Boolean,
        @SerializedName("biometricAuthIsEnabled")
        val biometricAuthIsEnabled: Boolean,
        @SerializedName("appTitle")
        val appTitle: String,
        @SerializedName("splashAnimationName")
        val splashAnimationName: String,
        @SerializedName("backgroundImageName")
        val backgroundImageName: String,
        @SerializedName("imageName")
        val imageName: String,
        @SerializedName("buildNumber")
        val buildNumber: String,
        @SerializedName("isBuildNumberHidden")
        val isBuildNumberHidden: Boolean,
        @SerializedName("shouldAnimateSplash")
        val shouldAnimateSplash: Boolean,
        @SerializedName("ssoDeeplinkCallbackUrl")
        val ssoDeeplinkCallbackUrl: String,
    ) {

        /**
         * Only appTitle is a constructor property, so the data-class equals, hashCode and toString
         * look at appTitle alone and ignore values set through the setters.
         */
        data class Builder(val appTitle: String) {

            /**
             * Defaults used when a setter is never called; build copies them in as they stand.
             */
            private var contactSupportBtnIsHidden: Boolean = false
            private var biometricAuthIsEnabled: Boolean = false
            private var splashAnimationName: String = "trax-retail-splash.json"
            private var backgroundImageName: String = "Android_Login_BCK.png"
            private var imageName: String = "trax_logo.png"
            private var buildNumber: String = ""
            private var isBuildNumberHidden: Boolean = false
            private var shouldAnimateSplash: Boolean = false
            private var ssoDeeplinkCallbackUrl: String = ""

            fun contactSupportBtnIsHidden(isHidden: Boolean): Builder {
                contactSupportBtnIsHidden = isHidden
                return this
            }

            fun biometricAuthIsEnabled(isBiometricEnabled: Boolean): Builder {
                biometricAuthIsEnabled = isBiometricEnabled
                return this
            }

            /**
             * An empty asset name is ignored, so splashAnimationName("") still yields
             * "trax-retail-splash.json"; backgroundImageName and imageName follow the same rule.
             */
            fun splashAnimationName(asset: String): Builder {
                if (asset.isNotEmpty()) {
                    splashAnimationName = asset
                }
                return this
            }

            fun backgroundImageName(bgImage: String): Builder {
                if (bgImage.isNotEmpty()) {
                    backgroundImageName = bgImage
                }
                return this
            }

            fun imageName(imgName: String): Builder {
                if (imgName.isNotEmpty()) {
                    imageName = imgName
                }
                return this
            }

            /**
             * Unlike the image setters, an empty value is stored as given, so buildNumber("")
             * yields an empty build number; ssoDeeplinkCallbackUrl behaves the same.
             */
            fun buildNumber(buildNum: String): Builder {
                this.buildNumber = buildNum
                return this
            }

            fun isBuildNumberHidden(isHidden: Boolean): Builder {
                this.isBuildNumberHidden = isHidden
                return this
            }

            fun shouldAnimateSplash(shouldAnimate: Boolean): Builder {
                shouldAnimateSplash = shouldAnimate
                return this
            }

            fun ssoDeeplinkCallbackUrl(deeplinkCallbackUrl: String): Builder {
                ssoDeeplinkCallbackUrl = deeplinkCallbackUrl
                return this
            }

            /**
             * Arguments are positional and several share a type, so their order must match the
             * constructor's parameter list or values land in the wrong field with no compile
             * error.
             */
            fun build() =
                UISettings(
                    contactSupportBtnIsHidden,
                    biometricAuthIsEnabled,
                    appTitle,
                    splashAnimationName,
                    backgroundImageName,
                    imageName,
                    buildNumber,
                    isBuildNumberHidden,
                    shouldAnimateSplash,
                    ssoDeeplinkCallbackUrl
                )
        }
    }

    /**
     * clientId may be null; with default settings Gson leaves null fields out of the JSON rather
     * than writing null.
     */
    class PlatformSettings(
        @SerializedName("environment")
        val environment: String,
        @SerializedName("clientId")
        val clientId: String?,
    )

    /**
     * Implemented by the host; onLogicActionReceived calls one method for each matching action.
     */
    interface TraxLoginPluginCallback {

        fun getEmail(): String?

        fun saveEmail(email: String)

        fun openWebView(url: String)

        fun onAuthenticationSuccess(authenticationToken: String, refreshToken: String)

        fun onAuthenticationFailed(error: String, message: String?)

        fun contactSupportClicked()

    }

    fun initializePlatform(environment: String, clientId: String?) {
        val settings = PlatformSettings(environment, clientId)
        // The settings go over as a JSON string, not a map, so the receiving side must decode it.
        logicChannel.invokeMethod(LOGIC_SET_UP_METHOD_NAME, gson.toJson(settings))
    }

    /**
     * Empty image or animation names fall back to the Builder defaults; the other arguments pass
     * through unchanged.
     */
    fun initializeUi(
        contactSupportBtnIsHidden: Boolean,
        biometricAuthIsEnabled: Boolean,
        appTitle: String,
        splashAnimationName: String,
        backgroundImageName: String,
        imageName: String,
        buildNumber: String,
        isBuildNumberHidden: Boolean,
        shouldAnimateSplash: Boolean,
        ssoDeeplinkCallbackUrl: String
    ) {
        val settings = UISettings.Builder(appTitle)
            .contactSupportBtnIsHidden(contactSupportBtnIsHidden)
            .biometricAuthIsEnabled(biometricAuthIsEnabled)
            .splashAnimationName(splashAnimationName)
            .backgroundImageName(backgroundImageName)
            .imageName(imageName)
            .buildNumber(buildNumber)
            .isBuildNumberHidden(isBuildNumberHidden)
            .shouldAnimateSplash(shouldAnimateSplash)
            .ssoDeeplinkCallbackUrl(ssoDeeplinkCallbackUrl)
            .build()
        uiChannel.invokeMethod(UI_SETUP_METHOD_NAME, gson.toJson(settings))
    }

    fun reInitializeUi() {
        // Sent with no arguments.
        uiChannel.invokeMethod("reinitialize_ui", null)
    }

    fun onExternalAuthentication(url: String) {
        // Passes the URL string itself, not JSON, as the argument of the logic channel's inject
        // method.
        logicChannel.invokeMethod("inject", url)
    }

    /**
     * Method names for the two setup calls; the other outgoing method names are written inline.
     */
    private companion object {
        @Deprecated("")
        private const val UI_SETUP_METHOD_NAME = "setup_ui"

        @Deprecated("")
        private const val LOGIC_SET_UP_METHOD_NAME = "setup_platform"
    }

}
