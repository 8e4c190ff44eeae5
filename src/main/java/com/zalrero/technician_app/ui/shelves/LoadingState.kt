/*
 * Three singleton loading states that a when expression can match exhaustively.
 */
package com.zalrero.technician_app.ui.shelves

sealed class LoadingState {

    object IsLoading : LoadingState()
    object DoneLoading : LoadingState()
    object Default : LoadingState()

}
