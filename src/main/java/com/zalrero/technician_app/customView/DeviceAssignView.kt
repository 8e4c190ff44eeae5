/*
 * Shows one of two inflated groups: either an unassigned group, or an assigned group whose text
 * names the shelf. It keeps that choice across view state save and restore. setAssigned is the one
 * place that switches the groups and stores the flag and name. onSaveInstanceState packs them with
 * the parent's state into a Bundle, and onRestoreInstanceState unpacks them and replays
 * setAssigned.
 */
package com.zalrero.technician_app.customView

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.zalrero.technician_app.R
import com.zalrero.technician_app.databinding.ViewDeviceAssignBinding
import com.zalrero.technician_app.utils.hide
import com.zalrero.technician_app.utils.show

private const val IS_ASSIGNED = "isAssigned"
private const val SHELF_NAME = "shelfName"
private const val SUPER_STATE = "superState"

class DeviceAssignView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var isAssigned = false
    private var shelfName: String? = null
    private var binding: ViewDeviceAssignBinding

    init {
        binding = ViewDeviceAssignBinding.inflate(LayoutInflater.from(context), this)
        // This lets Android call the save and restore overrides below; the view also needs an id
        // for its state to be kept.
        isSaveEnabled = true
    }

    fun setAssigned(
        isAssigned: Boolean,
        name: String? = ""
    ) {
        this.isAssigned = isAssigned
        shelfName = name
        if (isAssigned) {
            binding.assignGrp.hide()
            binding.assignedGrp.show()
            binding.assignedTxt.text = String.format(context.getString(R.string.assigned_to), shelfName)
        } else {
            binding.assignGrp.show()
            binding.assignedGrp.hide()
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val bundle = Bundle()
        bundle.putBoolean(IS_ASSIGNED, isAssigned)
        bundle.putString(SHELF_NAME, shelfName)
        bundle.putParcelable(SUPER_STATE, super.onSaveInstanceState())
        return bundle
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        var superState = state
        if (state is Bundle) {
            val isAssigned = state.getBoolean(IS_ASSIGNED, false)
            val shelfName = state.getString(SHELF_NAME, "")
            // Only the assigned case is replayed; an unassigned view keeps whatever groups its
            // layout shows after inflation.
            if (isAssigned)
                setAssigned(isAssigned, shelfName)
            // This assumes the Bundle came from onSaveInstanceState above; without the SUPER_STATE
            // entry the !! throws.
            superState = state.getParcelable(SUPER_STATE)!!
        }
        super.onRestoreInstanceState(superState)
    }
}
