/*
 * Shows a sign-in page in a WebView and closes once the page navigates to the login callback
 * address. onCreate inflates the layout and sets up a WebViewClient. It then shows the progress
 * bar and loads the URL from the launching intent's data. From there the client's callbacks take
 * over: a finished page or an HTTP error hides the bar, an SSL error closes the screen, and a URL
 * starting with the callback prefix finishes with RESULT_OK and that URL.
 */
package com.zalrero.technician_app.login

import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.zalrero.technician_app.R
import com.zalrero.technician_app.databinding.ActivityLoginBrowserBinding
import com.zalrero.technician_app.logging.LogglyLogger
import com.zalrero.technician_app.logging.reportGenericError
import com.zalrero.technician_app.utils.LocaleHelper
import com.zalrero.technician_app.utils.finish
import com.zalrero.technician_app.utils.hide
import com.zalrero.technician_app.utils.show
import timber.log.Timber

/**
 * Map key under which onReceivedHttpError reports the failing request URL to LogglyLogger.
 */
private const val PROGRESS_FAILURE_URL = "failure_url"

/**
 * Map key under which onReceivedHttpError reports the response reason phrase.
 */
private const val PROGRESS_FAILURE_CAUSE = "failure_cause"

/**
 * Loads the URL passed in the intent data in a WebView and returns the login callback URL as the result.
 */
class LoginBrowserActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLoginBrowserBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityLoginBrowserBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.webView.apply {
            clearCache(true)
            clearHistory()
            settings.javaScriptEnabled = true
            webViewClient = object : WebViewClient() {
                override fun onReceivedSslError(
                    view: WebView?,
                    handler: SslErrorHandler?,
                    error: SslError?
                ) {
                    // The default handler cancels the load, so the page is dropped before the
                    // error is reported and the activity closes.
                    super.onReceivedSslError(view, handler, error)
                    reportGenericError(LocaleHelper.getDefaultLocale(R.string.ssl_error))
                    Toast.makeText(
                        this@LoginBrowserActivity,
                        getText(R.string.ssl_error),
                        Toast.LENGTH_SHORT
                    ).show()
                    finish()
                }

                override fun onReceivedHttpError(
                    view: WebView,
                    request: WebResourceRequest,
                    errorResponse: WebResourceResponse
                ) {
                    // Unlike an SSL error, an HTTP error keeps the activity open; it is only
                    // logged and the progress bar hidden.
                    super.onReceivedHttpError(view, request, errorResponse)
                    Timber
                        .e(errorResponse.reasonPhrase)
                    LogglyLogger.e(
                        "error",
                        mapOf(
                            PROGRESS_FAILURE_URL to request.url.toString(),
                            PROGRESS_FAILURE_CAUSE to errorResponse.reasonPhrase
                        )
                    )
                    binding.loadingProgressBar.hide()
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    Timber.e("in shouldOverrideUrlLoading with url = ${request?.url}")
                    // With a null request, request?.url is null and toString turns it into the
                    // text "null", which fails the prefix test and returns false.
                    val authString = request?.url.toString()
                    if (authString.startsWith("com.zalrero.rwtechapp.login://login")) {
                        finish(RESULT_OK) {
                            data = Uri.parse(authString)
                        }
                        // Returning true stops the WebView from loading the callback URL itself;
                        // false lets every other URL load normally.
                        return true
                    }
                    return false
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    binding.loadingProgressBar.hide()
                }
            }
        }

        binding.loadingProgressBar.show()
        // The intent must carry the start URL as its data; without it the !! operators throw
        // NullPointerException.
        binding.webView.loadUrl(intent!!.data!!.toString())
    }
}
