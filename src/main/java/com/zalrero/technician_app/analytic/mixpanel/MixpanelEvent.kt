/*
 * Defines each analytics event as a subclass that fixes the event name and builds its property map
 * again on every read of eventFields. Each subclass starts from the base's empty map and adds its
 * own keys with map plus, where a later map replaces any earlier value under the same key. The
 * order of the sums therefore decides which value is kept when a caller's fields repeat a fixed
 * key. Events with no properties use the base map as is.
 */
package com.zalrero.technician_app.analytic.mixpanel

import com.zalrero.technician_app.model.ActivePorts
import com.zalrero.technician_app.model.TelemetryInformation

/**
 * Mixpanel analytics events with their names and properties.
 */
sealed class MixpanelEvent(open val name: String) {

    /**
     * A getter, so a new empty map is built on each read; subclasses read it through
     * super.eventFields and add to it, and nothing stored here is shared between events.
     */
    open val eventFields: Map<String, Any> get() = mutableMapOf<String, Any>()

    class AppLaunch: MixpanelEvent("App Launch")

    class EnterApp: MixpanelEvent("Enter app")

    class ExitApp: MixpanelEvent("Exit app")

    class LoginSucceeded: MixpanelEvent("Login succeeded")

    class LoginFailed(private val error: String?): MixpanelEvent("Login Failed") {

        override val eventFields: Map<String, Any> get() {
            // Map values must be non-null, so a null error leaves the Error key out instead of
            // storing null: LoginFailed(null) reports no properties, while LoginFailed("timeout")
            // reports Error = timeout.
            return if (error != null) {
                super.eventFields + mapOf("Error" to error)
            } else {
                super.eventFields
            }
        }
    }

    /**
     * With the default empty map this event carries no properties of its own; any keys come only
     * from the caller.
     */
    class EnterPage(private val fields: Map<String, Any> = emptyMap()): MixpanelEvent("Enter page") {
        override val eventFields: Map<String, Any> get() = super.eventFields + fields
    }

    class TopPanel(private val state: String, private val fields: Map<String, Any>) : MixpanelEvent("Top Panel") {
        /**
         * Caller fields come last and win on a clash: TopPanel("open", mapOf("State" to "closed"))
         * reports State = closed. The same holds for every event below whose sum ends with fields.
         */
        override val eventFields get() = super.eventFields + mapOf("State" to state) + fields
    }

    class Click(private val text: String, private val fields: Map<String, Any>) : MixpanelEvent("Click") {
        override val eventFields get() = super.eventFields + mapOf("Text" to text) + fields
    }

    class CheckChanged(private val text: String, private val checkValue: Boolean, private val fields: Map<String, Any>) : MixpanelEvent("CheckChanged") {
        override val eventFields get() = super.eventFields + mapOf("Text" to text, "Checked" to checkValue) + fields
    }

    class SensorChangedPosition(private val oldRow: Int, private val oldColumn: Int, private val newRow: Int, private val newColumn: Int, private val fields: Map<String, Any>) : MixpanelEvent("SensorPositionChanged") {
        /**
         * Here the caller fields come first, so the four position keys always win: with fields
         * holding OldRow = 9 and oldRow = 2, the event reports OldRow = 2.
         */
        override val eventFields get() = super.eventFields + fields + mapOf("OldRow" to oldRow, "OldColumn" to oldColumn, "NewRow" to newRow, "NewColumn" to newColumn)
    }

    class SnackBarButton(private val snackBarTitle: String, private val buttonText: String, private val fields: Map<String, Any>) : MixpanelEvent("SnackBar Button") {
        override val eventFields get() = super.eventFields + mapOf("SnackBar Title" to snackBarTitle, "Button Text" to buttonText) + fields
    }

    class ClickDialogButton(private val dialogTitle: String, private val buttonText: String, private val fields: Map<String, Any>) : MixpanelEvent("Click Popup Button") {
        override val eventFields get() = super.eventFields + mapOf("Popup Title" to dialogTitle, "Button Text" to buttonText) + fields
    }

