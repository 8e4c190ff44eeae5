/*
 * Loads the sensors of one shelf and lets the user save their positions as columns. On
 * construction it points the repository at the store's project, sets an empty default state and
 * fetches sensors when the saved shelf has an id. Fetched sensors become a sorted map from
 * horizontal index to a list whose order gives the vertical index; sensors without coordinates get
 * new columns at the end. Saving turns that map back into location inputs. Both requests set
 * IsLoading and then DoneLoading, and report failures as one-off actions on a shared flow.
 */
package com.zalrero.technician_app.ui.sensorsPosition

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.zalrero.technician_app.R
import com.zalrero.technician_app.analytic.AnalyticsReporter
import com.zalrero.technician_app.logging.reportError
import com.zalrero.technician_app.model.ui.UISelectedSensor
import com.zalrero.technician_app.model.ui.UISensorInfo
import com.zalrero.technician_app.model.ui.UIShelfInfo
import com.zalrero.technician_app.model.ui.UIStoreInfo
import com.zalrero.technician_app.repo.ProjectRepository
import com.zalrero.technician_app.ui.BaseFlowViewModel
import com.zalrero.technician_app.ui.sensorsPosition.LoadingState.DoneLoading
import com.zalrero.technician_app.ui.sensorsPosition.LoadingState.IsLoading
import com.zalrero.technician_app.ui.sensorsPosition.SensorPositionAction.CompletedSavingPosition
import com.zalrero.technician_app.ui.sensorsPosition.SensorPositionsActionError.ExceptionGettingPosition
import com.zalrero.technician_app.ui.sensorsPosition.SensorPositionsActionError.ExceptionSavingPosition
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import queries.GetShelfSensorsQuery.GetShelfSensor
import timber.log.Timber
import type.SensorLocationInputType

class SensorPositionViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val projectRepository: ProjectRepository,
    private val analyticsReporter: AnalyticsReporter
) : BaseFlowViewModel<SensorPositionViewState, SensorPositionEvent, SensorPositionAction>() {

    /**
     * With no replay or buffer, an action emitted while nothing collects is lost, and emit
     * suspends until active collectors take it.
     */
    private val _actions: MutableSharedFlow<SensorPositionAction> = MutableSharedFlow()
    val actions: SharedFlow<SensorPositionAction> = _actions

    /**
     * Read from the saved state on each access, so these are null whenever the key is absent.
     */
    private val storeInfo: UIStoreInfo?
        get() = savedStateHandle["store_info"]
    private val shelfInfo: UIShelfInfo?
        get() = savedStateHandle["shelf_info"]
    private val selectedSensorInfo: UISelectedSensor?
        get() = savedStateHandle["selected_sensor_info"]

    /**
     * The project must be set before the fetch runs, and viewState must be set before
     * handleEvents, because the fetch copies the current state.
     */
    init {
        storeInfo?.let {
            projectRepository.setProject(it.storeProjectName, it.storeProjectServerUrl)
        }
        viewState = SensorPositionViewState(LoadingState.Default, emptyMap())

        // The first fetch runs only when both the shelf and its id are present.
        shelfInfo?.id?.let {
            handleEvents(SensorPositionEvent.FetchCurrentSensorsPosition)
        }
    }

    private suspend fun setAction(action: SensorPositionAction) {
        _actions.emit(action)
    }

    override fun handleEvents(event: SensorPositionEvent) {
        when (event) {
            is SensorPositionEvent.FetchCurrentSensorsPosition -> getSensorsForShelf()
            is SensorPositionEvent.SavePosition -> saveLocations(event.positions)
        }
    }

    private fun getSensorsForShelf() {
        shelfInfo?.let { shelfInfo ->
            viewModelScope.launch {
                // Elapsed time is logged on both the success and the failure path.
                val launchTIme = System.currentTimeMillis()
                viewState = viewState.copy(loadingState = IsLoading)

                try {
                    analyticsReporter.sendGraphQLRequest("GetShelfSensorsQuery")
                    val response = projectRepository.getSensorsForShelf(shelfInfo.id!!)
                    analyticsReporter.sendGraphQLResponse("GetShelfSensorsQuery")
                    val map = prepareUISensorList(response)
                    // Only a successful fetch sets shouldReloadSensors to true.
                    viewState =
                        viewState.copy(loadingState = DoneLoading(shouldReloadSensors = true), positions = map)
                } catch (ex: Exception) {
                    // localizedMessage may be null, so a fixed text is sent to analytics instead.
                    val error = ex.localizedMessage ?: "Exception"
                    analyticsReporter.sendGraphQLError("GetShelfSensorsQuery", error)
                    reportError(ex)
                    viewState = viewState.copy(loadingState = DoneLoading(shouldReloadSensors = false))
                    setAction(
                        SensorPositionAction.ShowErrorGettingPosition(
                            null,
                            R.string.failed_receive_sensors_in_shelf,
                            ExceptionGettingPosition
                        )
                    )
                }

                val totalTime = System.currentTimeMillis() - launchTIme
                Timber.v("get sensor of shelves took = $totalTime")
            }
        }
    }

    /**
     * Example: horizontals 0 and 2 plus one sensor without a horizontal give keys 0, 1 (empty), 2,
     * and then 3 for the unpositioned sensor. An empty or null list still yields one empty column
     * 0. If every horizontal is missing, no columns are made in advance and the first unpositioned
     * sensor gets key 0.
     */
    private fun prepareUISensorList(sensorList: List<GetShelfSensor>?): Map<Int, List<UISensorInfo>> {
        val unPositionedSensors = mutableListOf<GetShelfSensor>()
        val map = sortedMapOf<Int, MutableList<UISensorInfo>>()

        // A missing horizontal counts as -1, so it never raises the maximum.
        val maxHorizontal = sensorList?.maxOfOrNull { it.horizontal ?: -1 } ?: 0
        if (maxHorizontal >= 0) {
            for (ndx in 0..maxHorizontal) {
                map[ndx] = mutableListOf()
            }
        }

        sensorList?.forEach {
            // A sensor with only one of the two coordinates is treated as unpositioned. For placed
            // sensors the vertical value itself is not used: their order in a column follows the
            // order of the response.
            if (it.horizontal == null || it.vertical == null) {
                unPositionedSensors.add(it)
            } else {
                val selectedImageUrl = getSelectedSensorImageUrl(it.pointOfView, it.device.serialNumber)
                // Keys exist only from 0 up to the maximum, so a negative horizontal finds no list
                // and that sensor is not added.
                map[it.horizontal]?.add(
                    UISensorInfo(
                        it.pointOfView,
                        it.device.serialNumber,
                        it.device.wiFiMacAddress,
                        selectedImageUrl ?: it.lastCaptureImageUrl
                    )
                )
            }
        }

        // Sensors without a position each get a new column after the last one
        unPositionedSensors.sortedWith(
            compareBy(
                { sensor -> sensor.device.serialNumber },
                { sensor -> sensor.pointOfView })
        ).forEach {
            // The map is sorted, so the last key is the largest one and each new column goes after
            // every existing one.
            var key = map.keys.lastOrNull()
            key = if (key == null) 0 else key + 1
            map[key] = mutableListOf(
                UISensorInfo(
                    it.pointOfView,
                    it.device.serialNumber,
                    it.device.wiFiMacAddress,
                    getSelectedSensorImageUrl(it.pointOfView, it.device.serialNumber)
                        ?: it.lastCaptureImageUrl
                )
            )
        }

        return map
    }

    /**
     * Inverse of prepareUISensorList: the map key becomes horizontal and the list index becomes
     * vertical; null lists add nothing. For example, column 2 holding [a, b] gives a at (2, 0) and
     * b at (2, 1).
     */
    private fun saveLocations(uiPositions: Map<Int, List<UISensorInfo>?>) {
        val sensorLocations = mutableListOf<SensorLocationInputType>()
        uiPositions.forEach {
            it.value?.forEachIndexed { index, uiSensorInfo ->
                sensorLocations.add(
                    SensorLocationInputType(
                        macAddress = uiSensorInfo.wifiMacAddress.replace(":", ""),
                        pointOfView = uiSensorInfo.pov ?: "1",
                        vertical = index,
                        horizontal = it.key
                    )
                )
            }
        }

        viewModelScope.launch {
            val launchTIme = System.currentTimeMillis()
            viewState = viewState.copy(loadingState = IsLoading)
            try {
                analyticsReporter.sendGraphQLRequest("SetPositionMutation")
                projectRepository.setSensorLocation(sensorLocations)
                analyticsReporter.sendGraphQLResponse("SetPositionMutation")
                // After saving, the state does not ask for the sensors to be reloaded.
                viewState = viewState.copy(loadingState = DoneLoading(shouldReloadSensors = false))
                setAction(CompletedSavingPosition)
            } catch (ex: Exception) {
                val error = ex.localizedMessage ?: "Exception"
                analyticsReporter.sendGraphQLError("SetPositionMutation", error)
                reportError(ex)
                viewState = viewState.copy(loadingState = DoneLoading(shouldReloadSensors = false))
                setAction(
                    SensorPositionAction.ShowErrorSavingPosition(
                        null,
                        R.string.failed_save_position,
                        ExceptionSavingPosition
                    )
                )
            }

            val totalTime = System.currentTimeMillis() - launchTIme
            Timber.v("save positions took = $totalTime")
        }
    }

    /**
     * Returns the image URL of the sensor passed in saved state only when both the serial number
     * and the point of view match and the URL is non-empty. Otherwise it returns null, and callers
     * fall back to lastCaptureImageUrl.
     */
    private fun getSelectedSensorImageUrl(pointOfView: String?, serialNumber: String?): String? {
        selectedSensorInfo?.let {
            if (it.deviceSerialNumber == serialNumber && pointOfView == it.pov && !it.imageUrl.isNullOrEmpty()) {
                Timber.d("Will use prefetched image for serial = $serialNumber pov = $pointOfView")
                return it.imageUrl
            }
        }
        return null
    }
}
