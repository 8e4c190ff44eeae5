/*
 * Lets the user pick a store from a list, then opens either the QR scanner or the permissions
 * screen. The fragment collects view states and one-off actions from ChooseStoreViewModel, asks it
 * for stores once it first resumes, and pushes each loaded list into StoresAdapter. A ShowError
 * action opens a dialog whose retry button sends FetchStores again and whose cancel button leaves
 * the screen. Back-arrow, store and dialog-button clicks are all reported through
 * AnalyticsReporter.
 */
package com.zalrero.technician_app.ui.choosestore

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zalrero.technician_app.R
import com.zalrero.technician_app.analytic.AnalyticsReporter
import com.zalrero.technician_app.databinding.FragmentChooseStoreBinding
import com.zalrero.technician_app.model.ui.UIStoreInfo
import com.zalrero.technician_app.utils.LocaleHelper
import com.zalrero.technician_app.utils.RequiredPermissions
import com.zalrero.technician_app.utils.hide
import com.zalrero.technician_app.utils.setDebounceOnClickListener
import com.zalrero.technician_app.utils.show
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ChooseStoreFragment : Hilt_ChooseStoreFragment(R.layout.fragment_choose_store),
    StoresAdapter.OnStoreClickListener {
    private val binding by viewBinding(FragmentChooseStoreBinding::bind)
    /**
     * Created with an empty list before any view exists. The fragment itself receives item clicks,
     * and render later replaces the contents.
     */
    private val itemAdapter = StoresAdapter(emptyList(), this)

    private val viewModel: ChooseStoreViewModel by viewModels()

    @Inject
    lateinit var analyticsReporter: AnalyticsReporter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both collectors are suspended while the fragment is below the started state. They are
        // launched in onCreate, so each subscribes once per fragment instance rather than once per
        // view. Null view states are skipped.
        lifecycleScope.launchWhenStarted {
            launch {
                viewModel.viewStates()
                    .collect { it?.let { state -> render(state) } }
            }
            launch {
                viewModel.viewActions()
                    .collect { renderActions(it) }
            }
        }
        // This block runs once, on the first resume. A later fetch comes only from the error
        // dialog's retry button.
        lifecycleScope.launchWhenResumed {
            launch {
                viewModel.handleEvents(ChooseStoreEvent.FetchStores)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.backArrow.setDebounceOnClickListener {
            analyticsReporter.sendClickEvent("Back icon")
            findNavController().popBackStack()
        }
        initRecycleView()
    }

    /**
     * Only ShowError is handled, and any other action is ignored.
     */
    private fun renderActions(action: ChooseStoreAction) {
        if (action is ChooseStoreAction.ShowError) {
            displayError(action.error, action.errorResource, action.errorReason)
        }
    }

    private fun displayError(
        error: String?,
        errorResource: Int?,
        errorReason: ChooseStoreActionError,
    ) {
        // A literal error text takes priority over the string resource. If both are null, the
        // dialog shows a title with no message.
        val errorMessage = error ?: errorResource?.let { getString(errorResource) }
        // The popup event carries the enum name of the error reason under the key "reason".
        analyticsReporter.sendPopupEvent(
            LocaleHelper.getDefaultLocale(R.string.connection_failed_title),
            mapOf("reason" to errorReason.name)
        )
        // Because the dialog is not cancelable, the user must choose one of its buttons. Cancel
        // pops this screen off the back stack, and retry asks the view model to fetch again.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.connection_failed_title)
            .setMessage(errorMessage)
            .setCancelable(false)
            .setNegativeButton(R.string.cancel_dialog_button) { dialog, _ ->
                analyticsReporter.sendDialogButtonClickEvent(
                    LocaleHelper.getDefaultLocale(R.string.connection_failed_title),
                    LocaleHelper.getDefaultLocale(R.string.cancel_dialog_button)
                )
                findNavController().popBackStack()
                dialog.dismiss()
            }
            .setPositiveButton(R.string.retry_dialog_button) { dialog, _ ->
                analyticsReporter.sendDialogButtonClickEvent(
                    LocaleHelper.getDefaultLocale(R.string.connection_failed_title),
                    LocaleHelper.getDefaultLocale(R.string.retry_dialog_button)
                )
                viewModel.handleEvents(ChooseStoreEvent.FetchStores)
                dialog.dismiss()
            }
            .show()
    }

    /**
     * While loading, only the spinner changes. The list keeps its previous items until a state
     * with isLoading false arrives.
     */
    private fun render(storeViewState: ChooseStoreViewState) {
        if (storeViewState.isLoading) {
            showProgressIndicator()
        } else {
            hideProgressIndicator()
            updateStoreList(storeViewState.visualItems)
        }
    }

    private fun showProgressIndicator() {
        binding.chooseStoreProgress.show()
    }

    private fun hideProgressIndicator() {
        binding.chooseStoreProgress.hide()
    }

    private fun updateStoreList(list: List<UIStoreInfo>) {
        itemAdapter.updateStores(list)
    }

    private fun initRecycleView() {
        binding.storesListRv.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = itemAdapter
        }
    }

    override fun onStoreItemClicked(storeInfo: UIStoreInfo) {
        // If the fragment is not attached to a context, the click is dropped entirely: no
        // analytics, no save and no navigation.
        context?.let { context ->
            analyticsReporter.sendClickEvent(
                "Store Selected",
                mapOf(
                    "Click Store ID" to storeInfo.id,
                    "Click Store Name" to storeInfo.name
                )
            )
            // The chosen store is saved before navigating, whichever screen comes next.
            viewModel.saveCurrentStore(storeInfo)
            // When every required permission is granted, the scanner opens. Otherwise the
            // permissions screen opens, receiving the same store.
            RequiredPermissions.isAllGranted(context).let { isAllGranted ->
                if (isAllGranted) {
                    navigateToScanQRScreen(storeInfo)
                } else if (!isAllGranted) {
                    navigateToPermissionScreen(storeInfo)
                }
            }
        }
    }

    /**
     * Both navigation helpers pass the selected UIStoreInfo as an argument through the generated
     * ChooseStoreFragmentDirections.
     */
    private fun navigateToPermissionScreen(storeInfo: UIStoreInfo) {
        val action = ChooseStoreFragmentDirections
            .actionChooseStoreFragmentToPermissionsFragment(storeInfo)
        findNavController().navigate(action)
    }

    private fun navigateToScanQRScreen(storeInfo: UIStoreInfo) {
        val action = ChooseStoreFragmentDirections
            .actionChooseStoreFragmentToScanQRFragment(storeInfo)
        findNavController().navigate(action)
    }
}
