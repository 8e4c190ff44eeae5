/*
 * Drives the screen where a technician picks, creates or edits a store shelf and assigns the
 * connected device's controller to it. Store, currently assigned shelf, device and connected POV
 * list are read from the SavedStateHandle, and the store sets the repository's project before any
 * request runs. Events from the screen arrive through handleEvents, and each repository call sets
 * the loading state to IsLoading and later DoneLoading. It also reports request, response or error
 * to analytics and publishes one-off results to the screen through the actions flow. All state
 * changes are immutable copies assigned to viewState, so later steps always read the latest copy.
 */
package com.zalrero.technician_app.ui.shelves

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.zalrero.technician_app.R
import com.zalrero.technician_app.analytic.AnalyticsReporter
import com.zalrero.technician_app.logging.reportError
import com.zalrero.technician_app.model.ui.UIDeviceInfo
import com.zalrero.technician_app.model.ui.UINewShelfInfo
import com.zalrero.technician_app.model.ui.UIShelfInfo
import com.zalrero.technician_app.model.ui.UIStoreInfo
import com.zalrero.technician_app.model.ui.UIUpdatedShelfInfo
import com.zalrero.technician_app.repo.ProjectRepository
import com.zalrero.technician_app.ui.BaseFlowViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import type.ShelfType

/**
 * Screen state lives in viewState, owned by BaseFlowViewModel; navigation-style one-off results go
 * through actions instead, so they are not replayed with the state.
 */
