/*
 * Binds a list of UIShelfInfo to shelf rows in a RecyclerView and forwards row clicks and checkbox
 * changes to an OnShelfEventsListener. updateShelves swaps in a new list and uses ShelvesDiffUtil
 * to dispatch only the changed positions. Each row reads the adapter's current shelfList when it
 * reports a check change, so it always reports against the latest list.
 */
package com.zalrero.technician_app.ui.shelves

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.zalrero.technician_app.R
import com.zalrero.technician_app.databinding.ItemShelfBinding
import com.zalrero.technician_app.model.ui.UIShelfInfo
import com.zalrero.technician_app.utils.hide
import com.zalrero.technician_app.utils.show

class ShelvesAdapter(
    private var shelfList: List<UIShelfInfo>,
    private val listener: OnShelfEventsListener
) : RecyclerView.Adapter<ShelvesAdapter.ShelfViewHolder>() {

    interface OnShelfEventsListener {
        fun onShelfCheckChanged(shelfInfo: UIShelfInfo, index: Int)
        fun onShelfClicked(shelfInfo: UIShelfInfo)
    }

    fun updateShelves(newList: List<UIShelfInfo>) {
        // The diff is computed against the old list first. shelfList is replaced before
        // dispatching, because dispatched updates rebind rows that read shelfList by position.
        val diffResult = DiffUtil.calculateDiff(ShelvesDiffUtil(shelfList, newList))
        shelfList = newList
        diffResult.dispatchUpdatesTo(this)
    }

    inner class ShelfViewHolder(item: ItemShelfBinding) : RecyclerView.ViewHolder(item.root) {
        private val root = item.itemViewShelfLayout
        private val name = item.shelfName
        private val id = item.shelfId
        private val checked = item.checked
        private val aisle = item.aisleData
        private val side = item.sideData
        private val bay = item.bayData
        private val inversion = item.inversionData
        private val topShelf = item.topShelfData
        private val promotion = item.promotion
        private val controllerCount = item.controllerCount
        private val sensorCount = item.sensorCount

        fun bind(shelfInfo: UIShelfInfo) {
            name.text = shelfInfo.name
            id.text = shelfInfo.id.toString()
            aisle.text = shelfInfo.retailerAisleLocation
            side.text = shelfInfo.retailerSideLocation
            bay.text = shelfInfo.retailerBayLocation
            sensorCount.text = shelfInfo.sensorsCount?.toString() ?: "n/a"
            controllerCount.text = shelfInfo.controllersCount?.toString() ?: "n/a"
            // Inverted bay numbering turns the direction icon by 180 degrees; otherwise it stays
            // unrotated.
            inversion.rotation = if (shelfInfo.bayNumberInversion) 180f else 0f

            if (shelfInfo.isPromotion) {
                promotion.show()
            } else {
                promotion.hide()
            }

            if (shelfInfo.excludeTopShelf) {
                topShelf.text = topShelf.context.getString(R.string.excluded)
            } else {
                topShelf.text = topShelf.context.getString(R.string.included)
            }

            // Listeners capture this bind's shelfInfo, so they are set again on every bind as rows
            // are recycled.
            root.setOnClickListener {
                listener.onShelfClicked(shelfInfo)
            }

            // The old listener is removed before setting isChecked, so restoring the state of a
            // recycled row does not report a change for the shelf it showed before.
            checked.setOnCheckedChangeListener(null)
            checked.isChecked = shelfInfo.isSelected

            // The index comes from indexOf, which matches by equals. It returns the first equal
            // entry, or -1 when the bound shelf is no longer in shelfList.
            checked.setOnCheckedChangeListener { _, _ ->
                listener.onShelfCheckChanged(shelfInfo, shelfList.indexOf(shelfInfo))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShelfViewHolder {
        val itemViewShelf =
            ItemShelfBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ShelfViewHolder(itemViewShelf)
    }

    override fun onBindViewHolder(holder: ShelfViewHolder, position: Int) {
        holder.bind(shelfList[position])
    }

    override fun getItemCount(): Int {
        return shelfList.size
    }
}
