/*
 * Base for wizard screens that track which of three sensor ports are connected and show a
 * persistent reconnect snackbar. Subclasses feed each DeviceConfigViewState into updatePortsState
 * before calling totalConnectedSensors or getConnectedSinglePort. They pair showReconnectSnackBar
 * with dismissDisconnectSnackBar, and onDetach clears any snackbar still held.
 */
package com.zalrero.technician_app.ui.deviceconfig.wizardscreens.sensors

import android.view.View
import androidx.annotation.LayoutRes
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.zalrero.technician_app.R
import com.zalrero.technician_app.ui.deviceconfig.DeviceConfigViewState
import com.zalrero.technician_app.ui.deviceconfig.wizardscreens.BaseWizardScreenFragment
import com.zalrero.technician_app.utils.LocaleHelper

abstract class BaseSensorFragment(@LayoutRes layoutId: Int) : BaseWizardScreenFragment(layoutId) {

    /**
     * Kept from show until dismissDisconnectSnackBar resets it to null, so a visible bar can be
     * detected and later dismissed.
     */
    private var disconnectSnackBar: Snackbar? = null

    /**
     * Starts all false, so both queries report no connection until updatePortsState has run.
     */
    private val sensors: MutableList<Boolean> = mutableListOf(
        false, false, false
    )

    /**
     * sensors [0] == port 1, [1] == port 2, [2] == port 3
     */
    protected fun updatePortsState(state: DeviceConfigViewState) {
        // Index i holds port i+1, which getConnectedSinglePort relies on: [false, true, true]
        // gives index 1, so port 2, the first connected port even when several are.
        sensors[0] = state.isSensorOneConnected
        sensors[1] = state.isSensorTwoConnected
        sensors[2] = state.isSensorThreeConnected
    }

    /**
     * @return the total of the connected sensors
     */
    protected fun totalConnectedSensors() = sensors.count { it }

    /**
     * @return the first connected port, or 0 if none is connected
     */
    protected fun getConnectedSinglePort() =
        sensors.indexOfFirst { it } + 1

    protected fun showReconnectSnackBar(event: View.OnClickListener) {
        // A bar that is already visible is left as is, so repeated disconnect signals neither
        // stack bars nor resend the show event.
        if (disconnectSnackBar?.isShown == true) {
            return
        }
        // Without a fragment view there is nothing to anchor to, so nothing is shown or reported.
        val view = view ?: return
        // The indefinite length and the no-swipe behavior keep the bar up until its action is
        // pressed or dismissDisconnectSnackBar runs.
        disconnectSnackBar = Snackbar.make(view, R.string.camara_disconnected, Snackbar.LENGTH_INDEFINITE)
            .setBehavior(object : BaseTransientBottomBar.Behavior() {
                override fun canSwipeDismissView(child: View): Boolean = false
            })
            .setAction(R.string.reconnect) {
                // The click is reported before the caller's listener runs, with both texts
                // resolved through LocaleHelper.getDefaultLocale.
                analyticsReporter.sendSnackBarButtonClickEvent(
                    LocaleHelper.getDefaultLocale(R.string.camara_disconnected),
                    LocaleHelper.getDefaultLocale(R.string.reconnect)
                )
                // The listener receives the fragment's view, not the snackbar button.
                event.onClick(view)
            }
        disconnectSnackBar?.show()
        analyticsReporter.sendSnackBarEvent(
            LocaleHelper.getDefaultLocale(R.string.camara_disconnected),
            mapOf("State" to "show"))
    }

    protected fun dismissDisconnectSnackBar() {
        // Runs whenever a reference is held, so the hide event is sent even if the action button
        // already closed the bar.
        if (disconnectSnackBar != null) {
            analyticsReporter.sendSnackBarEvent(
                LocaleHelper.getDefaultLocale(R.string.camara_disconnected),
                mapOf("State" to "hide"))
            disconnectSnackBar?.dismiss()
            disconnectSnackBar = null
        }
    }

    override fun onDetach() {
        super.onDetach()
        // No snackbar reference outlives detachment.
        dismissDisconnectSnackBar()
    }
}
