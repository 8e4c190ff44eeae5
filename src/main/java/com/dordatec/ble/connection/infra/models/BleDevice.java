/*
 * Wraps the BluetoothDevice from a scan result and opens GATT connections to it. It keeps the last
 * gatt so the next connect closes it first. Bonding calls go to the device, two of them through
 * reflection. Identity is the device address, so two wrappers of the same device are equal.
 */
package com.dordatec.ble.connection.infra.models;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

import timber.log.Timber;

/**
 * Wraps a scanned Bluetooth device and the last GATT connection opened to it
 */
public class BleDevice {

    private BluetoothDevice mBluetoothDevice;
    /**
     * A main-looper handler. On Android O and later it is passed to connectGatt, so GATT callbacks
     * are delivered on the main thread.
     */
    private Handler mHandler;
    /**
     * Last gatt returned by connectGatt, possibly null. It is only replaced on the next connect
     * and never cleared.
     */
    private BluetoothGatt oldGatt;

    public BluetoothDevice getBluetoothDevice() {
        return mBluetoothDevice;
    }

    public BleDevice(final ScanResult scanResult) {
        mBluetoothDevice = scanResult.getDevice();
        mHandler = new Handler(Looper.getMainLooper());
    }

    public String getAddress() {
        return mBluetoothDevice.getAddress();
    }

    public String getName() {
        return mBluetoothDevice.getName();
    }

    public boolean isBonded() {
        return mBluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDED;
    }

    public int getBondState() {
        return mBluetoothDevice.getBondState();
    }

    public boolean createBond() {
        return mBluetoothDevice.createBond();
    }

    public boolean removeBond() {
        try {
            // removeBond is looked up by name at runtime. Any exception, such as the method being
            // absent or the call throwing, is logged and yields false.
            final Method method = mBluetoothDevice.getClass().getMethod("removeBond");
            return (boolean) method.invoke(mBluetoothDevice);
        }
        catch (Exception e) {
            Timber.e(e.getMessage(), "Failed removing bonding");
        }
        return false;
    }


    public boolean cancelBond() {
        try {
            final Method method = mBluetoothDevice.getClass().getMethod("cancelBondProcess");
            return (boolean) method.invoke(mBluetoothDevice);
        }
        catch (Exception e) {
            Timber.e(e.getMessage(), "Failed removing bonding");
        }
        return false;
    }

    public BluetoothGatt connectGatt(final Context context, final boolean autoConnect, final BluetoothGattCallback bluetoothGattCallback) {
        // Closes the previous gatt and waits 200 ms before opening a new one, and an interrupt
        // only ends the wait early.
        if (oldGatt != null) {
            oldGatt.close();
            try {
                Thread.sleep(200);
            } catch (final InterruptedException e) {
                // ignored
            }
        }

        final BluetoothGatt gatt;
        // The overload is chosen by SDK level. O and later add the LE 1M PHY and the handler, M
        // and later force LE transport, and older releases use the basic call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            gatt = mBluetoothDevice.connectGatt(context, autoConnect, bluetoothGattCallback, BluetoothDevice.TRANSPORT_LE, BluetoothDevice.PHY_LE_1M_MASK, mHandler);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Timber.e("gatt = device.connectGatt(autoConnect = false, TRANSPORT_LE)");
            gatt = mBluetoothDevice.connectGatt(context, autoConnect, bluetoothGattCallback, BluetoothDevice.TRANSPORT_LE);
        }
        else {
            Timber.e("gatt = device.connectGatt(autoConnect = false)");
            gatt = mBluetoothDevice.connectGatt(context, autoConnect, bluetoothGattCallback);
        }

        // connectGatt can return null. Then no priority is requested and null is remembered as the
        // old gatt.
        if (gatt != null) {
            gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
        }

        oldGatt = gatt;

        return gatt;
    }

    @Override
    public boolean equals(final Object obj) {
        // Requires an exact class match, so a subclass instance never equals a BleDevice. hashCode
        // uses the same address, keeping the two consistent.
        if (obj == null || obj.getClass() !=  BleDevice.class) {
            return false;
        }

        final BleDevice bleDevice = (BleDevice)obj;
        return bleDevice.getAddress().equals(mBluetoothDevice.getAddress());
    }

    @Override
    public int hashCode() {
        return mBluetoothDevice.getAddress().hashCode();
    }
}
