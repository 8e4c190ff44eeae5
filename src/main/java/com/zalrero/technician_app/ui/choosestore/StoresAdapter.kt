/*
 * Adapter for a RecyclerView that shows one row per store, with a name and two address lines, and
 * passes row taps to the listener. The list is replaced through updateStores, which uses
 * ChooseStoreDiffUtil to work out and dispatch changes row by row rather than redrawing the whole
 * list.
 */
package com.zalrero.technician_app.ui.choosestore

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.zalrero.technician_app.databinding.ItemViewStoreBinding
import com.zalrero.technician_app.model.ui.UIStoreInfo

class StoresAdapter(private var storeList: List<UIStoreInfo>, private val listener: OnStoreClickListener)
    : RecyclerView.Adapter<StoresAdapter.StoreViewHolder>() {

    interface OnStoreClickListener{
        fun onStoreItemClicked(storeInfo: UIStoreInfo)
    }

    fun updateStores(newList: List<UIStoreInfo>) {
        // The diff is computed on the calling thread while storeList still holds the old items.
        val result = DiffUtil.calculateDiff(ChooseStoreDiffUtil(newList, storeList))
        // The list is swapped before dispatching, so rows rebound during dispatch read the new
        // items.
        storeList = newList
        result.dispatchUpdatesTo(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        val binding = ItemViewStoreBinding.inflate(inflater, parent, false)
        return StoreViewHolder(binding)
    }

    inner class StoreViewHolder(item: ItemViewStoreBinding) : RecyclerView.ViewHolder(item.root) {
        private val root: ConstraintLayout = item.itemViewStoreLayout
        private val name: AppCompatTextView = item.itemViewStoreName
        private val address1: AppCompatTextView = item.itemViewStoreAddress1
        private val address2: AppCompatTextView = item.itemViewStoreAddress2

        fun bind(storeInfo: UIStoreInfo) {
            name.text = storeInfo.name
            address1.text = storeInfo.address1
            address2.text = storeInfo.address2

            // The click handler is set again on every bind, so a recycled row reports the store it
            // currently shows.
            root.setOnClickListener {
                listener.onStoreItemClicked(storeInfo)
            }
        }
    }

    override fun getItemCount(): Int {
        return storeList.size
    }

    override fun onBindViewHolder(holder: StoreViewHolder, position: Int) {
        holder.bind(storeList[position])
    }
}
