/*
 * Turns user actions, dialog and snack bar interactions, GraphQL traffic and BLE device updates
 * into MixpanelEvent values, and hands each one to the MixpanelHandler given at construction.
 * Every send method builds exactly one event from its arguments plus an optional fields map, then
 * calls track once. Events are not batched or filtered here. start and stop switch the handler's
 * tracking on and off, and flush passes a flush request to it.
 */
package com.zalrero.technician_app.analytic

import com.zalrero.technician_app.analytic.mixpanel.MixpanelEvent
import com.zalrero.technician_app.analytic.mixpanel.MixpanelHandler
import com.zalrero.technician_app.model.ActivePorts
import com.zalrero.technician_app.model.TelemetryInformation

/**
 * Apart from the page name, this class keeps no state. Whether events sent before start or after
 * stop are recorded depends on the handler, not on this class.
 */
class AnalyticsReporter(
    private val mixpanelHandler: MixpanelHandler,
) {

    private var currentPage: String = ""

    /**
     * This class does no gating of its own, so opting in through the handler is the only switch
     * that start controls.
     */
    fun start() {
        mixpanelHandler.optInTracking()
    }

    /**
     * The send methods stay callable after this, because none of them checks any flag in this
     * class.
     */
    fun stop() {
        mixpanelHandler.optOutTracking()
    }


    fun flush() {
        mixpanelHandler.flush()
    }

    /**
     * The local copy is updated first and then the handler, so both hold the same page name once
     * the call returns.
     */
    fun setCurrentPage(page: String) {
        currentPage = page
        mixpanelHandler.setCurrentPage(page)
    }

    fun sendEvent(event: MixpanelEvent) {
        mixpanelHandler.track(event)
    }

    /**
     * Every send method below follows this shape. The caller's fields map goes unchanged into the
     * event beside the method's own arguments, and an omitted map becomes an empty one.
     */
    fun sendClickEvent(text: String, fields: Map<String, Any> = mapOf()) {
        val event = MixpanelEvent.Click(
            text = text,
            fields = fields
        )
        mixpanelHandler.track(event)
    }

    fun sendCheckChangedEvent(text: String, checkValue: Boolean, fields: Map<String, Any> = mapOf()) {
        val event = MixpanelEvent.CheckChanged(
            text = text,
            checkValue = checkValue,
            fields = fields
        )
        mixpanelHandler.track(event)
    }

    fun sendTopPanelEvent(state: String, fields: Map<String, Any> = mapOf()) {
        val event = MixpanelEvent.TopPanel(
            state = state,
            fields = fields
        )
        mixpanelHandler.track(event)
    }

    /**
     * Dialog title and button text are stored as separate values, so the same button label in two
     * dialogs yields two distinguishable events.
     */
    fun sendDialogButtonClickEvent(dialogTitle: String, buttonText: String, fields: Map<String, Any> = mapOf()) {
        val event = MixpanelEvent.ClickDialogButton(
            dialogTitle = dialogTitle,
            buttonText = buttonText,
            fields = fields
        )
        mixpanelHandler.track(event)
    }

    fun sendSnackBarButtonClickEvent(snackBarTitle: String, buttonText: String, fields: Map<String, Any> = mapOf()) {
        val event = MixpanelEvent.SnackBarButton(
            snackBarTitle = snackBarTitle,
            buttonText = buttonText,
            fields = fields
        )
        mixpanelHandler.track(event)
    }

    fun sendPopupEvent(text: String, fields: Map<String, Any> = mapOf()) {
        val event = MixpanelEvent.Popup(
            text = text,
            fields = fields
        )
        mixpanelHandler.track(event)
    }

    fun sendSnackBarEvent(text: String, fields: Map<String, Any> = mapOf()) {
        val event = MixpanelEvent.SnackBar(
            text = text,
            fields = fields
        )
        mixpanelHandler.track(event)
    }

    /**
     * The three GraphQL methods all carry queryName, so a request can be matched to its response
     * or error by that name. Only the error variant also carries the error text.
     */
    fun sendGraphQLRequest(queryName: String, fields: Map<String, Any> = mapOf()) {
        val event = MixpanelEvent.GraphQLRequest(
            queryName = queryName,
            fields = fields
        )
        mixpanelHandler.track(event)
    }

    fun sendGraphQLResponse(queryName: String, fields: Map<String, Any> = mapOf()) {
        val event = MixpanelEvent.GraphQLResponse(
            queryName = queryName,
            fields = fields
        )
        mixpanelHandler.track(event)
    }

    fun sendGraphQLError(queryName: String, error: String, fields: Map<String, Any> = mapOf()) {
        val event = MixpanelEvent.GraphQLError(
            queryName = queryName,
            error = error,
            fields = fields
        )
        mixpanelHandler.track(event)
    }

    /**
     * A null telemetry is accepted and passed into the event as is; how null is recorded is up to
     * BleDeviceConnected.
     */
    fun sendBleDeviceConnected(telemetryInformation: TelemetryInformation?, fields: Map<String, Any> = mapOf()) {
        val event = MixpanelEvent.BleDeviceConnected(
            telemetry = telemetryInformation,
            fields = fields
        )
        mixpanelHandler.track(event)
    }

    fun sendBleDeviceDisconnected(fields: Map<String, Any> = mapOf()) {
        val event = MixpanelEvent.BleDeviceDisconnected(
            fields = fields
        )
        mixpanelHandler.track(event)
    }

    fun sendBleRssi(value: Int, fields: Map<String, Any> = mapOf()) {
        val event = MixpanelEvent.BleDeviceRssiUpdate(
            value = value,
            fields = fields
        )
        mixpanelHandler.track(event)
    }

    /**
     * value and calculatedValue are reported together in one event, and this method does no
     * conversion between them.
     */
    fun sendBleBattery(value: Int, calculatedValue: Int, fields: Map<String, Any> = mapOf()) {
        val event = MixpanelEvent.BleDeviceBatteryUpdate(
            value = value, calculatedValue = calculatedValue,
            fields = fields
        )
        mixpanelHandler.track(event)
    }

    fun sendActivePorts(activePorts: ActivePorts, fields: Map<String, Any> = mapOf()) {
        val event = MixpanelEvent.BleDeviceActivePortsUpdate(
            activePorts = activePorts,
            fields = fields
        )
        mixpanelHandler.track(event)
    }

    /**
     * The success and error methods take the same arguments and differ only in which event type
     * they build.
     */
    fun sendBleSuccessMessage(message: String, status: Int, fields: Map<String, Any> = mapOf()) {
        val event = MixpanelEvent.BleSuccessMessage(
            message = message,
            status = status,
            fields = fields
        )
        mixpanelHandler.track(event)
    }

    fun sendBleErrorMessage(message: String, status: Int, fields: Map<String, Any> = mapOf()) {
        val event = MixpanelEvent.BleErrorMessage(
            message = message,
            status = status,
            fields = fields
        )
        mixpanelHandler.track(event)
    }

    /**
     * Old and new positions go into one event, so a single record shows the move. For example,
     * oldRow 1 and oldColumn 2 with newRow 3 and newColumn 2 records a move from (1, 2) to (3, 2).
     */
    fun sendSensorChangesPositionEvent(oldRow: Int, oldColumn: Int, newRow: Int, newColumn: Int, fields: Map<String, Any> = mapOf()) {
        val event = MixpanelEvent.SensorChangedPosition(
            oldRow = oldRow,
            oldColumn = oldColumn,
            newRow = newRow,
            newColumn = newColumn,
            fields = fields
        )
        mixpanelHandler.track(event)
    }
}
