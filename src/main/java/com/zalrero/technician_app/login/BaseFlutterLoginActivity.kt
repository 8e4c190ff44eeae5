/*
 * Hosts a Flutter login screen and passes platform setup, UI settings and external sign-in results
 * on to a LoginPlugin attached to the Flutter engine. Subclasses supply the callback that the
 * plugin reports back to. The plugin is created only inside configureFlutterEngine, so the
 * protected helpers and reInitializeUi must run after the engine has been configured.
 */
package com.zalrero.technician_app.login

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugins.GeneratedPluginRegistrant

@Suppress("SpellCheckingInspection")
abstract class BaseFlutterLoginActivity : FlutterActivity() {

    /**
     * Assigned in configureFlutterEngine; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var loginPlugin: LoginPlugin
    /**
     * Read once, when the plugin is built, so it must already return a usable callback at engine
     * configuration time.
     */
    abstract val loginCallback: LoginPlugin.TraxLoginPluginCallback

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        // Generated plugins are registered before the login plugin is added.
        GeneratedPluginRegistrant.registerWith(flutterEngine)
        loginPlugin = LoginPlugin(loginCallback)
        flutterEngine.plugins.add(loginPlugin)
    }

    protected fun initializePlatform(environment: FlutterEnvironment, clientId: String?) {
        // Sends the enum's text rather than its name, for example PROD becomes "prod".
        loginPlugin.initializePlatform(environment.text, clientId)
    }

    @Suppress("SameParameterValue")
    protected fun initializeUi(
        contactSupportBtnIsHidden: Boolean = true,
        biometricAuthIsEnabled: Boolean = false,
        appTitle: String = "",
        splashAnimationName: String = "",
        backgroundImageName: String = "",
        imageName: String = "",
        buildNumber: String = "",
        isBuildNumberHidden: Boolean = true,
        shouldAnimateSplash: Boolean = false,
        ssoDeeplinkCallbackUrl: String = "",
    ) {

        loginPlugin.initializeUi(
            contactSupportBtnIsHidden,
            biometricAuthIsEnabled,
            appTitle,
            splashAnimationName,
            backgroundImageName,
            imageName,
            buildNumber,
            isBuildNumberHidden,
            shouldAnimateSplash,
            ssoDeeplinkCallbackUrl,
        )
    }

    fun reInitializeUi() {
        loginPlugin.reInitializeUi()
    }

    protected fun onExternalAuthentication(url: String) {
        loginPlugin.onExternalAuthentication(url)
    }
}
