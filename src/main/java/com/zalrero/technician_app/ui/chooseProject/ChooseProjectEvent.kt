/*
 * Screen events; FetchProject holds no data, so one shared object is used.
 */
package com.zalrero.technician_app.ui.chooseProject

sealed class ChooseProjectEvent {
    object FetchProject : ChooseProjectEvent()
}
