/*
 * An abstract full-screen dialog that holds the shared screen logic for creating or updating a
 * shelf, while subclasses supply the title, button text, name check, field population and the
 * final action. It collects view states and one-shot actions from a ChooseShelfViewModel shared
 * with the parent screen. It shows or hides a progress indicator, dismisses itself on completion,
 * or shows a connection error with a retry. Pressing the action button, or retrying, first
 * requires all four text fields to be non-empty, then the subclass name check, and only then calls
 * onAction. The two direction toggles are kept opposite, and taps and check changes send analytics
 * events.
 */
package com.zalrero.technician_app.ui.shelves

import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.TextWatcher
import android.view.View
import android.widget.CompoundButton
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.zalrero.technician_app.R
import com.zalrero.technician_app.analytic.AnalyticsReporter
import com.zalrero.technician_app.databinding.FragmentShelfCreateUpdateBinding
import com.zalrero.technician_app.utils.LocaleHelper
import com.zalrero.technician_app.utils.displayErrorConnectionErrorWithRetry
import com.zalrero.technician_app.utils.displayOneButtonGeneralError
import com.zalrero.technician_app.utils.hide
import com.zalrero.technician_app.utils.setDebounceOnClickListener
import com.zalrero.technician_app.utils.show
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import timber.log.Timber

abstract class ShelfOperationDialogFragment : DialogFragment(R.layout.fragment_shelf_create_update) {

    protected val binding: FragmentShelfCreateUpdateBinding by viewBinding(FragmentShelfCreateUpdateBinding::bind)

    /**
     * The view model is owned by the parent fragment's primary navigation fragment, so this dialog
     * and that screen share state. The parent must have such a fragment set, or the lookup throws.
     */
    protected val viewModel: ChooseShelfViewModel by viewModels(
        ownerProducer = {
            requireParentFragment().childFragmentManager.primaryNavigationFragment!!
        }
    )

    /**
     * Used by every click listener and by both error dialogs, so injection must complete before
     * the view is created.
     */
    @Inject
    lateinit var analyticsReporter: AnalyticsReporter

    @StringRes
    protected abstract fun getActionButtonStringRes(): Int

    protected abstract fun getTitleText(): Spannable

    protected abstract fun validateName(): Boolean

    protected abstract fun populateFields()

    protected abstract fun onAction()

