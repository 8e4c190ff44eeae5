/*
 * Extension helpers for fragments and activities: reaching the grandparent fragment, launching an
 * activity of a reified type for a result, finishing with a result Intent, and showing
 * non-cancelable Material error dialogs. Both dialog helpers log the popup and every button tap
 * through AnalyticsReporter. They log the English strings from LocaleHelper.getDefaultLocale, so
 * events match whatever language the UI shows.
 */
package com.zalrero.technician_app.utils

import android.app.Activity
import android.content.Intent
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zalrero.technician_app.R
import com.zalrero.technician_app.analytic.AnalyticsReporter

/**
 * This method gets the grand parent of some fragment.
 */
fun Fragment.requireGrandParentFragment(): Fragment {
    // Throws IllegalStateException if either the parent or the grandparent fragment is missing.
    return requireParentFragment().requireParentFragment()
}

inline fun <reified T : Activity> Activity.startActivityForResult(
    requestCode: Int,
    intentAction: Intent.() -> Unit = {}
) {
    // T must be reified so that T::class.java is known at the call site; the lambda can then add
    // extras or flags before the launch.
    val intent = Intent(this, T::class.java)
    intentAction.invoke(intent)
    startActivityForResult(intent, requestCode)
}

fun Activity.finish(resultCode: Int, intentAction: Intent.() -> Unit = {}) {
    // The result Intent is set before finish() so that the caller receives resultCode together
    // with any data added by intentAction.
    val intent = Intent()
    intentAction.invoke(intent)
    setResult(resultCode, intent)
    finish()
}

fun Fragment.displayOneButtonGeneralError(
    @StringRes errorTitleResourceID: Int,
    @StringRes messageResourceID: Int,
    @StringRes positiveButtonResourceID: Int,
    analyticsReporter: AnalyticsReporter
) {
    val errorTitle = getString(errorTitleResourceID)
    val message = getString(messageResourceID)

    // The popup event uses the English title, not the localized errorTitle shown to the user.
    analyticsReporter.sendPopupEvent(LocaleHelper.getDefaultLocale(errorTitleResourceID))
    MaterialAlertDialogBuilder(requireContext())
        .setTitle(errorTitle)
        .setMessage(message)
        .setCancelable(false)
        .setPositiveButton(positiveButtonResourceID) { dialog, _ ->
            analyticsReporter.sendDialogButtonClickEvent(
                LocaleHelper.getDefaultLocale(errorTitleResourceID),
                LocaleHelper.getDefaultLocale(positiveButtonResourceID))
            dialog.dismiss()
        }
        .show()
}

fun Fragment.displayErrorConnectionErrorWithRetry(
    error: String?,
    @StringRes errorResource: Int?,
    errorReason: String,
    analyticsReporter: AnalyticsReporter,
    retryAction: () -> Unit
) {
    // A direct error string takes priority over the resource; if both are null, the dialog has no
    // message.
    val errorMessage = error ?: errorResource?.let {
        getString(it)
    }

    analyticsReporter.sendPopupEvent(
        LocaleHelper.getDefaultLocale(R.string.connection_failed_title),
        mapOf("reason" to errorReason))
    MaterialAlertDialogBuilder(requireContext())
        .setTitle(R.string.connection_failed_title)
        .setMessage(errorMessage)
        .setCancelable(false)
        .setPositiveButton(R.string.retry_dialog_button) { dialog, _ ->
            analyticsReporter.sendDialogButtonClickEvent(
                LocaleHelper.getDefaultLocale(R.string.connection_failed_title),
                LocaleHelper.getDefaultLocale(R.string.retry_dialog_button))
            dialog.dismiss()
            retryAction()
        }
        .setNegativeButton(R.string.close_dialog_button) { dialog, _ ->
            analyticsReporter.sendDialogButtonClickEvent(
                LocaleHelper.getDefaultLocale(R.string.connection_failed_title),
                LocaleHelper.getDefaultLocale(R.string.close_dialog_button))
            dialog.dismiss()
            // Closing also leaves the current screen by popping the navigation back stack, whereas
            // the one-button dialog only dismisses itself.
            findNavController().popBackStack()
        }
        .show()
}