    class SnackBar(private val text: String, private val fields: Map<String, Any>) : MixpanelEvent("SnackBar") {
        override val eventFields get() = super.eventFields + mapOf("Text" to text) + fields
    }

    class Popup(private val text: String, private val fields: Map<String, Any>) : MixpanelEvent("Popup") {
        override val eventFields get() = super.eventFields + mapOf("Title" to text) + fields
    }

    class GraphQLRequest(private val queryName: String, private val fields: Map<String, Any>) : MixpanelEvent("GraphQL Request name sent to server") {
        override val eventFields get() = super.eventFields + mapOf("Query Name" to queryName) + fields
    }

    class GraphQLResponse(private val queryName: String, private val fields: Map<String, Any>) : MixpanelEvent("GraphQL Response indication from the server") {
        override val eventFields get() = super.eventFields + mapOf("Query Name" to queryName) + fields
    }

    class GraphQLError(private val queryName: String, private val error: String, private val fields: Map<String, Any>) : MixpanelEvent("GraphQL Error message") {
        override val eventFields get() = super.eventFields + mapOf("Query Name" to queryName, "Error" to  error) + fields
    }

    class BleDeviceConnected(private val telemetry: TelemetryInformation?, private val fields: Map<String, Any>) : MixpanelEvent("BLE Device Connected") {
        /**
         * A null telemetry adds nothing beyond fields. Otherwise each non-null value is added
         * under its key after fields, so it replaces a caller value with the same key. A null
         * version, battery or RSSI leaves that key out entirely, which keeps any caller value for
         * it rather than clearing it.
         */
        override val eventFields
            get() = super.eventFields + fields + (telemetry?.let {
                // Only telemetry values that are present are reported
                listOfNotNull<Pair<String, Any>>(
                    it.espVersion?.let { value -> "ESP" to value },
                    it.fpgaVersion?.let { value -> "FPGA" to value },
                    it.rtcVersion?.let { value -> "RTC" to value },
                    it.batteryLevel?.let { value -> "Battery" to value },
                    it.rssi?.let { value -> "RSSI" to value }
                ).toMap()
            } ?: emptyMap())
    }

    class BleDeviceDisconnected(private val fields: Map<String, Any>) : MixpanelEvent("BLE Device Disconnected") {
        override val eventFields get() = super.eventFields + fields
    }

    class BleDeviceRssiUpdate(private val value: Int, private val fields: Map<String, Any>) : MixpanelEvent("RSSI Update") {
        override val eventFields get() = super.eventFields + mapOf("Value" to value) + fields
    }

     /**
      * Reports the raw value and the calculated one side by side; this class does no conversion
      * between them.
      */
     class BleDeviceBatteryUpdate(private val value: Int, private val calculatedValue: Int, private val fields: Map<String, Any>) : MixpanelEvent("Battery Voltage Update") {
        override val eventFields get() = super.eventFields + mapOf("Value" to value, "Calculated Value" to calculatedValue) + fields
    }

    class BleDeviceActivePortsUpdate(private val activePorts: ActivePorts, private val fields: Map<String, Any>) : MixpanelEvent("Active Ports Update") {
        /**
         * Reports one boolean per port, read from ActivePorts each time the fields are built, not
         * when the event is created.
         */
        override val eventFields get() = super.eventFields + mapOf("Port1Active" to activePorts.port1IsActive, "Port2Active" to activePorts.port2IsActive, "Port3Active" to activePorts.port3IsActive) + fields
    }

    class BleSuccessMessage(private val message: String, private val status: Int, private val fields: Map<String, Any>) : MixpanelEvent("BLE Success Message") {
        override val eventFields get() = super.eventFields + mapOf("Message" to message, "Status" to status) + fields
    }

    class BleErrorMessage(private val message: String, private val status: Int, private val fields: Map<String, Any>) : MixpanelEvent("BLE Error Message") {
        override val eventFields get() = super.eventFields + mapOf("Message" to message, "Status" to status) + fields
    }

    class OpenMenu: MixpanelEvent("Open menu")

    class CloseMenu: MixpanelEvent("Close menu")

}
