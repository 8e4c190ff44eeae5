/*
 * Defines the requests the choose-store screen can send; only fetching stores.
 */
package com.zalrero.technician_app.ui.choosestore

sealed class ChooseStoreEvent {

    object FetchStores : ChooseStoreEvent()
}
