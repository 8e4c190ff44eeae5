/*
 * Supplies the create variant of a shelf dialog by filling in the base class hooks for the button
 * label, title, name validation, field defaults and confirm action. The entered values become a
 * UINewShelfInfo, which is sent to the view model as a CreateShelf event.
 */
package com.zalrero.technician_app.ui.shelves

import android.text.Spannable
import android.text.SpannableString
import com.zalrero.technician_app.R
import com.zalrero.technician_app.model.ui.UINewShelfInfo
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CreateNewShelfDialogFragment : Hilt_CreateNewShelfDialogFragment() {

  override fun getActionButtonStringRes(): Int = R.string.create

  override fun getTitleText(): Spannable = SpannableString(getString(R.string.create_shelf))

  override fun validateName(): Boolean = viewModel.validateNewShelfName(
      binding.shelfNameLayout.editText?.text.toString()
  )

  /**
   * Reads each field through editText?.text.toString(). If a layout has no EditText, this gives
   * the string "null" rather than an empty string. bayNumberInversion takes the rightToLeft state.
   */
  override fun onAction() {
    val info = UINewShelfInfo(
        name = binding.shelfNameLayout.editText?.text.toString(),
        retailerAisleLocation = binding.aisleLayout.editText?.text.toString(),
        retailerSideLocation = binding.sideLayout.editText?.text.toString(),
        retailerBayLocation = binding.bayLayout.editText?.text.toString(),
        bayNumberInversion = binding.rightToLeft.isChecked,
        excludeTopShelf = binding.topShelfExcluding.isChecked,
        isPromotion = binding.promotion.isChecked
    )
    viewModel.handleEvents(ChooseShelvesEvent.CreateShelf(shelf = info))
  }

  /**
   * Sets aisle, bay and side to "1" and the direction to left-to-right. Both direction controls
   * are set here, so exactly one of them starts checked.
   */
  override fun populateFields() {
    with(binding) {
      aisleLayout.editText?.setText("1")
      bayLayout.editText?.setText("1")
      sideLayout.editText?.setText("1")
      leftToRight.isChecked = true
      rightToLeft.isChecked = false
      topShelfExcluding.isChecked = false
      promotion.isChecked = false
    }
  }
}
