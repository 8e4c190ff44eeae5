/*
 * Lets DiffUtil compare an old and a new store list so a RecyclerView can apply only the changed
 * rows.
 */
package com.zalrero.technician_app.ui.choosestore

import androidx.recyclerview.widget.DiffUtil

import com.zalrero.technician_app.model.ui.UIStoreInfo

/**
 * Takes the new list first and the old list second; swapping the arguments reverses the computed
 * changes.
 */
class ChooseStoreDiffUtil(
    private val newList: List<UIStoreInfo>,
    private val oldList: List<UIStoreInfo>,
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Identity here is full equality of both entries.
        return newList[newItemPosition] == oldList[oldItemPosition]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Contents count as the same when the ids match.
        return newList[newItemPosition].id == oldList[oldItemPosition].id
    }

}
