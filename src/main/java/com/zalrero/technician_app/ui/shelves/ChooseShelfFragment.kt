/*
 * Shows a list of shelves and lets the user pick one and assign to it, driven by
 * ChooseShelfViewModel. The fragment collects two flows from the view model while started: view
 * states and one-off actions. It also asks the view model to fetch shelves. Taps become
 * ChooseShelvesEvent values passed to handleEvents. The resulting states redraw the list, the
 * progress indicator, the subtitle and the assign bar. Navigation goes to the create and edit
 * dialogs, and back after a successful assignment. Every tap also sends an analytics event.
 */
package com.zalrero.technician_app.ui.shelves

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zalrero.technician_app.R
import com.zalrero.technician_app.analytic.AnalyticsReporter
import com.zalrero.technician_app.databinding.FragmentShelfListBinding
import com.zalrero.technician_app.model.ui.UIShelfInfo
import com.zalrero.technician_app.utils.LocaleHelper
import com.zalrero.technician_app.utils.displayErrorConnectionErrorWithRetry
import com.zalrero.technician_app.utils.hide
import com.zalrero.technician_app.utils.setDebounceOnClickListener
import com.zalrero.technician_app.utils.show
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class ChooseShelfFragment : Hilt_ChooseShelfFragment(R.layout.fragment_shelf_list),
    ShelvesAdapter.OnShelfEventsListener {

    private val binding by viewBinding(FragmentShelfListBinding::bind)
    /**
     * Created once per fragment instance with an empty list. The fragment itself receives row
     * clicks and check changes through OnShelfEventsListener.
     */
    private val itemAdapter = ShelvesAdapter(listOf(), this)
    internal val viewModel by viewModels<ChooseShelfViewModel>()

    @Inject
    lateinit var analyticsReporter: AnalyticsReporter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each flow is collected in its own child coroutine so that one collector never blocks the
        // other. Collection pauses while the fragment is below STARTED.
        lifecycleScope.launchWhenStarted {
            launch {
                viewModel.viewStates().collect { render(it) }
            }

            launch {
                viewModel.actions.collect { action -> renderActions(action) }
            }
        }

        // This runs once, the first time the fragment reaches RESUMED, not on every later resume.
        lifecycleScope.launchWhenResumed {
            launch { viewModel.handleEvents(ChooseShelvesEvent.FetchShelves) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initRecycleView()

        binding.backArrow.setDebounceOnClickListener {
            analyticsReporter.sendClickEvent("Back icon")
            findNavController().popBackStack()
        }

        binding.addNewShelfBtn.setDebounceOnClickListener {
            analyticsReporter.sendClickEvent("Add new shelf")
            findNavController().navigate(ChooseShelfFragmentDirections.actionCreateShelfDialog())
        }

        binding.emptyDataParent.createShelfBtn.setDebounceOnClickListener {
            analyticsReporter.sendClickEvent(LocaleHelper.getDefaultLocale(R.string.create_shelf))
            findNavController().navigate(ChooseShelfFragmentDirections.actionCreateShelfDialog())
        }

        binding.assignBtn.setDebounceOnClickListener {
            analyticsReporter.sendClickEvent(LocaleHelper.getDefaultLocale(R.string.assign))
            // The assign button sends true, while the error retry and the override confirmation
            // send false; what the flag changes is decided inside the view model.
            viewModel.handleEvents(ChooseShelvesEvent.AssignControllerToShelf(true))
        }
    }

    /**
     * The two error actions show a retry prompt whose retry re-sends the failing event: a fetch
     * for shelf errors, or an assignment with false for assignment errors. Any action not matched
     * here is ignored.
     */
    internal fun renderActions(action: ChooseShelfAction) {
        Timber.v("Got action = $action")
        when (action) {
            is ChooseShelfAction.ShowErrorGettingShelves -> {
                displayError(
                    action.error,
                    action.errorResource,
                    action.errorReason
                ) { viewModel.handleEvents(ChooseShelvesEvent.FetchShelves) }
            }

            is ChooseShelfAction.ShowAssigningCreatingShelf -> {
                displayError(
                    action.error,
                    action.errorResource,
                    action.errorReason
                ) { viewModel.handleEvents(ChooseShelvesEvent.AssignControllerToShelf(false)) }
            }

            is ChooseShelfAction.CompletedAssigningShelf -> handleAssignedToShelf()
            is ChooseShelfAction.AskUserForShelfAssociationOverride -> askUserForOverrideShelf()
            else -> {}
        }
    }

    /**
     * Passes the enum constant's name, not the enum, as the error reason string to the shared
     * retry helper.
     */
    private fun displayError(
        error: String?,
        errorResource: Int?,
        errorReason: ChooseShelfActionError,
        retryAction: () -> Unit
    ) {
        displayErrorConnectionErrorWithRetry(
            error,
            errorResource,
            errorReason.name,
            analyticsReporter
        ) { retryAction() }
    }

    /**
     * The dialog cannot be dismissed by tapping outside it, so the user must choose a button.
     * Cancel only closes it and sends nothing to the view model.
     */
    private fun askUserForOverrideShelf() {
        //show analytics
        analyticsReporter.sendPopupEvent(LocaleHelper.getDefaultLocale(R.string.assign_to_shelf))
        val builder = MaterialAlertDialogBuilder(requireContext()).apply {
            setTitle(R.string.assign_to_shelf)
                .setMessage(R.string.shelf_assigned_override)
                .setCancelable(false)
                .setNegativeButton(R.string.cancel_dialog_button) { dialogInterface, _ ->
                    analyticsReporter.sendDialogButtonClickEvent(
                        LocaleHelper.getDefaultLocale(
                            R.string.assign_to_shelf,
                        ), LocaleHelper.getDefaultLocale(R.string.cancel_dialog_button)
                    )
                    dialogInterface.dismiss()
                }
                .setPositiveButton(R.string.ok_dialog_button) { dialogInterface, _ ->
                    analyticsReporter.sendDialogButtonClickEvent(
                        LocaleHelper.getDefaultLocale(
                            R.string.assign_to_shelf,
                        ), LocaleHelper.getDefaultLocale(R.string.ok_dialog_button)
                    )
                    viewModel.handleEvents(ChooseShelvesEvent.AssignControllerToShelf(false))
                    dialogInterface.dismiss()
                }
            show()
        }
    }

    /**
     * A state with LoadingState.Default changes neither the progress indicator nor the list. The
     * list is only replaced on DoneLoading, so an IsLoading state keeps showing the previous rows.
     */
    internal fun render(viewState: ChooseShelfViewState) {
        updateAssignedToShelf(viewState.assignedToShelf)

        when (viewState.loadingState) {
            LoadingState.IsLoading -> showProgressIndicator()
            LoadingState.DoneLoading -> {
                hideProgressIndicator()
                updateShelfList(viewState.shelvesList)
            }
            LoadingState.Default -> {
            }
        }

        // indexOf compares by equality and gives -1 when nothing is selected or the selection is
        // not in the list. For example, a null selection yields -1.
        handleSelectedShelf(
            viewState.selectedShelf,
            viewState.shelvesList.indexOf(viewState.selectedShelf)
        )
    }

    private fun updateAssignedToShelf(assignedToShelf: UIShelfInfo?) {
        if (assignedToShelf == null) {
            binding.toolbarSubTitleTxt.hide()
        } else {
            // The resource string is used as the format pattern, and the shelf name fills its
            // placeholder.
            binding.toolbarSubTitleTxt.text =
                String.format(
                    getString(R.string.currently_assigned_to),
                    assignedToShelf.name
                )
            binding.toolbarSubTitleTxt.show()
        }
    }

    /**
     * The assign container is shown when a shelf is selected but is never hidden here, so it stays
     * visible once shown.
     */
    private fun handleSelectedShelf(selectedShelf: UIShelfInfo?, indexOfSelected: Int) {
        binding.shelvesListRv.scrollToPosition(indexOfSelected)

        selectedShelf?.let {
            binding.shelfAssignContainer.show()
            binding.selectedShelf.text = selectedShelf.name
        }
    }

    /**
     * Confirms the assignment with a short toast, then leaves the screen by popping the back
     * stack.
     */
    private fun handleAssignedToShelf() {
        Toast.makeText(requireContext(), R.string.shelf_assigned, Toast.LENGTH_SHORT).show()
        findNavController().popBackStack()
    }

    private fun showProgressIndicator() {
        binding.chooseShelfProgress.show()
    }

    private fun hideProgressIndicator() {
        binding.chooseShelfProgress.hide()
    }

    /**
     * On an empty list the adapter is not updated, so it keeps its old rows behind the hidden
     * RecyclerView.
     */
    private fun updateShelfList(list: List<UIShelfInfo>) {
        if (list.isNotEmpty()) {
            binding.emptyDataParent.root.hide()
            binding.shelvesListRv.show()
            itemAdapter.updateShelves(list)
        } else {
            binding.emptyDataParent.root.show()
            binding.shelvesListRv.hide()
        }
    }

    private fun initRecycleView() {
        binding.shelvesListRv.apply {
            // With no item animator, updates from updateShelves redraw rows without change
            // animations.
            itemAnimator = null
            layoutManager = LinearLayoutManager(context)
            adapter = itemAdapter
        }
    }

    override fun onShelfClicked(shelfInfo: UIShelfInfo) {
        Timber.v("onShelfClicked $shelfInfo")

        // Skips analytics and navigation when the fragment is detached and has no context.
        context?.let {
            analyticsReporter.sendClickEvent(
                "Shelf Selected",
                mapOf(
                    Pair("Click Shelf ID", shelfInfo.id.toString()),
                    Pair("Click Shelf Name", shelfInfo.name.toString())
                )
            )

            findNavController().navigate(
                ChooseShelfFragmentDirections.actionEditShelfDialog(
                    shelfInfo
                )
            )
        }
    }

    /**
     * The analytics event always reports the checked state as true. The selection itself comes
     * back through the next view state as selectedShelf.
     */
    override fun onShelfCheckChanged(shelfInfo: UIShelfInfo, index: Int) {
        Timber.v("onShelfCheckChanged $shelfInfo index = $index")
        analyticsReporter.sendCheckChangedEvent(
            "Shelf Selected",
            true, mapOf(
                Pair("Selected Shelf ID", shelfInfo.id.toString()),
                Pair("Selected Shelf Name", shelfInfo.name.toString())
            )
        )
        viewModel.handleEvents(ChooseShelvesEvent.ShelfSelected(shelfInfo))
    }
}
