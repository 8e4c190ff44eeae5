/*
 * Tells DiffUtil how two scan lists differ. Rows count as the same item only when the two objects
 * are fully equal, and then only their Wi-Fi MAC addresses are compared as content.
 */
package com.zalrero.technician_app.ui.connect_nearby

import androidx.recyclerview.widget.DiffUtil
import com.zalrero.technician_app.model.ui.UIScanDeviceInfo

class NearByDeviceDiffUtil(
    private val newList: List<UIScanDeviceInfo>,
    private val oldList: List<UIScanDeviceInfo>
) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {
        // Uses UIScanDeviceInfo's equals, so any change to a field yields a remove and an insert
        // rather than a change.
        return newList[newItemPosition] == oldList[oldItemPosition]
    }

    override fun areContentsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {
        return newList[newItemPosition].wifiMacAddress == oldList[oldItemPosition].wifiMacAddress
    }
}
