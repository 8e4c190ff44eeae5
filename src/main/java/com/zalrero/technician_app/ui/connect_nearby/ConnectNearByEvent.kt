/*
 * Defines events for the nearby screen; only a scan request exists.
 */
package com.zalrero.technician_app.ui.connect_nearby

sealed class ConnectNearByEvent {
  object ScanForNearByDevices : ConnectNearByEvent()
}
