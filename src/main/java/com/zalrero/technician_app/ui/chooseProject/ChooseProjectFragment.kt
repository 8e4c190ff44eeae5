/*
 * Shows the user a list of projects to pick from, then hands the chosen one to the store-selection
 * screen. The view model drives the screen. Once the fragment is started, it collects the view
 * model's view states and one-off actions. The first time it is resumed, it asks the view model to
 * fetch projects. States become a progress indicator, an empty-state header or a filled list. A
 * fetch error opens a non-cancelable dialog whose retry button fetches again. Tapping a project
 * logs an analytics click, stores the project in the view model and navigates with it.
 */
package com.zalrero.technician_app.ui.chooseProject

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zalrero.technician_app.R
import com.zalrero.technician_app.analytic.AnalyticsReporter
import com.zalrero.technician_app.databinding.FragmentChooseProjectBinding
import com.zalrero.technician_app.model.ui.UIProjectInfo
import com.zalrero.technician_app.utils.LocaleHelper
import com.zalrero.technician_app.utils.hide
import com.zalrero.technician_app.utils.show
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ChooseProjectFragment : Hilt_ChooseProjectFragment(R.layout.fragment_choose_project),
    ProjectAdapter.OnProjectClickListener {

    @Inject
    lateinit var analyticsReporter: AnalyticsReporter

    private val binding: FragmentChooseProjectBinding by viewBinding(FragmentChooseProjectBinding::bind)

    /**
     * Created with an empty list before any view exists; the same instance is attached in
     * initRecycleView and later filled through updateList.
     */
    private val itemAdapter = ProjectAdapter(emptyList(), this)

    @VisibleForTesting
    internal val viewModel: ChooseProjectViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // launchWhenStarted only runs after onStart, which comes after onViewCreated, so render
        // and dialogs reach the binding only once the view exists; collection suspends while
        // stopped.
        lifecycleScope.launchWhenStarted {
            launch {
                // Null states are skipped rather than rendered.
                viewModel.viewStates().collect { it?.let { state -> render(state) } }
            }
            launch {
                viewModel.viewActions().collect { renderActions(it) }
            }
        }

        // launchWhenResumed runs its block once, on the first resume, so the fetch is sent once
        // per fragment instance, not on every return to the screen.
        lifecycleScope.launchWhenResumed {
            launch {
                viewModel.handleEvents(ChooseProjectEvent.FetchProject)
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecycleView()
    }

    @VisibleForTesting
    internal fun renderActions(action: ChooseProjectAction) {
        when (action) {
            is ChooseProjectAction.ShowError -> displayError(
                action.error,
                action.errorResource,
                action.errorReason
            )
        }
    }

    private fun displayError(
        error: String?,
        @StringRes errorResource: Int?,
        errorReason: ChooseProjectActionError
    ) {
        // A plain error string takes priority over the string resource; if both are null the
        // dialog shows only its title.
        val errorMessage = error ?: errorResource?.let { getString(it) }

        // The popup event carries the error reason's enum name under the "reason" key.
        analyticsReporter.sendPopupEvent(
            LocaleHelper.getDefaultLocale(R.string.connection_failed_title),
            mapOf("reason" to errorReason.name)
        )
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.connection_failed_title)
            .setMessage(errorMessage)
            .setCancelable(false)
            .setPositiveButton(R.string.retry_dialog_button) { dialog, _ ->
                analyticsReporter.sendDialogButtonClickEvent(
                    LocaleHelper.getDefaultLocale(R.string.connection_failed_title),
                    LocaleHelper.getDefaultLocale(R.string.retry_dialog_button)
                )

                // The dialog is non-cancelable, so retrying is the only way to close it, and it
                // re-sends the same fetch event as the first load.
                viewModel.handleEvents(ChooseProjectEvent.FetchProject)
                dialog.dismiss()
            }
            .show()
    }

    @VisibleForTesting
    internal fun render(viewState: ChooseProjectViewState) {
        // Loading shows the indicator and Default changes nothing. DoneLoading always hides the
        // indicator but updates the header and list only when success is true.
        when (viewState.isLoading) {
            is LoadingState.DoneLoading -> {
                hideProgressIndicator()
                if (viewState.isLoading.success) {
                    val items = viewState.visualItems
                    // A null list and an empty list both get the empty-state image and title.
                    if (items.isNullOrEmpty()) {
                        handleEmptyList()
                    } else {
                        updateProjectList(items)
                    }
                }
            }
            is LoadingState.IsLoading -> showProgressIndicator()

            is LoadingState.Default -> {
                // Nothing to do here
            }
        }
    }

    private fun handleEmptyList() {
        binding.projectImage.setImageResource(R.drawable.ic_items_no_projects)
        binding.chooseProjectTitleTxt.setText(R.string.no_projects_title)
    }

    private fun showProgressIndicator() = binding.chooseProjectProgress.show()

    private fun hideProgressIndicator() = binding.chooseProjectProgress.hide()

    private fun updateProjectList(list: List<UIProjectInfo>) {
        binding.projectImage.setImageResource(R.drawable.ic_items_projects)
        binding.chooseProjectTitleTxt.setText(R.string.select_project)
        itemAdapter.updateList(list)
    }

    private fun initRecycleView() {
        binding.projectsListRv.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = itemAdapter
        }
    }

    override fun onItemClicked(projectInfo: UIProjectInfo) {
        // Ignores clicks once the fragment has no context, since analytics and navigation need an
        // attached fragment.
        if (context != null) {
            analyticsReporter.sendClickEvent(
                "Project Selected",
                mapOf("Click Project Name" to projectInfo.name)
            )
            // The project is stored in the view model before navigating, and is also passed to the
            // next screen as a navigation argument.
            viewModel.setProject(projectInfo)
            navigateToChooseStoreScreen(projectInfo)
        }
    }

    private fun navigateToChooseStoreScreen(currentProject: UIProjectInfo) {
        val action = ChooseProjectFragmentDirections
            .actionChooseProjectFragmentToChooseStore(currentProject)
        findNavController().navigate(action)
    }
}
