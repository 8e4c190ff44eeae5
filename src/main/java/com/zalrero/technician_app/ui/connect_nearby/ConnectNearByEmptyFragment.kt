/*
 * Shows the empty result of a nearby scan. The back arrow and the OK button each report a click
 * event and then pop the back stack, so both return to the previous destination.
 */
package com.zalrero.technician_app.ui.connect_nearby

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.zalrero.technician_app.R
import com.zalrero.technician_app.databinding.FragmentConnectNearbyEmptyBinding
import com.zalrero.technician_app.utils.LocaleHelper
import com.zalrero.technician_app.utils.setDebounceOnClickListener
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ConnectNearByEmptyFragment :
  Hilt_ConnectNearByEmptyFragment(R.layout.fragment_connect_nearby_empty) {

  /**
   * The binding is created from the inflated layout, so it can only be used once onViewCreated
   * runs.
   */
  private val binding by viewBinding(FragmentConnectNearbyEmptyBinding::bind)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.backArrow.setDebounceOnClickListener {
      analyticsReporter.sendClickEvent("Back icon")
      findNavController().popBackStack()
    }

    binding.okBtn.setDebounceOnClickListener {
      // The label comes from LocaleHelper using the try_again resource, unlike the fixed text
      // reported for the back arrow.
      analyticsReporter.sendClickEvent(LocaleHelper.getDefaultLocale(R.string.try_again))
      findNavController().popBackStack()
    }
  }

}
