package com.zalrero.technician_app.ui.deviceconfig

/**
 * Labels come out in fixed order "1", "2", "3". The list is empty when no sensor is connected.
 */
fun DeviceConfigViewState.getListOfConnectedPovs(): List<String> {
    val list = mutableListOf<String>()
    if (isSensorOneConnected) list.add("1")
    if (isSensorTwoConnected) list.add("2")
    if (isSensorThreeConnected) list.add("3")

    return list
}
