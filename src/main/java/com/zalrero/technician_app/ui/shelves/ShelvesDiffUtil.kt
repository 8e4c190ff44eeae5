package com.zalrero.technician_app.ui.shelves

import androidx.recyclerview.widget.DiffUtil
import com.zalrero.technician_app.model.ui.UIShelfInfo

/**
 * Takes the old list first and the new list second, as ShelvesAdapter passes them. A shelf keeps
 * its identity through its id, so a shelf whose selection or counts changed is redrawn in place.
 */
class ShelvesDiffUtil(
    private val oldList: List<UIShelfInfo>,
    private val newList: List<UIShelfInfo>
) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].id == newList[newItemPosition].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Every field is compared, isSelected and the counts included.
        return oldList[oldItemPosition] == newList[newItemPosition]
    }
}
