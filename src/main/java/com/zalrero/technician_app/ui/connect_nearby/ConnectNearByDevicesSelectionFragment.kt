/*
 * Shows the scanned nearby devices passed in through navigation arguments and lets the user pick
 * one. On view creation it wires the back arrow, sets up the list and fills the adapter from the
 * arguments. The adapter calls back into onDeviceItemClicked, which logs the choice to analytics.
 * It then navigates to device configuration with the store info, the serial number and the chosen
 * device.
 */
package com.zalrero.technician_app.ui.connect_nearby

import android.os.Bundle
import android.view.View

import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager

import by.kirich1409.viewbindingdelegate.viewBinding

import com.zalrero.technician_app.R
import com.zalrero.technician_app.databinding.FragmentConnectNearbyDevicesBinding
import com.zalrero.technician_app.model.ui.UIScanDeviceInfo

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ConnectNearByDevicesSelectionFragment :
    Hilt_ConnectNearByDevicesSelectionFragment(R.layout.fragment_connect_nearby_devices),
    NearByDeviceAdapter.OnDeviceSelectedClickListener{

    private val binding by viewBinding(FragmentConnectNearbyDevicesBinding::bind)
    private val args by navArgs<ConnectNearByDevicesSelectionFragmentArgs>()

    /**
     * The adapter starts with an empty list and this fragment as its click listener. Its items
     * come later through updateList, after the recycler view has been given the adapter.
     */
    private val itemAdapter: NearByDeviceAdapter = NearByDeviceAdapter(emptyList(), this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        binding.backArrow.setOnClickListener {
            analyticsReporter.sendClickEvent(
                "Back icon"
            )
            findNavController().popBackStack()
        }
        initRecycleView()

        // The argument holds an array, so it is turned into a list before it reaches the adapter.
        itemAdapter.updateList(args.scannedDevices.toList())

    }

    private fun initRecycleView() {
        binding.devicesListRv.also {
            it.itemAnimator = null
            it.layoutManager = LinearLayoutManager(it.context)

        }.apply {
            adapter = itemAdapter
        }
    }

    override fun onDeviceItemClicked(device: UIScanDeviceInfo) {

        analyticsReporter.sendClickEvent(
            "Scanned Device Selected",
            mapOf(
                "Scanned Device wifi address" to device.wifiMacAddress,
                "Scanned Device serial number" to device.serialNumber
            )
        )

        navigateNext(device)

    }

    private fun navigateNext(device: UIScanDeviceInfo) {



        // The serial number is passed as its own argument as well as inside the device object.
        val action: NavDirections =
            ConnectNearByDevicesSelectionFragmentDirections.actionConnectNearByFragmentToDeviceConfigFragment(
                args.storeInfo,
                device.serialNumber,
                device
            )

        findNavController().navigate(action)
    }
}
