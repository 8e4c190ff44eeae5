/*
 * Bottom sheet that offers two choices: assign the device to the shelf named in its navigation
 * arguments, or pick another shelf. The first button's label is filled from the shelf name. Each
 * click dismisses the sheet first and then forwards a DeviceConfigEvent to a DeviceConfigViewModel
 * shared with the parent's primary navigation fragment.
 */
package com.zalrero.technician_app.ui.deviceconfig.wizardscreens.shelfAssign

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zalrero.technician_app.R
import com.zalrero.technician_app.databinding.BottomSheetAssingShelfBinding
import com.zalrero.technician_app.ui.deviceconfig.DeviceConfigEvent
import com.zalrero.technician_app.ui.deviceconfig.DeviceConfigViewModel

class ShelfAssignDialog : BottomSheetDialogFragment() {

    private val args: ShelfAssignDialogArgs by navArgs()
    /**
     * Scoping the ViewModel to the parent's primary navigation fragment lets events reach the
     * instance that fragment holds. The !! throws if no primary navigation fragment is set when
     * the ViewModel is first used, which happens on a click.
     */
    private val viewModel: DeviceConfigViewModel by viewModels(ownerProducer = {
        requireParentFragment().childFragmentManager.primaryNavigationFragment!!
    })

    private lateinit var binding: BottomSheetAssingShelfBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BottomSheetAssingShelfBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any format placeholders in the assigned_to_shelf string receive the shelf name.
        binding.assignToShelfBtn.text =
            requireContext().getString(R.string.assigned_to_shelf).format(
                args.shelfInfo.name
            )
        binding.assignToShelfBtn.setOnClickListener {
            dismiss()
            viewModel.handleEvents(
                DeviceConfigEvent.AssignDeviceToLastSelectedShelf(
                    true
                )
            )
        }
        binding.assignToAnotherShelfBtn.setOnClickListener {
            dismiss()
            viewModel.handleEvents(DeviceConfigEvent.OpenSelectShelvesPage)
        }

    }
}
