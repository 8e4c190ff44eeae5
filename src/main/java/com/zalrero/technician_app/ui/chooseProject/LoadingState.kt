/*
 * Loading phases: not started, in progress, or finished with success flag.
 */
package com.zalrero.technician_app.ui.chooseProject

sealed class LoadingState {
    object Default : LoadingState()
    object IsLoading : LoadingState()
    data class DoneLoading(val success: Boolean) : LoadingState()
}
