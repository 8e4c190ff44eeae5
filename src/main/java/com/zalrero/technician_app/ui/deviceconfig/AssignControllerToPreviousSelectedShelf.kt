/*
 * Assigns a controller to a shelf, first asking the user to confirm when it would move from one
 * shelf to another. On success it refreshes the associations for the connected devices; on failure
 * it shows an error. It reports the request to analytics and logs the elapsed time either way.
 */
package com.zalrero.technician_app.ui.deviceconfig

import com.zalrero.technician_app.R
import com.zalrero.technician_app.logging.reportError
import com.zalrero.technician_app.model.ui.UIDeviceInfo
import com.zalrero.technician_app.model.ui.UIShelfInfo
import kotlinx.coroutines.delay
import timber.log.Timber

internal suspend fun DeviceConfigViewModel.assignControllerToPreviousSelectedShelf(
    shouldValidateShelfChange: Boolean,
    uiDeviceInfo: UIDeviceInfo,
    shelf: UIShelfInfo
) {
    if (shouldValidateShelfChange) {
        val previousShelfId = uiDeviceInfo.uiShelfInfo?.id
        // The user is asked only when both ids are known and differ, so an unassigned controller
        // or a shelf without an id is assigned directly.
        if (previousShelfId != null && shelf.id != null && previousShelfId != shelf.id) {
            setViewAction(DeviceConfigAction.AskUserForShelfAssociationOverride)
            // The action is held for 50 ms and then reset to NONE, so the same action can fire
            // again later.
            delay(50)
            setViewAction(DeviceConfigAction.NONE)
            return
        }

    }

    Timber.d("Going to assign device with wifi mac ${uiDeviceInfo.wifiMacAddress} to shelf ${shelf.name}")
    val timeStart = System.currentTimeMillis()
    analyticsReporter.sendGraphQLRequest("AssignControllerMutation")
    try {
        // Colons are stripped from the MAC address, so "AA:BB" is sent as "AABB".
        projectRepository.assignDeviceToShelf(shelf, uiDeviceInfo.wifiMacAddress.replace(":",""),viewState.getListOfConnectedPovs().toList())
        getDeviceAssociation(viewState.getListOfConnectedPovs())
        analyticsReporter.sendGraphQLResponse("AssignControllerMutation")
    } catch (ex: Exception) {
        reportError(ex)
        analyticsReporter.sendGraphQLError(
            "AssignControllerMutation",
            ex.localizedMessage ?: "Exception"
        )
        setViewAction(DeviceConfigAction.ErrorShelfAssign(R.string.failed_assigning_to_shelf))
        delay(50)
        setViewAction(DeviceConfigAction.NONE)
    }
    val timeStartDiff = System.currentTimeMillis() - timeStart
    Timber.v("Create new shelf took = $timeStartDiff")
}