class ChooseShelfViewModel @Inject constructor(
  private val savedStateHandle: SavedStateHandle,
  private val projectRepository: ProjectRepository,
  private val analyticsReporter: AnalyticsReporter
): BaseFlowViewModel<ChooseShelfViewState, ChooseShelvesEvent, ChooseShelfAction>() {

  /**
   * Created with default settings, so nothing is replayed to new collectors and an action emitted
   * while no one collects is lost.
   */
  private val _actions = MutableSharedFlow<ChooseShelfAction>()
  val actions: SharedFlow<ChooseShelfAction> = _actions

  /**
   * The project is set before the first state is built so every later repository call goes to the
   * store's project; without store info the repository is left untouched.
   */
  init {
    /** Initialise the project repository with the store information (if available) **/
    getStoreInfo()?.let { storeInfo ->
      projectRepository.setProject(storeInfo.storeProjectName, storeInfo.storeProjectServerUrl)
    }

    /** Set the state **/
    viewState = ChooseShelfViewState(
      loadingState = LoadingState.Default,
      shelvesList = emptyList(),
      selectedShelf = null,
      assignedToShelf = getCurrentlyAssociatedShelfInfo()
    )
  }

  override fun handleEvents(event: ChooseShelvesEvent) {
    when (event) {
      is ChooseShelvesEvent.FetchShelves -> { fetchStoreShelves() }
      is ChooseShelvesEvent.ShelfSelected -> { updateSelectedShelf(event.shelf) }
      is ChooseShelvesEvent.CreateShelf -> {
        Timber.v("Create shelf with values = ${event.shelf}")
        createNewShelf(event.shelf)
      }
      is ChooseShelvesEvent.EditShelf -> {
        Timber.v("Edit shelf with values = ${event.shelf}")
        editShelf(event.shelf)
      }
      is ChooseShelvesEvent.AssignControllerToShelf -> assignController(event.shouldValidateShelfChange)
    }
  }

  /**
   * Precondition: shelf must equal an element of the current list, since indexOf compares by
   * equality and -1 would fail on assignment. The index is taken before deselecting, so passing
   * the shelf that is already selected still finds it.
   */
  private fun updateSelectedShelf(shelf: UIShelfInfo) {
    val indexOfShelf = viewState.shelvesList.indexOf(shelf)
    val toUpdateList = viewState.shelvesList.toMutableList()

    /** Find the already selected shelf in the list and set it to unselected **/
    toUpdateList.find { selectedShelf -> selectedShelf.isSelected }?.let {
      // At most one shelf carries isSelected; the old one is replaced by an unselected copy rather
      // than changed in place.
      toUpdateList[toUpdateList.indexOf(it)] = it.copy(isSelected = false)
    }

    /** Update the shelf that is currently selected **/
    val toSetSelected = shelf.copy(isSelected = true)
    toUpdateList[indexOfShelf] = toSetSelected

    /** Update state **/
    viewState = if (viewState.assignedToShelf?.id == toSetSelected.id) {
      viewState.copy(shelvesList = toUpdateList, selectedShelf = toSetSelected, assignedToShelf = toSetSelected)
    } else {
      viewState.copy(shelvesList = toUpdateList, selectedShelf = toSetSelected)
    }
  }

  /**** ------------ Data fetching and sending ------------ ****/
  private fun fetchStoreShelves() {
    // Only an empty list triggers a request, so repeated FetchShelves events keep the loaded
    // shelves, including any created or edited locally.
    if (viewState.shelvesList.isEmpty()) {
      viewModelScope.launch {
        val start = System.currentTimeMillis()
        viewState = viewState.copy(loadingState = LoadingState.IsLoading)
        try {
          // On success getShelvesForStore sets DoneLoading itself; the catch below covers every
          // failure, including missing store info.
          getShelvesForStore()
        } catch (exc: Exception) {
          reportError(exc)
          viewState = viewState.copy(loadingState = LoadingState.DoneLoading)
          setAction(
            ChooseShelfAction.ShowErrorGettingShelves(
              null,
              R.string.failed_receive_shelves,
              ChooseShelfActionError.ExceptionGettingShelves
            )
          )
        }
        val took = System.currentTimeMillis() - start
        Timber.v("get store shelves took = $took")
      }
    }
  }

  private fun createNewShelf(shelf: UINewShelfInfo) {
    viewModelScope.launch {
      val start = System.currentTimeMillis()
      viewState = viewState.copy(loadingState = LoadingState.IsLoading)
      try {
        analyticsReporter.sendGraphQLRequest("CreateNewShelfMutation")
        // A missing store info makes the non-null assertion throw, which lands in the catch and is
        // shown as a creation error.
        val newShelfData = projectRepository.createNewShelf(shelf, getStoreInfo()!!.id.toInt())
        Timber.d("New Shelf = $newShelfData")
        // Add the new shelf to the list of shelves.
        val shelfData = with(newShelfData) {
          // Positional arguments must match the UIShelfInfo constructor order. The controller
          // count is the number of distinct Wi-Fi MAC addresses, e.g. devices with MACs A, A, B
          // give 2, and no devices list gives 0.
          UIShelfInfo(
            this?.shelfId,
            this?.name,
            this?.retailerAisleLocation,
            this?.retailerSideLocation,
            this?.retailerBayLocation,
            this?.bayNumberInversion ?: false,
            this?.excludeTopShelf ?: false,
            this?.shelfType == ShelfType.PROMOTION,
            false,
            this?.devices?.distinctBy { it?.wiFiMacAddress }?.size ?: 0,
            this?.sensorsCount
          )
        }

        // The new shelf is appended at the end of the list.
        viewState = viewState.copy(
          loadingState = LoadingState.DoneLoading,
          shelvesList = viewState.shelvesList.toMutableList().apply {
            add(shelfData)
          }
        )

        analyticsReporter.sendGraphQLResponse("CreateNewShelfMutation")
        // Selection runs after the list update so updateSelectedShelf finds shelfData in the new
        // list.
        updateSelectedShelf(shelfData)
        setAction(ChooseShelfAction.CompletedAddUpdateShelf)

      } catch (exc: Exception) {
        reportError(exc)
        analyticsReporter.sendGraphQLError("CreateNewShelfMutation", exc.localizedMessage ?: "Exception")
        viewState = viewState.copy(loadingState = LoadingState.DoneLoading)
        setAction(
          ChooseShelfAction.ShowErrorCreatingUpdatingShelf(
          null,
          R.string.failed_create_shelf,
          ChooseShelfActionError.ExceptionAddingNewShelf
        ))
      }
      val took = System.currentTimeMillis() - start
      Timber.v("Create new shelf took = $took")
    }
  }

  private fun editShelf(shelf: UIUpdatedShelfInfo) {
    viewModelScope.launch {
      val start = System.currentTimeMillis()
      viewState = viewState.copy(loadingState = LoadingState.IsLoading)
      try {
        analyticsReporter.sendGraphQLRequest("UpdateShelfMutation")
        val updatedShelf = projectRepository.updateShelf(shelf, getStoreInfo()!!.id.toInt())
        Timber.d("Updated Shelf = $updatedShelf")
        // Replace the edited shelf in the list of shelves.
        val shelfData = with(updatedShelf) {
          UIShelfInfo(
            this?.shelfId,
            this?.name,
            this?.retailerAisleLocation,
            this?.retailerSideLocation,
            this?.retailerBayLocation,
            this?.bayNumberInversion ?: false,
            this?.excludeTopShelf ?: false,
            this?.shelfType == ShelfType.PROMOTION,
            false,
            this?.devices?.distinctBy { it?.wiFiMacAddress }?.size ?: 0,
            this?.sensorsCount
          )
        }

        viewState = viewState.copy(
          loadingState = LoadingState.DoneLoading,
          shelvesList = viewState.shelvesList.toMutableList().apply {
            // The edited shelf is located by id, not equality, because its old field values differ
            // from the server result.
            val indexOfShelf = indexOfFirst { it.id == shelf.shelfID }
            this[indexOfShelf] = shelfData
          }
        )

        analyticsReporter.sendGraphQLResponse("UpdateShelfMutation")
        updateSelectedShelf(shelfData)
        setAction(ChooseShelfAction.CompletedAddUpdateShelf)

      } catch (exc: Exception) {
        reportError(exc)
        analyticsReporter.sendGraphQLError("UpdateShelfMutation", exc.localizedMessage ?: "Exception")
        viewState = viewState.copy(loadingState = LoadingState.DoneLoading)
        setAction(ChooseShelfAction.ShowErrorCreatingUpdatingShelf(
          null,
          R.string.failed_update_shelf,
          ChooseShelfActionError.ExceptionUpdatingShelf
        ))
      }
      val took = System.currentTimeMillis() - start
      Timber.v("Create new shelf took = $took")
    }
  }

  /**
   * Missing store info throws before the try, so no analytics error is sent for it; the caller
   * still reports it.
   */
  private suspend fun getShelvesForStore() {
    val store = getStoreInfo() ?: throw IllegalStateException("No store info in saved state")
    try {
      analyticsReporter.sendGraphQLRequest("GetStoreShelvesQuery")
      // Every mapped shelf starts unselected and uses the same distinct-MAC controller count as
      // the other mappings.
      val shelves = projectRepository.getStoreShelves(store.id).map {
        UIShelfInfo(
          id = it.shelfId,
          name = it.name,
          retailerAisleLocation = it.retailerAisleLocation,
          retailerSideLocation = it.retailerSideLocation,
          retailerBayLocation = it.retailerBayLocation,
          isPromotion = it.shelfType == ShelfType.PROMOTION,
          bayNumberInversion = it.bayNumberInversion,
          excludeTopShelf = it.excludeTopShelf,
          isSelected = false,
          controllersCount = it.devices?.distinctBy { device -> device?.wiFiMacAddress }?.size ?: 0,
          sensorsCount = it.sensorsCount,
        )
      }
      analyticsReporter.sendGraphQLResponse("GetStoreShelvesQuery")
      viewState = viewState.copy(loadingState = LoadingState.DoneLoading, shelvesList = shelves)
    } catch (exc: Exception) {
      analyticsReporter.sendGraphQLError("GetStoreShelvesQuery", exc.localizedMessage ?: "Exception")
      // Rethrowing lets fetchStoreShelves set DoneLoading and emit the error action in one place.
      throw exc // rethrow for parent to process
    }
  }

  /**
   * Does nothing when either the device info or a selected shelf is missing.
   */
  private fun assignController(shouldValidateShelfChange: Boolean) {
    getDeviceInfo()?.let { deviceInfo ->
      viewState.selectedShelf?.let { selectedShelf ->

        viewModelScope.launch {
          // Confirmation is needed only when asked for, both shelf ids are known and they differ;
          // the assignment then runs only when the event arrives again with validation off.
          if (shouldValidateShelfChange && deviceInfo.uiShelfInfo?.id != null && selectedShelf.id != null && deviceInfo.uiShelfInfo?.id != selectedShelf.id) {
            /** Ask the user for confirmation if he wants to override the current association to a different shelf **/
            setAction(ChooseShelfAction.AskUserForShelfAssociationOverride)
            // NONE follows 50 ms later, and the coroutine returns before any loading state or
            // request.
            delay(50L)
            setAction(ChooseShelfAction.NONE)
            return@launch
          }

          Timber.d("Going to assign device with wifi mac ${deviceInfo.wifiMacAddress} to shelf ${viewState.selectedShelf?.name}")
          val start = System.currentTimeMillis()
          viewState = viewState.copy(loadingState = LoadingState.IsLoading)
          // The request is reported before the try, so a failure is always preceded by a request
          // event.
          analyticsReporter.sendGraphQLRequest("AssignControllerMutation")

          try {
            val responseList =
              projectRepository.assignDeviceToShelf(
                selectedShelf,
                deviceInfo.wifiMacAddress.replace(":", ""),
                getConnectedPOVs().toList()
              )
            // Null entries in the response are dropped before mapping.
            val updatedShelfList = responseList.filterNotNull().map {
              UIShelfInfo(
                id = it.shelfId,
                name = it.name,
                retailerAisleLocation = it.retailerAisleLocation,
                retailerSideLocation = it.retailerSideLocation,
                retailerBayLocation = it.retailerBayLocation,
                isPromotion = it.shelfType == ShelfType.PROMOTION,
                bayNumberInversion = it.bayNumberInversion,
                excludeTopShelf = it.excludeTopShelf,
                isSelected = false,
                controllersCount = it.devices?.distinctBy { device -> device?.wiFiMacAddress }?.size ?: 0,
                sensorsCount = it.sensorsCount,
              )
            }

            // Get the entire list of shelves and update some properties of the shelves that
            // came back from the backend.
            val newShelvesList = with(viewState.shelvesList.toMutableList()) {
              // Only controller and sensor counts are taken from the response, and only for
              // shelves it contains. For example, if shelf 7 comes back with 3 controllers, its
              // entry gets 3 while its name and selection stay. Shelves missing from the response
              // are left unchanged.
              for (i in 0 until this.count()) {
                val shelf = this[i]
                val updatedVersion = updatedShelfList.firstOrNull { it.id == shelf.id }
                if (updatedVersion != null) {
                  shelf.copy(
                    controllersCount = updatedVersion.controllersCount,
                    sensorsCount = updatedVersion.sensorsCount
                  ).apply {
                    // The copy replaces the entry at the same index, keeping list order.
                    this@with[i] = this
                  }
                }
              }
              return@with this
            }

            viewState = viewState.copy(loadingState = LoadingState.DoneLoading, shelvesList = newShelvesList)
            setAction(ChooseShelfAction.CompletedAssigningShelf)
            analyticsReporter.sendGraphQLResponse("AssignControllerMutation")

          } catch (exc: Exception) {
            reportError(exc)
            analyticsReporter.sendGraphQLError("AssignControllerMutation", exc.localizedMessage ?: "Exception")
            viewState = viewState.copy(loadingState = LoadingState.DoneLoading)
            setAction(ChooseShelfAction.ShowAssigningCreatingShelf(
              null,
              R.string.failed_assigning_to_shelf,
              ChooseShelfActionError.ExceptionAssigningControllerToShelf
            ))
          }
          val took = System.currentTimeMillis() - start
          Timber.v("Create new shelf took = $took")
        }

      }
    }
  }

  /** ---------- Data & state getting ---------- **/
  private fun getStoreInfo(): UIStoreInfo? {
    return savedStateHandle.get("store_info")
  }

  private fun getCurrentlyAssociatedShelfInfo(): UIShelfInfo? {
    return savedStateHandle.get("shelf_info")
  }

  private fun getDeviceInfo(): UIDeviceInfo? {
    return savedStateHandle.get("device_info")
  }

  private fun getConnectedPOVs(): Array<String> {
    // A missing POV list becomes an empty array, so the assignment is sent with no POVs.
    return savedStateHandle.get<Array<String>>("pov_list") ?: emptyArray()
  }

  /**
   * True when no loaded shelf has the same name ignoring case, e.g. "Aisle 1" clashes with "aisle
   * 1".
   */
  fun validateNewShelfName(chosenName: String): Boolean {
    return viewState.shelvesList.firstOrNull { it.name.equals(chosenName, ignoreCase = true) } == null
  }

  /**
   * The shelf being edited is excluded by id, so keeping its own name passes.
   */
  fun validateExistingShelfName(chosenName: String, uiShelfInfo: UIShelfInfo): Boolean {
    return viewState.shelvesList.firstOrNull {
      it.name.equals(chosenName, ignoreCase = true) && uiShelfInfo.id != it.id
    } == null
  }

  /**
   * emit suspends, which is why every caller runs inside a coroutine.
   */
  private suspend fun setAction(action: ChooseShelfAction) {
    _actions.emit(action)
  }
}
