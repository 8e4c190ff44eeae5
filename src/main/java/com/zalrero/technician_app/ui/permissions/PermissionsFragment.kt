/*
 * Runs a setup screen that holds the user until Bluetooth is on, the location service is on and
 * the BLE permissions are granted, then navigates to the QR scan screen with the store info it was
 * given. Each requirement has a button inside a view switcher that flips to a disabled twin once
 * the requirement is met. State is re-read in onResume, in the permission result callback and in a
 * broadcast receiver for Bluetooth and location provider changes, and each refresh ends in
 * invalidateNextBtn. When every required BLE permission is marked never-ask, Next becomes a
 * shortcut to the app's system settings, with a help popup.
 */
package com.zalrero.technician_app.ui.permissions

import android.Manifest
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.BLUETOOTH_CONNECT
import android.Manifest.permission.BLUETOOTH_SCAN
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.viewBinding
import com.zalrero.technician_app.R
import com.zalrero.technician_app.analytic.AnalyticsReporter
import com.zalrero.technician_app.databinding.FragmentPermissionsBinding
import com.zalrero.technician_app.databinding.PopupPermissionHelpBinding
import com.zalrero.technician_app.utils.BlePermissions
import com.zalrero.technician_app.utils.LocaleHelper.getDefaultLocale
import com.zalrero.technician_app.utils.RequiredPermissions
import com.zalrero.technician_app.utils.enableLocationService
import com.zalrero.technician_app.utils.hide
import com.zalrero.technician_app.utils.isBluetoothEnabled
import com.zalrero.technician_app.utils.isLocationServiceOn
import com.zalrero.technician_app.utils.isPermissionSetToNeverAsk
import com.zalrero.technician_app.utils.openAppSystemSettings
import com.zalrero.technician_app.utils.permissionNeverAskAgainSelectedFor
import com.zalrero.technician_app.utils.permissionNeverAskAgainSelectedRemove
import com.zalrero.technician_app.utils.show
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class PermissionsFragment : Hilt_PermissionsFragment(R.layout.fragment_permissions){
    private val binding: FragmentPermissionsBinding by viewBinding(FragmentPermissionsBinding::bind)
    private val args: PermissionsFragmentArgs by navArgs()
    /**
     * Assigned only by registerForPermissionRequest, which onViewCreated calls as its last step,
     * so the button listeners that launch it cannot fire before it is set.
     */
    private lateinit var mPermission: ActivityResultLauncher<Array<String>>
    /**
     * A single instance is registered for two filters in onResume, so the one unregister in
     * onPause removes both registrations.
     */
    private val receiver = ServicesReceiver()
    @Inject lateinit var analyticsReporter: AnalyticsReporter

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The same two animation objects are shared by all four switches. The safe calls make the
        // nullable switches no-ops when the layout has no such view.
        val slideIn = AnimationUtils.loadAnimation(context, android.R.anim.fade_in)
        val slideOut = AnimationUtils.loadAnimation(context, android.R.anim.fade_out)
        binding.locationSwitch?.inAnimation = slideIn
        binding.locationSwitch?.outAnimation = slideOut
        binding.blePermissionSwitch?.inAnimation = slideIn
        binding.blePermissionSwitch?.outAnimation = slideOut
        binding.turnOnLocationSwitch?.inAnimation = slideIn
        binding.turnOnLocationSwitch?.outAnimation = slideOut
        binding.enableBtSwitch.inAnimation = slideIn
        binding.enableBtSwitch.outAnimation = slideOut
        binding.backArrow.setOnClickListener {
            analyticsReporter.sendClickEvent("Back icon")
            findNavController().popBackStack()
        }
        initActionEnableBT()
        initActionTurnOnLocation()
        initActionTurnOnBlePermissions()
        initActionOnNext()
        initActionAllowLocationBtn()
        registerForPermissionRequest()
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private fun registerForPermissionRequest(){
        // Registered on the activity's registry with this fragment as lifecycle owner. The result
        // map holds one entry per requested permission. A BLE request yields a CONNECT and a SCAN
        // entry, and both re-check the whole BLE set, so the UI can be refreshed twice for one
        // request.
        mPermission = requireActivity().activityResultRegistry
            .register("permissions", this, ActivityResultContracts.RequestMultiplePermissions()
            ) { isGranted ->
                isGranted.entries.forEach {
                    when (it.key) {
                        ACCESS_FINE_LOCATION -> {
                            handlePermissionRequest(it.value, it.key)
                            // This passes the single location result, while onResume below S
                            // passes the combined BLE check to the same method.
                            locationPermissionGranted(it.value)
                        }
                        BLUETOOTH_CONNECT -> {
                            handlePermissionRequest(it.value, it.key)
                            blePermissionsGranted(
                                BlePermissions.isPermissionsGranted(
                                    requireContext()
                                )
                            )
                        }
                        BLUETOOTH_SCAN -> {
                            handlePermissionRequest(it.value, it.key)
                            blePermissionsGranted(
                                BlePermissions.isPermissionsGranted(
                                    requireContext()
                                )
                            )
                        }
                        // A granted camera entry skips the remaining checks and navigates straight
                        // on.
                        Manifest.permission.CAMERA -> {
                            if (it.value)
                                navigateToNextScreen()
                        }
                    }
                }
            }
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    override fun onResume() {
        super.onResume()
        // From S on, only the BLE permission row is refreshed here. Below S, the location service
        // row and the location permission row are refreshed instead. Bluetooth is refreshed on
        // every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            blePermissionsGranted(BlePermissions.isPermissionsGranted(requireContext()))
        } else {
            locationServiceOn(isLocationServiceOn())
            locationPermissionGranted(BlePermissions.isPermissionsGranted(requireContext()))
        }
        bluetoothServiceOn(isBluetoothEnabled())
        // Registration follows the initial refresh, and the receiver re-reads current state rather
        // than intent extras, so changes made while paused show up here.
        requireActivity().registerReceiver(receiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
        requireActivity().registerReceiver(receiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))

    }

    override fun onPause() {
        super.onPause()
        requireActivity().unregisterReceiver(receiver)
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private fun handlePermissionRequest(isPermissionAlloed: Boolean, permissionName: String){
        // A grant clears any stored never-ask flag. A denial for which the system no longer offers
        // a rationale is recorded as never-ask. A denial that still has a rationale changes
        // nothing. invalidateNextBtn later reads these flags through isPermissionSetToNeverAsk.
        if(isPermissionAlloed){
            context?.let {
                it.permissionNeverAskAgainSelectedRemove(permissionName)
            }
        } else if(!isPermissionAlloed && !shouldShowRequestPermissionRationale(permissionName)){
            context?.let {
                it.permissionNeverAskAgainSelectedFor(permissionName)
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private fun handlePermissionDoNotAskCase(){
        binding.desctiptionSubtitle.text = getString(R.string.permission_screen_do_no_ask_alert)
        binding.desctiptionSubtitle.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        binding.permissionDescContainer.setBackgroundResource(R.drawable.permisson_permanent_deny_bg)
        binding.permissionHelpBtn.show()
        // The enable flag overrides the value invalidateNextBtn set just before, so the settings
        // shortcut works even while Bluetooth or location is off. The new listener replaces the
        // Next navigation until handlePermissionSolvedDoNotAskCase reinstalls it.
        binding.nextBtn.text = getString(R.string.permission_screen_go_to_settings)
        binding.nextBtn.isEnabled = true
        binding.nextBtn.setOnClickListener {
            analyticsReporter.sendClickEvent(getDefaultLocale(R.string.permission_screen_go_to_settings))
            it.context.openAppSystemSettings()
        }
        binding.permissionHelpBtn.setOnClickListener {
            analyticsReporter.sendClickEvent("Permission help icon")
            handleShowGuidePopup()
        }
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private fun handlePermissionSolvedDoNotAskCase(){
        // Runs on every refresh while the BLE permissions are granted, not only after a never-ask
        // state. It restores the default text, centring, transparent background and Next listener,
        // so repeating it has no further effect.
        binding.desctiptionSubtitle.text = getString(R.string.permission_screen_description)
        binding.desctiptionSubtitle.gravity = Gravity.CENTER
        binding.permissionDescContainer.setBackgroundColor(Color.parseColor("#00000000"))
        binding.nextBtn.text = getString(R.string.permission_screen_next)
        binding.permissionHelpBtn.hide()
        initActionOnNext()
    }

    private fun handleShowGuidePopup() {
        analyticsReporter.sendPopupEvent(getDefaultLocale(R.string.android_settings))
        val popupView = PopupPermissionHelpBinding.inflate(layoutInflater)
        // The popup wraps its content and is created focusable.
        val popUp = PopupWindow(popupView.root, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true)
        val location = IntArray(2)
        // With overlapAnchor set, the drop-down is positioned from the anchor's top edge, so the
        // 130 px yOff is measured from there, with Gravity.CENTER aligning it horizontally to the
        // container.
        popUp.overlapAnchor = true
        binding.permissionDescContainer.getLocationOnScreen(location)
        var xOff = 0
        val yOff = 130
        val gravity = Gravity.CENTER
        popUp.showAsDropDown(binding.permissionDescContainer, xOff, yOff, gravity)
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private fun invalidateNextBtn(){
        // Next is enabled only when all three conditions hold. For example, with permissions
        // granted and location on but Bluetooth off, it stays disabled, and the granted branch
        // below still resets the description to normal.
        binding.nextBtn.isEnabled = isLocationServiceOn() && isBluetoothEnabled() && BlePermissions.isPermissionsGranted(requireContext())
        if(BlePermissions.isPermissionsGranted(requireContext())){
            handlePermissionSolvedDoNotAskCase()
        } else {
            context?.let {ctx->
                // Every BLE permission is permanently denied: only the system settings can grant them
                val doNotAskBlePermissions: Boolean = RequiredPermissions.requiredBlePermissions().all {
                    ctx.isPermissionSetToNeverAsk(it)
                }
                if(doNotAskBlePermissions){
                    handlePermissionDoNotAskCase()
                }
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private fun initActionAllowLocationBtn(){
        binding.allowLocationBtn?.setOnClickListener {
            analyticsReporter.sendClickEvent(getDefaultLocale(R.string.permission_screen_allow_location))
            // Only fine location is requested here. The callback both updates never-ask tracking
            // and flips the location switch.
            mPermission.launch(arrayOf(ACCESS_FINE_LOCATION))
        }
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private fun initActionTurnOnLocation(){
        binding.turnOnLocationBtn?.setOnClickListener {
            analyticsReporter.sendClickEvent(getDefaultLocale(R.string.permission_screen_turn_on_location))
            // Only starts the enable flow. The switch flips once the provider-change broadcast
            // reaches the receiver or onResume runs again.
            enableLocationService()
        }
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private fun initActionTurnOnBlePermissions(){
        binding.allowBleBtn?.setOnClickListener {
            analyticsReporter.sendClickEvent(getDefaultLocale(R.string.permission_screen_ble_location))
            mPermission.launch(RequiredPermissions.requiredBlePermissions())
        }
    }

    private fun initActionEnableBT(){
        binding.enableBtBtn.setOnClickListener {
            analyticsReporter.sendClickEvent(getDefaultLocale(R.string.permission_screen_enable_ble))
            // A successful start is not tracked here. The Bluetooth switch updates from the
            // state-change broadcast.
            Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE).also {
                try {
                    startActivity(it)
                } catch (e: SecurityException) {
                    // The enable request needs the Bluetooth connect permission, so ask for it first.
                    mPermission.launch(arrayOf(BLUETOOTH_CONNECT))
                }
            }
        }
    }

    private fun initActionOnNext() {
        binding.nextBtn.setOnClickListener {
            analyticsReporter.sendClickEvent(getDefaultLocale(R.string.permission_screen_next))
            navigateToNextScreen()
        }
    }

    private fun navigateToNextScreen() {
        // Passes the storeInfo argument this screen received on to the QR scan destination
        // unchanged.
        val action = PermissionsFragmentDirections.actionPermissionsFragmentToScanQRFragment(args.storeInfo)
        findNavController().navigate(action)
    }

    /**
     * Each of the four Boolean wrappers picks the enabled or disabled visual and then always calls
     * invalidateNextBtn, so any single change re-evaluates Next and the never-ask layout.
     */
    private fun locationPermissionGranted(isGrated: Boolean){
        when {
            isGrated -> {
                locationPermissionGranted()
            }
            !isGrated -> {
                locationNotGranted()
            }
        }
        invalidateNextBtn()
    }

    private fun blePermissionsGranted(isOn: Boolean){
        when {
            isOn -> {
                blePermissionOn()
            }
            !isOn -> {
                blePermissionOFF()
            }
        }
        invalidateNextBtn()
    }

    private fun locationServiceOn(isOn: Boolean){
        when {
            isOn -> {
                locationServiceOn()
            }
            !isOn -> {
                locationServiceOFF()
            }
        }
        invalidateNextBtn()
    }

    private fun bluetoothServiceOn(isOn: Boolean){
        when {
            isOn -> {
                bluetoothServiceOn()
            }
            !isOn -> {
                bluetoothServiceOFF()
            }
        }
        invalidateNextBtn()
    }

    /**
     * The id guard skips the switch when the target child is already shown, so repeated refreshes
     * from onResume, results and broadcasts do not advance the switcher again. Each helper below
     * applies the same guard to its own switcher.
     */
    private fun bluetoothServiceOn(){
        if (binding.enableBtSwitch.currentView.id != R.id.enable_bt_btn_dis){
            binding.enableBtSwitch.showNext()
        }
    }

    private fun bluetoothServiceOFF(){
        if (binding.enableBtSwitch.currentView.id != R.id.enable_bt_btn){
            binding.enableBtSwitch.showPrevious()
        }
    }

    private fun locationNotGranted(){
        // Compared through safe calls: if the switch is missing, null never equals the id, so the
        // showPrevious call runs and is itself a no-op.
        if (binding.locationSwitch?.currentView?.id != R.id.allow_location_btn){
            binding.locationSwitch?.showPrevious()
        }
    }

    private fun locationPermissionGranted(){
        if (binding.locationSwitch?.currentView?.id != R.id.allow_location_btn_dis){
            binding.locationSwitch?.showNext()
        }
    }

    private fun locationServiceOn(){
        if (binding.turnOnLocationSwitch?.currentView?.id != R.id.turn_on_location_btn_dis){
            binding.turnOnLocationSwitch?.showNext()
        }
    }

    private fun blePermissionOFF(){
        if (binding.blePermissionSwitch?.currentView?.id != R.id.allow_ble_btn){
            binding.blePermissionSwitch?.showPrevious()
        }
    }

    private fun blePermissionOn(){
        if (binding.blePermissionSwitch?.currentView?.id != R.id.allow_ble_btn_dis ){
            binding.blePermissionSwitch?.showNext()
        }
    }

    private fun locationServiceOFF(){
        if (binding.turnOnLocationSwitch?.currentView?.id != R.id.turn_on_location_btn){
            binding.turnOnLocationSwitch?.showPrevious()
        }
    }

    /**
     * An inner class, so it can call the fragment's own refresh methods. Intents that are null or
     * carry other actions are ignored.
     */
    inner class ServicesReceiver: BroadcastReceiver(){
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null) {
                when (intent.action) {
                    BluetoothAdapter.ACTION_STATE_CHANGED -> {
                        // The explicit receiver makes the call resolve against the fragment,
                        // because the receiver class is the innermost this.
                        bluetoothServiceOn(this@PermissionsFragment.isBluetoothEnabled())
                    }
                    LocationManager.PROVIDERS_CHANGED_ACTION -> {
                        // A provider change is read as a location service on/off change. This path
                        // runs on every version, while onResume refreshes the location service
                        // only below S.
                        locationServiceOn(isLocationServiceOn())
                    }
                }
            }
        }
    }
}
