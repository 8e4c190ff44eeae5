/*
 * An immutable snapshot of the shelf screen: load status, the shelf list, and the selected and
 * assigned shelves, which may be null.
 */
package com.zalrero.technician_app.ui.shelves

import com.zalrero.technician_app.model.ui.UIShelfInfo

data class ChooseShelfViewState(
  val loadingState: LoadingState,
  val shelvesList: List<UIShelfInfo>,
  val selectedShelf: UIShelfInfo?,
  val assignedToShelf: UIShelfInfo?
)
