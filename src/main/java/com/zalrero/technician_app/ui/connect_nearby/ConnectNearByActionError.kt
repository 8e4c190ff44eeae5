/*
 * Enumerates error reasons for ShowError; Exception is the only one.
 */
package com.zalrero.technician_app.ui.connect_nearby

enum class ConnectNearByActionError {
    Exception,
}
