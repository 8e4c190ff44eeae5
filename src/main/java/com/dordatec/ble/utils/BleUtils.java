/*
 * Captures app-wide Android services in static fields and uses them to decide whether BLE work can
 * start, covering the radio, location and runtime permissions. It also resolves GATT
 * characteristics and descriptors from CharacteristicData and DescriptorData models, applying the
 * model's value to the found object before returning it. init must run before isBleEnabled, which
 * dereferences the stored managers. Each lookup stops at the first missing level, logs it through
 * Logger, and returns null.
 */
package com.dordatec.ble.utils;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

import com.dordatec.ble.connection.enums.BleErrorType;
import com.dordatec.ble.connection.infra.models.CharacteristicData;
import com.dordatec.ble.connection.infra.models.DescriptorData;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;

public class BleUtils {

    private static final String LOG_TAG = BleUtils.class.getSimpleName();

    private static String msPackageName;
    private static PackageManager msPackageManager;
    private static LocationManager msLocationManager;

    /**
     * Call once with a Context before any readiness check; a later call replaces the stored
     * package name and managers.
     */
    public static void init(Context context) {
        msPackageName = context.getPackageName();
        msPackageManager = context.getPackageManager();
        msLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Checks run in a fixed order and the first failure decides the error type: the adapter first,
     * then the checks for the SDK level. For example, on API 30 with Bluetooth on, GPS off,
     * network location on and fine location granted, every check passes and the result is enabled.
     */
    public static BleEnabledResult isBleEnabled() {
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            Logger.e(LOG_TAG, "Bluetooth is disabled");
            return new BleEnabledResult(false, BleErrorType.BLE_BLUETOOTH_DISABLED);
        }
        // Before Android 12 scanning needs location; from Android 12 on it needs the Bluetooth permissions
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            // Location counts as on if either the GPS or the network provider is enabled; only
            // both off gives BLE_LOCATION_DISABLED.
            if (!msLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    && !msLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                Logger.e(LOG_TAG, "Location service is disabled");
                return new BleEnabledResult(false, BleErrorType.BLE_LOCATION_DISABLED);
            }
            if (msPackageManager.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, msPackageName) != PackageManager.PERMISSION_GRANTED) {
                Logger.e(LOG_TAG, "Location permission is denied");
                return new BleEnabledResult(false, BleErrorType.BLE_LOCATION_PERMISSION_DENIED);
            }
        } else {
            if (msPackageManager.checkPermission(Manifest.permission.BLUETOOTH_SCAN, msPackageName) != PackageManager.PERMISSION_GRANTED) {
                Logger.e(LOG_TAG, "BLUETOOTH_SCAN permission is denied");
                return new BleEnabledResult(false, BleErrorType.BLUETOOTH_SCAN_DENIED);
            } else if (msPackageManager.checkPermission(Manifest.permission.BLUETOOTH_CONNECT, msPackageName) != PackageManager.PERMISSION_GRANTED) {
                Logger.e(LOG_TAG, "BLUETOOTH_CONNECT permission is denied");
                return new BleEnabledResult(false, BleErrorType.BLUETOOTH_CONNECT_DENIED);
            }
        }

        return new BleEnabledResult(true, null);
    }

    public static BluetoothLeScannerCompat getBluetoothLeScanner() {
        return BluetoothLeScannerCompat.getScanner();
    }

    /**
     * Walks from the gatt to the service UUID, then to the characteristic UUID, both taken from
     * characteristicData. It returns null when the gatt is absent, no services are listed, or
     * either UUID is unknown.
     */
    public static BluetoothGattCharacteristic getCharacteristic(BluetoothGatt bluetoothGatt, CharacteristicData characteristicData) {
        if (bluetoothGatt == null) {
            Logger.e(LOG_TAG, "bluetooth gatt is null");
            return null;
        }

        // Services must already be listed on this gatt; an empty list ends the lookup before any
        // UUID is tried.
        if (bluetoothGatt.getServices().isEmpty()) {
            Logger.e(LOG_TAG, "services list is empty");
            return null;
        }

        BluetoothGattService service = bluetoothGatt.getService(characteristicData.getService());
        if (service == null) {
            Logger.e(LOG_TAG, "service " + characteristicData.getService() + " does not exist");
            return null;
        }

        BluetoothGattCharacteristic characteristic = service.getCharacteristic(characteristicData.getCharacteristic());
        if (characteristic == null) {
            Logger.e(LOG_TAG, "characteristic " + characteristicData.getCharacteristic() + " does not exist");
            return null;
        }

        // The optional setter writes the caller's value into the characteristic, so the returned
        // object already carries it; with no setter it is returned as found.
        if (characteristicData.getValueSetter() != null) {
            characteristicData.getValueSetter().setValue(characteristic);
        }

        return characteristic;
    }

    /**
     * Uses the same chain as getCharacteristic, with one more level that resolves the descriptor
     * UUID on the found characteristic.
     */
    public static BluetoothGattDescriptor getDescriptor(BluetoothGatt bluetoothGatt, DescriptorData descriptorData) {
        if (bluetoothGatt == null) {
            Logger.e(LOG_TAG, "bluetooth gatt is null");
            return null;
        }

        if (bluetoothGatt.getServices().isEmpty()) {
            Logger.e(LOG_TAG, "services list is empty");
            return null;
        }

        BluetoothGattService service = bluetoothGatt.getService(descriptorData.getService());
        if (service == null) {
            Logger.e(LOG_TAG, "service " + descriptorData.getService() + " does not exist");
            return null;
        }

        BluetoothGattCharacteristic characteristic = service.getCharacteristic(descriptorData.getCharacteristic());
        if (characteristic == null) {
            Logger.e(LOG_TAG, "characteristic " + descriptorData.getCharacteristic() + " does not exist");
            return null;
        }

        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(descriptorData.getDescriptor());
        if (descriptor == null) {
            Logger.e(LOG_TAG, "descriptor " + descriptorData.getDescriptor() + " does not exist");
            return null;
        }

        // Every successful lookup overwrites the descriptor's value with descriptorData's value;
        // there is no optional path here.
        descriptor.setValue(descriptorData.getValue());

        return descriptor;
    }

}
