/*
 * Loads the user's projects for a project picker and exposes them through view state and one-off
 * actions. The initial state sets loading to Default with an empty list. A FetchProject event
 * launches a coroutine that sets IsLoading, reads the user's projects from the repository, maps
 * them into UI items and ends in DoneLoading(true) with that list. On failure it ends in
 * DoneLoading(false), reports the error to logging and analytics, and emits a ShowError action.
 * setProject stores a chosen project's name and cloud provider through the repository.
 */
package com.zalrero.technician_app.ui.chooseProject

import androidx.lifecycle.viewModelScope
import com.zalrero.technician_app.R
import com.zalrero.technician_app.analytic.AnalyticsReporter
import com.zalrero.technician_app.logging.reportError
import com.zalrero.technician_app.model.ui.UIProjectInfo
import com.zalrero.technician_app.repo.UserRepository
import com.zalrero.technician_app.ui.BaseFlowViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

class ChooseProjectViewModel @Inject constructor(
    private val userRepository: UserRepository,
    private val analyticsReporter: AnalyticsReporter
) : BaseFlowViewModel<ChooseProjectViewState, ChooseProjectEvent, ChooseProjectAction>() {

    init {
        fun createViewState() = ChooseProjectViewState(
            LoadingState.Default,
            emptyList()
        )
        setViewState(createViewState())
    }

    override fun handleEvents(event: ChooseProjectEvent) {
        // Only FetchProject is handled; any other event is ignored.
        if (event == ChooseProjectEvent.FetchProject) {
            fetchProjects()
        }
    }

    private fun fetchProjects() {
        // Fetches only when the current list is non-null and empty, so a list that already has
        // items, or a null list, skips the whole request.
        if (viewState.visualItems?.isEmpty() == true) {
            viewModelScope.launch {
                val startTime = System.currentTimeMillis()
                // Each copy reads the latest viewState, so later updates keep the fields that
                // earlier steps set.
                setViewState(viewState.copy(isLoading = LoadingState.IsLoading))
                try {
                    analyticsReporter.sendGraphQLRequest("GetUserQuery")
                    // A null user or null project list leaves projects null, which reaches
                    // visualItems as null while loading still ends in DoneLoading(true).
                    val projects = userRepository.getUser()?.projects
                    analyticsReporter.sendGraphQLResponse("GetUserQuery")

                    val uiProjects = projects?.map { project ->
                        UIProjectInfo(
                            cloudProvider = project.cloudProvider,
                            displayName = project.displayName,
                            name = project.name,
                            serverURL = project.serverUrl
                        )
                    }

                    setViewState(
                        viewState.copy(
                            isLoading = LoadingState.DoneLoading(true),
                            visualItems = uiProjects
                        )
                    )
                } catch (exception: Exception) {
                    reportError(exception)
                    setViewState(viewState.copy(isLoading = LoadingState.DoneLoading(false)))
                    analyticsReporter.sendGraphQLError("GetUserQuery", exception.localizedMessage ?: "Exception")
                    setAction(
                        ChooseProjectAction.ShowError(
                            null,
                            R.string.failed_receive_projects,
                            ChooseProjectActionError.Exception
                        )
                    )
                }
                // This sits after the try/catch, so the time is logged on both the success and the
                // failure path.
                val elapsed = System.currentTimeMillis() - startTime
                Timber.v("get user and stores details took = $elapsed")
            }
        }
    }

    fun setProject(project: UIProjectInfo) {
        // Only the name and cloud provider are saved; the display name and server URL are not
        // passed on.
        userRepository.saveCurrentUserProject(project.name, project.cloudProvider)
    }

    private fun setAction(action: ChooseProjectAction) {
        setViewAction(action)
    }
}