    override fun getTheme(): Int = R.style.FullScreenDialogTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both flows are collected in separate child coroutines so neither blocks the other.
        // Collection pauses while the dialog is below STARTED.
        lifecycleScope.launchWhenStarted {
            // Null view states are skipped rather than rendered.
            launch { viewModel.viewStates().collect { it?.let { viewState -> render(viewState) } } }
            launch { viewModel.actions.collect { action -> renderActions(action) } }
        }
    }

    fun render(viewState: ChooseShelfViewState) {
        when (viewState.loadingState) {
            LoadingState.IsLoading -> showProgressIndicator()
            LoadingState.DoneLoading -> hideProgressIndicator()
            // Leaves the progress indicator in whatever state it already has.
            LoadingState.Default -> {
            }
        }
    }

    private fun showProgressIndicator() {
        binding.createShelfProgress.show()
    }

    private fun hideProgressIndicator() {
        binding.createShelfProgress.hide()
    }

    fun renderActions(action: ChooseShelfAction) {
        Timber.v("Got action = $action")
        // Any other action type is ignored by this dialog.
        when (action) {
            is ChooseShelfAction.ShowErrorCreatingUpdatingShelf -> displayError(action.error, action.errorResource, action.errorReason)
            ChooseShelfAction.CompletedAddUpdateShelf -> dismiss()
            else -> {}
        }
    }

    private fun displayError(
        error: String?,
        errorResource: Int?,
        errorReason: ChooseShelfActionError,
    ) {
        // The retry path goes through handleAction, not onAction, so the current field contents
        // are validated again before the operation is repeated.
        displayErrorConnectionErrorWithRetry(error, errorResource, errorReason.name, analyticsReporter) {
            handleAction()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The abstract hooks are called here because the binding is only usable once the view
        // exists.
        binding.toolbarTitleTxt.text = getTitleText()
        binding.actionBtn.setText(getActionButtonStringRes())
        binding.exitBtn.setDebounceOnClickListener {
            analyticsReporter.sendClickEvent("Exit icon")
            dismiss()
        }
        // Fields are populated before any listener is attached. Setting toggles or text here
        // therefore triggers neither handleInversion, the analytics check events nor the
        // error-clearing watchers.
        populateFields()
        // Each toggle has two listeners: the check-change listener keeps the pair exclusive, and
        // the click listener below sends the analytics event.
        binding.leftToRight.setOnCheckedChangeListener { buttonView, isChecked ->
            handleInversion(buttonView, isChecked)
        }

        binding.leftToRight.setDebounceOnClickListener {
            analyticsReporter.sendClickEvent(LocaleHelper.getDefaultLocale(R.string.left_to_right))
        }

        binding.rightToLeft.setOnCheckedChangeListener { buttonView, isChecked ->
            handleInversion(buttonView, isChecked)
        }

        binding.rightToLeft.setDebounceOnClickListener {
            analyticsReporter.sendClickEvent(LocaleHelper.getDefaultLocale(R.string.right_to_left))
        }
        binding.actionBtn.setDebounceOnClickListener {
            analyticsReporter.sendClickEvent(LocaleHelper.getDefaultLocale(getActionButtonStringRes()))
            handleAction()
        }
        // Each watcher clears its own layout's error on any edit, so an error set by
        // validateInputFields disappears as soon as the user types in that field.
        binding.shelfNameLayout.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                binding.shelfNameLayout.error = null
            }
        })
        binding.aisleLayout.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                binding.aisleLayout.error = null
            }
        })
        binding.sideLayout.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                binding.sideLayout.error = null
            }
        })
        binding.bayLayout.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                binding.bayLayout.error = null
            }
        })
        // Only reports the new state; these two checkboxes are not read anywhere else in this
        // class.
        binding.topShelfExcluding.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            analyticsReporter.sendCheckChangedEvent(
                    LocaleHelper.getDefaultLocale(R.string.top_shelf_excluding), isChecked
            )
        }
        binding.promotion.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            analyticsReporter.sendCheckChangedEvent(
                    LocaleHelper.getDefaultLocale(R.string.promotion), isChecked
            )
        }
    }

    private fun handleAction() {
        // The && short-circuits, so the name check and its dialog run only when every field is
        // non-empty.
        if (validateInputFields() && validateNameValidity()) {
            onAction()
        }
    }

    private fun validateNameValidity(): Boolean {
        val isNameValid = validateName()
        if (!isNameValid) {
            // A modal error is shown for an invalid name, unlike empty fields, which get inline
            // errors.
            displayOneButtonGeneralError(
                    R.string.shelf_name_error_title,
                    R.string.shelf_name_error_message,
                    R.string.ok_dialog_button,
                    analyticsReporter)
        }
        return isNameValid
    }

    private fun validateInputFields(): Boolean {
        // The method does not return early, so every empty field is marked at once. For example,
        // if both the name and the bay are empty, both layouts show the error and false is
        // returned.
        var valid = true
        if (binding.shelfNameLayout.editText?.text.toString().isEmpty()) {
            binding.shelfNameLayout.error = getString(R.string.field_cannot_be_empty)
            valid = false
        }
        if (binding.aisleLayout.editText?.text.toString().isEmpty()) {
            binding.aisleLayout.error = getString(R.string.field_cannot_be_empty)
            valid = false
        }
        if (binding.sideLayout.editText?.text.toString().isEmpty()) {
            binding.sideLayout.error = getString(R.string.field_cannot_be_empty)
            valid = false
        }

        if (binding.bayLayout.editText?.text.toString().isEmpty()) {
            binding.bayLayout.error = getString(R.string.field_cannot_be_empty)
            valid = false
        }
        return valid
    }

    // Keeps the two direction toggles mutually exclusive.
    private fun handleInversion(buttonView: CompoundButton?, isChecked: Boolean) {
        // Example: checking leftToRight sets rightToLeft to false. That fires this method again
        // with isChecked false, which sets leftToRight to true. Because it is already true, no
        // further callback fires and the chain stops. Unchecking one toggle checks the other, so
        // exactly one stays selected.
        if (buttonView?.id == R.id.left_to_right) {
            binding.rightToLeft.isChecked = !isChecked
        }
        if (buttonView?.id == R.id.right_to_left) {
            binding.leftToRight.isChecked = !isChecked
        }
    }
}
