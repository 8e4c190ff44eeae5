/*
 * Adapts a list of id and sensor pairs for a drag-and-drop list, binding each sensor's display
 * text and image into a row. The Long in each pair is the item id the drag library asks for, and
 * the whole pair is stored as the row view's tag. The caption is shown or hidden for all rows by
 * textVisible, fixed at construction.
 */
package com.zalrero.technician_app.ui.sensorsPosition

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.util.Pair
import com.zalrero.technician_app.databinding.SensorColumnItemBinding
import com.zalrero.technician_app.model.ui.UISensorInfo
import com.zalrero.technician_app.model.ui.displayString
import com.zalrero.technician_app.utils.hide
import com.zalrero.technician_app.utils.show
import com.zalrero.technician_app.utils.showImage
import com.woxthebox.draglistview.DragItemAdapter

class SensorColumnItemAdapter(
    itemList: ArrayList<Pair<Long, UISensorInfo>>,
    private val textVisible: Boolean
) : DragItemAdapter<Pair<Long, UISensorInfo>, SensorColumnItemAdapter.ViewHolder>() {

    init {
        setItemList(itemList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = SensorColumnItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // mItemList is the base adapter's list, filled by setItemList in init.
        val item: UISensorInfo = mItemList[position].second
        holder.titleText.text = item.displayString()
        holder.image.showImage(item.imageUrl)
        // Stores the whole pair so code handling the view can recover both the id and the sensor.
        holder.itemView.tag = mItemList[position]

        if (!textVisible)
            holder.titleText.hide()
        else
            holder.titleText.show()
    }

    /**
     * The pair's Long key becomes the item's identity while rows are dragged and reordered.
     */
    override fun getUniqueItemId(position: Int): Long {
        return mItemList[position].first
    }

    /**
     * The item layout serves as the drag handle, and true makes dragging start on long press.
     */
    inner class ViewHolder(binding: SensorColumnItemBinding) : DragItemAdapter.ViewHolder(binding.root, binding.itemLayout.id, true) {
        var titleText = binding.titleTxt
        var image = binding.image
        /**
         * Left empty, so plain taps on a row do nothing.
         */
        override fun onItemClicked(view: View) {
        }
    }
}
