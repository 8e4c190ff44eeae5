/*
 * Defines the closed set of shelf-screen events, so a when over ChooseShelvesEvent can be
 * exhaustive. FetchShelves carries no data, so it is a single shared object.
 */
package com.zalrero.technician_app.ui.shelves

import com.zalrero.technician_app.model.ui.UINewShelfInfo
import com.zalrero.technician_app.model.ui.UIShelfInfo
import com.zalrero.technician_app.model.ui.UIUpdatedShelfInfo

sealed class ChooseShelvesEvent {
  object FetchShelves : ChooseShelvesEvent()
  data class ShelfSelected(val shelf: UIShelfInfo) : ChooseShelvesEvent()
  data class CreateShelf(val shelf: UINewShelfInfo) : ChooseShelvesEvent()
  data class EditShelf(val shelf: UIUpdatedShelfInfo) : ChooseShelvesEvent()
  data class AssignControllerToShelf(val shouldValidateShelfChange: Boolean) :
      ChooseShelvesEvent()
}
