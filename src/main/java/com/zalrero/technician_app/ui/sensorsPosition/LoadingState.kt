/*
 * Three loading states; only DoneLoading carries data, a flag saying whether sensors should be
 * reloaded.
 */
package com.zalrero.technician_app.ui.sensorsPosition

sealed class LoadingState {
    object IsLoading : LoadingState()
    data class DoneLoading(val shouldReloadSensors: Boolean) : LoadingState()
    object Default : LoadingState()
}
