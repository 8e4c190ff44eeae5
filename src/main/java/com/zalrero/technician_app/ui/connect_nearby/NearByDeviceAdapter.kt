/*
 * Shows scanned nearby devices in a RecyclerView and reports taps on a row to the listener.
 * updateList diffs the current list against the new one, replaces itemList, then sends the changes
 * to the adapter. Each row shows the device's Wi-Fi MAC address and serial number, plus a marker
 * if it was the last one connected.
 */
package com.zalrero.technician_app.ui.connect_nearby

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.zalrero.technician_app.databinding.ItemScanResultBinding
import com.zalrero.technician_app.model.ui.UIScanDeviceInfo
import com.zalrero.technician_app.utils.hide
import com.zalrero.technician_app.utils.show

class NearByDeviceAdapter(
    private var itemList: List<UIScanDeviceInfo>,
    private val listener: OnDeviceSelectedClickListener
) : RecyclerView.Adapter<NearByDeviceAdapter.ViewHolder>() {

    fun updateList(newList: List<UIScanDeviceInfo>) {
        // The new list goes first, because NearByDeviceDiffUtil takes its arguments in the order
        // (newList, oldList).
        val diffResult: DiffUtil.DiffResult = DiffUtil.calculateDiff(
            NearByDeviceDiffUtil(
                newList,
                itemList
            )
        )
        // itemList must be swapped before the updates are dispatched, because the resulting
        // notifications make RecyclerView bind rows from itemList.
        itemList = newList
        diffResult.dispatchUpdatesTo(this)
    }

    interface OnDeviceSelectedClickListener {
        fun onDeviceItemClicked(device: UIScanDeviceInfo)
    }

    inner class ViewHolder(
        item: ItemScanResultBinding
    ) : RecyclerView.ViewHolder(item.root) {
        private val root = item.itemViewLayout
        private val wifiMacAddress = item.itemViewDeviceWifi
        private val serialNumber = item.itemViewSerialNumber
        private val lastConnected = item.lastConnected

        fun bind(deviceInfo: UIScanDeviceInfo) {

            // Both branches set visibility because holders are recycled; a reused row would
            // otherwise keep the previous device's marker.
            if (deviceInfo.isLastConnected) lastConnected.show()
            else lastConnected.hide()

            wifiMacAddress.text = deviceInfo.wifiMacAddress
            serialNumber.text = deviceInfo.serialNumber
            // The click listener is set again on every bind, so a recycled row reports the device
            // it now shows.
            root.setOnClickListener {
                listener.onDeviceItemClicked(deviceInfo)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemScanResultBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(itemList[position])
    }

    override fun getItemCount(): Int = itemList.size
}
