/*
 * Concrete login screen that serves as its own plugin callback. On each resume it configures the
 * platform and the UI. It keeps the email and tokens in AuthenticationTokenProvider and reports
 * page, success and failure events to analytics. Web sign-in opens LoginBrowserActivity, and its
 * result returns through onActivityResult to onExternalAuthentication. A non-cancelable spinner
 * dialog stays up while that result is handled and is hidden on success, failure, cancellation or
 * a contact-support click.
 */
package com.zalrero.technician_app.login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zalrero.technician_app.MainApplication
import com.zalrero.technician_app.R
import com.zalrero.technician_app.analytic.mixpanel.MixpanelEvent
import com.zalrero.technician_app.logging.reportGenericError
import com.zalrero.technician_app.network.AuthenticationTokenProvider
import com.zalrero.technician_app.network.UrlConst
import com.zalrero.technician_app.ui.MainHostActivity
import timber.log.Timber

class FlutterLoginActivity : BaseFlutterLoginActivity(), LoginPlugin.TraxLoginPluginCallback {

    /**
     * Null while no spinner is shown; hideSpinner resets it so the next showSpinner builds a fresh
     * dialog.
     */
    private var progressDialog: AlertDialog? = null
    /**
     * Lock shared by showSpinner and hideSpinner around creating and dismissing the dialog.
     */
    private val dialogSyncRoot = Any()

    /**
     * Created in onCreate; getEmail, saveEmail and onAuthenticationSuccess depend on that having
     * run.
     */
    private lateinit var authenticationTokenProvider: AuthenticationTokenProvider

    private val versionNumber get() = "1.64.0 "

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        MainApplication.instance
            .analyticsReporter
            .setCurrentPage("Login page")

        MainApplication.instance
            .analyticsReporter
            .sendEvent(MixpanelEvent.EnterPage())

        authenticationTokenProvider = AuthenticationTokenProvider(applicationContext)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only results from the browser started in openWebView, with code 25, are handled here.
        if (requestCode == BROWSER_LOGIN_REQUEST_CODE) {

            if (resultCode == RESULT_OK && data != null) {
                // The spinner stays up until onAuthenticationSuccess or onAuthenticationFailed
                // hides it.
                showSpinner()
                onExternalAuthentication(data.dataString!!)
            } else {
                // A cancelled result, or one with no intent, resets the Flutter UI so the user can
                // try again.
                reInitializeUi()
                hideSpinner()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the browser, so platform and UI settings
        // are sent again each time.
        initializePlatform(
            UrlConst.SERVER_ENVIRONMENT,
            "https://services.example",
        )

        initializeUi(
            contactSupportBtnIsHidden = true,
            biometricAuthIsEnabled = false,
            appTitle = getString(R.string.app_name),
            backgroundImageName = "login_background.png",
            imageName = "retail_watch_app_logo.png",
            buildNumber = versionNumber,
            isBuildNumberHidden = false,
            shouldAnimateSplash = false,
            ssoDeeplinkCallbackUrl = "com.zalrero.rwtechapp.login",
        )

    }

    override val loginCallback: LoginPlugin.TraxLoginPluginCallback
        get() = this

    override fun getEmail() = authenticationTokenProvider.email

    override fun saveEmail(email: String) {
        authenticationTokenProvider.email = email
    }

    /**
     * The message may be null when the failure carried no info text.
     */
    override fun onAuthenticationFailed(error: String, message: String?) {
        hideSpinner()
        MainApplication.instance
            .analyticsReporter
            .sendEvent(MixpanelEvent.LoginFailed(error))

        val errorMessage = "onAuthenticationFailed error = $error message = $message"
        Timber.e(errorMessage)
        reportGenericError(errorMessage)
    }

    override fun onAuthenticationSuccess(authenticationToken: String, refreshToken: String) {
        MainApplication.instance
            .analyticsReporter
            .sendEvent(MixpanelEvent.LoginSucceeded())

        // Both tokens are stored before the next screen starts and this one finishes.
        authenticationTokenProvider.authenticationToken = authenticationToken
        authenticationTokenProvider.refreshToken = refreshToken

        setResult(RESULT_OK)
        // Starting the host screen and then finishing takes the login screen off the back stack.
        startActivity(Intent(this, MainHostActivity::class.java))
        hideSpinner()
        finish()
    }

    override fun openWebView(url: String) {
        Timber.e("open webView with url = $url")
        val intent = Intent(this, LoginBrowserActivity::class.java)
        intent.data = Uri.parse(url)
        // The result comes back to onActivityResult under BROWSER_LOGIN_REQUEST_CODE.
        startActivityForResult(intent, BROWSER_LOGIN_REQUEST_CODE)
    }

    override fun contactSupportClicked() {
        hideSpinner()
        Timber.e("in contactSupportClicked")
    }

    override fun onBackPressed() {
        // Back closes the login screen directly.
        finish()
    }

    private fun showSpinner() {
        // The outer check skips the lock when a dialog already exists. The inner check stops a
        // second dialog if two calls race.
        if (progressDialog == null) {
            synchronized(dialogSyncRoot) {
                if (progressDialog != null) return
                val viewWithProgressbar: View =
                    LayoutInflater.from(this).inflate(R.layout.dialog_progress, null, false)
                val progressBarMessageTextView =
                    viewWithProgressbar.findViewById<TextView>(R.id.tv_title)
                progressBarMessageTextView.text = getString(R.string.waiting_spinner_message)

                progressDialog = AlertDialog.Builder(this)
                    .setView(viewWithProgressbar)
                    .setCancelable(false)
                    .create()
                progressDialog?.show()
            }
        }
    }

    private fun hideSpinner() {
        synchronized(dialogSyncRoot) {
            // With no dialog showing, this only resets the field to null.
            progressDialog?.dismiss()
            progressDialog = null
        }
    }

    companion object {
        const val ERROR_NO_INTERNET = "no_internet_connection"
        const val BROWSER_LOGIN_REQUEST_CODE = 25
    }

}
