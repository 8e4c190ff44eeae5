/*
 * Declares the closed set of events for the device configuration screen. Singleton objects carry
 * no data, while the data classes carry a wizard screen, a sensor port number, a shelf-change flag
 * or a device identifier, so a `when` over this sealed class can cover every case without an else
 * branch.
 */
package com.zalrero.technician_app.ui.deviceconfig

import com.zalrero.technician_app.ui.deviceconfig.wizardscreens.WizardScreens

sealed class DeviceConfigEvent {
    object PairDevice: DeviceConfigEvent()

    object SendNetworkConfig: DeviceConfigEvent()

    object CompleteAndDisconnect: DeviceConfigEvent()

    data class UpdateWizardScreen(val wizardScreen: WizardScreens): DeviceConfigEvent()

    data class CaptureImage(val sensorPort: Int): DeviceConfigEvent()

    object PairSetupNavigationNext: DeviceConfigEvent()

    object UpdateConnectedPorts: DeviceConfigEvent()

    data class SensorSetupComplete(val sensorPort: Int): DeviceConfigEvent()

    object ShowResetNetwork: DeviceConfigEvent()

    object AssignToShelf: DeviceConfigEvent()

    object CheckShelfAssociation: DeviceConfigEvent()

    object OpenSelectShelvesPage: DeviceConfigEvent()

    /**
     * The flag is carried as given, so each sender chooses whether the shelf change is validated.
     */
    data class AssignDeviceToLastSelectedShelf(val shouldValidateShelfChange: Boolean) : DeviceConfigEvent()

    data class ObtainDeviceInfo(val deviceIdentifier: String): DeviceConfigEvent()
}
