/*
 * Shows the shelf-editing dialog. It reads the shelf passed in through navigation arguments, fills
 * the form from it, and on the action button packs the edited fields into a UIUpdatedShelfInfo
 * that goes to the view model as an EditShelf event. The binding and viewModel come from the base
 * class. The args field is the one source of the original shelf for every override here.
 */
package com.zalrero.technician_app.ui.shelves

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import com.zalrero.technician_app.R
import com.zalrero.technician_app.model.ui.UIUpdatedShelfInfo
import com.zalrero.technician_app.utils.show
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class EditShelfDialogFragment : Hilt_EditShelfDialogFragment() {

    private val args: EditShelfDialogFragmentArgs by navArgs()

    override fun getActionButtonStringRes(): Int = R.string.save

    /**
     * Builds "<id> / <name>" with only the id tinted; for id 12 and name A1 the text is "12 / A1",
     * and the purple span covers indices 0 to 2, so only "12" is coloured.
     */
    override fun getTitleText(): Spannable {
        val name = args.shelfInfo.name
        val id = args.shelfInfo.id.toString()
        val text = SpannableString("$id / $name")
        // Exclusive-exclusive bounds keep the colour from spreading to text inserted at either
        // edge of the id.
        text.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(requireContext(), R.color.color_medium_purple)
            ),
            0,
            id.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return text
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Makes the edit-only widget group visible after super.onViewCreated has run.
        binding.editWidgetGroup.show()
    }

    override fun populateFields() {
        val shelfInfo = args.shelfInfo

        binding.shelfNameLayout.editText?.setText(shelfInfo.name)
        binding.aisleLayout.editText?.setText(shelfInfo.retailerAisleLocation)
        binding.bayLayout.editText?.setText(shelfInfo.retailerBayLocation)
        binding.sideLayout.editText?.setText(shelfInfo.retailerSideLocation)

        // Both buttons are set explicitly so exactly one direction is checked: inversion true
        // means right-to-left and false means left-to-right, which matches how onAction reads
        // rightToLeft back.
        if (shelfInfo.bayNumberInversion) {
            binding.leftToRight.isChecked = false
            binding.rightToLeft.isChecked = true
        } else {
            binding.leftToRight.isChecked = true
            binding.rightToLeft.isChecked = false
        }

        binding.topShelfExcluding.isChecked = shelfInfo.excludeTopShelf
        binding.promotion.isChecked = shelfInfo.isPromotion
        // A null count shows "n/a"; otherwise the count is both the plural selector and the format
        // argument, so 3 picks the matching plural form and fills in 3.
        binding.sensorCount.text = shelfInfo.sensorsCount?.let {
            resources.getQuantityString(R.plurals.sensor_count, it, it)
        } ?: "n/a"
        binding.contollerCount.text = shelfInfo.controllersCount?.let {
            resources.getQuantityString(R.plurals.controller_count, it, it)
        } ?: "n/a"
    }

    /**
     * Only the rightToLeft state is stored, as bayNumberInversion. The shelf id comes from args
     * and must be non-null, since !! throws otherwise. The sensor and controller counts are not
     * sent, because the form only displays them.
     */
    override fun onAction() {
        val updatedShelfInfo = UIUpdatedShelfInfo(
            shelfID = args.shelfInfo.id!!,
            name = binding.shelfNameLayout.editText?.text.toString(),
            retailerAisleLocation = binding.aisleLayout.editText?.text.toString(),
            retailerSideLocation = binding.sideLayout.editText?.text.toString(),
            retailerBayLocation = binding.bayLayout.editText?.text.toString(),
            bayNumberInversion = binding.rightToLeft.isChecked,
            excludeTopShelf = binding.topShelfExcluding.isChecked,
            isPromotion = binding.promotion.isChecked
        )
        viewModel.handleEvents(ChooseShelvesEvent.EditShelf(updatedShelfInfo))
    }

    /**
     * Passes the original shelf to the view model along with the typed name, so the check can take
     * the shelf being edited into account.
     */
    override fun validateName(): Boolean {
        return viewModel.validateExistingShelfName(
            binding.shelfNameLayout.editText?.text.toString(),
            args.shelfInfo
        )
    }
}
