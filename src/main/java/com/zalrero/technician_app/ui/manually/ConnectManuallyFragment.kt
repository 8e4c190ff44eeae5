/*
 * Lets a technician type a device serial or MAC address by hand, then opens device configuration
 * with it and the store info received as a navigation argument. A text watcher enables the connect
 * button only once the input reaches NUMBER_OF_CHARS characters, and clears any shown error while
 * the input is shorter. Pressing connect reports a click event and checks the text with
 * SerialOrMacValidationUtil. It then either shows the space error on the input layout or passes
 * the lowercased text on as the device name. The back arrow reports a click and pops the back
 * stack.
 */
package com.zalrero.technician_app.ui.manually

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.viewBinding
import com.zalrero.technician_app.R
import com.zalrero.technician_app.analytic.AnalyticsReporter
import com.zalrero.technician_app.databinding.FragmentConnectManuallyBinding
import com.zalrero.technician_app.utils.LocaleHelper
import com.zalrero.technician_app.utils.SerialOrMacValidation
import com.zalrero.technician_app.utils.SerialOrMacValidationUtil
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

// Minimum input length before the connect button is enabled
private const val NUMBER_OF_CHARS = 10

@AndroidEntryPoint
class ConnectManuallyFragment : Hilt_ConnectManuallyFragment(R.layout.fragment_connect_manually) {
    @Inject
    lateinit var analyticsReporter: AnalyticsReporter

    /**
     * The binding is built from requireView(), so it can only be read while the fragment has a
     * view, which holds inside the listeners set up in onViewCreated.
     */
    private val binding: FragmentConnectManuallyBinding by viewBinding { bindFragment ->
        FragmentConnectManuallyBinding.bind(
            bindFragment.requireView()
        )
    }
    /**
     * Read from the fragment's arguments on first access; ConnectManuallyFragmentArgs.fromBundle
     * throws if store_info is absent or null.
     */
    private val args: ConnectManuallyFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.manuallyBackArrow.setOnClickListener {
            analyticsReporter.sendClickEvent("Back icon")
            findNavController().popBackStack()
        }

        binding.manuallyConnectBtn.setOnClickListener {
            analyticsReporter.sendClickEvent(LocaleHelper.getDefaultLocale(R.string.manually_connect))
            val macOrSerial = binding.manuallyConnectValueLayout.editText?.text.toString()
            val error = SerialOrMacValidationUtil.validateInput(macOrSerial)
            // Only these two results lead to an action; any other result leaves the screen as it
            // is.
            when (error) {
                SerialOrMacValidation.SpaceIncluded -> handleValidationError(error)
                SerialOrMacValidation.ValidationPassed -> navigateNext(macOrSerial)
            }
        }

        binding.manuallyConnectValueLayout.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // With 9 characters the button is disabled and any error is cleared. With 10 or more
            // the button is enabled and an error already shown stays until the text changes back
            // below the limit.
            override fun afterTextChanged(s: Editable?) {
                val text = s.toString()
                enableBtn(text.length >= NUMBER_OF_CHARS)
                if (text.length < NUMBER_OF_CHARS) {
                    binding.manuallyConnectValueLayout.error = null
                }
            }
        })
    }

    private fun handleValidationError(error: SerialOrMacValidation) {
        // Maps the validation result to the message shown under the input.
        val errorStringResId = when (error) {
            SerialOrMacValidation.SpaceIncluded -> R.string.manually_connect_space_validation
            else -> null
        }
        binding.manuallyConnectValueLayout.error = getString(errorStringResId ?: 0)

    }

    private fun navigateNext(macOrSerial: String) {
        val storeInfo = args.storeInfo
        // Lowercased, so an entry of "AB12CD34EF" is sent on as "ab12cd34ef"; storeInfo is
        // forwarded unchanged.
        val deviceName: String = macOrSerial.lowercase()
        findNavController().navigate(
            ConnectManuallyFragmentDirections.actionConnectManuallyFragmentToDeviceConfigFragment(
                storeInfo = storeInfo,
                deviceName = deviceName
            )
        )
    }

    private fun enableBtn(enable: Boolean) {
        binding.manuallyConnectBtn.isEnabled = enable
    }

}
