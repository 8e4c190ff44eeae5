/*
 * Tells RecyclerView's DiffUtil which project rows match and which changed. Items match when they
 * are equal as whole objects, and their contents count as unchanged when the names are equal.
 */
package com.zalrero.technician_app.ui.chooseProject

import androidx.recyclerview.widget.DiffUtil
import com.zalrero.technician_app.model.ui.UIProjectInfo

/**
 * The new list comes before the old list in the constructor, so callers must pass them in that
 * order.
 */
class ChooseProjectDiffUtil(private val newList: List <UIProjectInfo>, private val oldList: List<UIProjectInfo>):DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return newList[newItemPosition] == oldList[oldItemPosition]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return newList[newItemPosition].name == oldList[oldItemPosition].name
    }


}
