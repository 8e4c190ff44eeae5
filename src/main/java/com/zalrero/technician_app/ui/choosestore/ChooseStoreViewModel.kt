/*
 * Loads the stores of the project passed in through saved state, turns them into UI store rows,
 * and publishes progress, results and failures through the base view model's state and action
 * calls. The init block sets an empty, not-loading state and points the project repository at the
 * saved project. A FetchStores event then starts a coroutine that queries the repository, but only
 * while no stores are shown yet. Analytics events wrap the query. Any failure is reported and
 * becomes a ShowError action. Picking a store saves it in both the user and project repositories.
 */
package com.zalrero.technician_app.ui.choosestore

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.zalrero.technician_app.R
import com.zalrero.technician_app.analytic.AnalyticsReporter
import com.zalrero.technician_app.logging.reportError
import com.zalrero.technician_app.model.ui.UIProjectInfo
import com.zalrero.technician_app.model.ui.UIStoreInfo
import com.zalrero.technician_app.repo.ProjectRepository
import com.zalrero.technician_app.repo.UserRepository
import com.zalrero.technician_app.ui.BaseFlowViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

class ChooseStoreViewModel  @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val userRepository: UserRepository,
    private val projectRepository: ProjectRepository,
    private val analyticsReporter: AnalyticsReporter
) : BaseFlowViewModel<ChooseStoreViewState, ChooseStoreEvent, ChooseStoreAction>() {

    init {
        // The state is set before anything else, because fetchStores reads
        // getViewState().visualItems to decide whether to load.
        setViewState(ChooseStoreViewState(
            isLoading = false,
            visualItems = listOf()))
        // With no "project_info" entry the repository is left as it was, and later fetches run no
        // query.
        getProjectInfo()?.apply {
            projectRepository.setProject(name, serverURL)
        }
    }

    override fun handleEvents(event: ChooseStoreEvent) {
        when (event) {
            ChooseStoreEvent.FetchStores -> fetchStores()
        }
    }

    private fun getProjectInfo() :UIProjectInfo? {
        return savedStateHandle.get<UIProjectInfo>("project_info")
    }
    private fun fetchStores() {
        // A repeated FetchStores after stores are shown does nothing. An empty result keeps the
        // list empty, so the next event queries again.
        if (getViewState().visualItems.isEmpty()) {
            viewModelScope.launch {
                val start = System.currentTimeMillis()
                setViewState(getViewState().copy(isLoading = true))
                try {
                    getProjectInfo()?.apply {
                        getStoresForProject()
                    }
                } catch (e: Exception) {
                    // Exceptions rethrown by getStoresForProject land here. The loading flag is
                    // cleared and a ShowError action is sent instead of a new list.
                    e.reportError()
                    setViewState(getViewState().copy(isLoading = false))
                    setAction(ChooseStoreAction.ShowError(
                        errorResource = R.string.failed_receive_stores,
                        errorReason = ChooseStoreActionError.Exception))
                }
                // Timing is measured on the failure path as well as on success.
                val end = System.currentTimeMillis()
                Timber.v("get user and stores details took = ${end - start}")
            }
        }
    }


    /**
     * A request event is sent, then the repository query runs. Null addresses become "", and each
     * row copies the saved project's name and URL, or "" when missing. The response event and the
     * new state come only after the mapping succeeds. Any error sends an error event and is
     * rethrown to fetchStores.
     */
    private suspend fun getStoresForProject() {
        try {
            analyticsReporter.sendGraphQLRequest("GetStoresQuery")
            projectRepository.getStores()
        } catch (e: Exception) {
            analyticsReporter.sendGraphQLError("GetStoresQuery", e.localizedMessage ?: "Exception")
            throw e
        }.also { stores ->
            try {
                val storeInfos = stores.map { store ->
                    UIStoreInfo(
                        id = store.id,
                        name = store.name,
                        address1 = store.address1 ?: "",
                        address2 = store.address2 ?: "",
                        storeProjectName = getProjectInfo()?.name ?:"",
                        storeProjectServerUrl = getProjectInfo()?.serverURL ?: ""
                    )
                }
                analyticsReporter.sendGraphQLResponse("GetStoresQuery")
                setViewState(
                    getViewState().copy(
                        isLoading = false,
                        visualItems = storeInfos
                    )
                )
            } catch (e: Exception) {
                analyticsReporter.sendGraphQLError("GetStoresQuery", e.localizedMessage ?: "Exception")
                throw e
            }
        }
    }


    private fun setAction(action: ChooseStoreAction) {
        setViewAction(action)
    }

    /**
     * The chosen store is stored in the user repository first and then in the project repository.
     */
    fun saveCurrentStore(storeInfo: UIStoreInfo) {
        userRepository.saveCurrentUserStore(storeInfo)
        projectRepository.setStore(storeInfo)
    }
}
