/*
 * Holds the identity of a GATT characteristic as a pair of service UUID and characteristic UUID.
 * It can also carry the live BluetoothGattCharacteristic and a BleValueSetter. Equality and
 * hashing use only the two UUIDs. So an instance built from a GATT callback equals one a caller
 * built earlier, even though the attached handle and setter differ.
 */
package com.dordatec.ble.connection.infra.models;

import android.bluetooth.BluetoothGattCharacteristic;

import com.dordatec.ble.connection.infra.models.valueSetters.BleValueSetter;

import java.util.UUID;

public class CharacteristicData {
    private final UUID mService;
    private final UUID mCharacteristic;
    /**
     * Null until setCharacteristic is called, and left out of equals and hashCode.
     */
    private BluetoothGattCharacteristic mBluetoothGattCharacteristic;
    private BleValueSetter mValueSetter;

    public BluetoothGattCharacteristic getBluetoothGattCharacteristic() {
        return mBluetoothGattCharacteristic;
    }

    public CharacteristicData(UUID service, UUID characteristic) {
        mService = service;
        mCharacteristic = characteristic;
    }

    public BleValueSetter getValueSetter() {
        return mValueSetter;
    }

    public UUID getCharacteristic() {
        return mCharacteristic;
    }

    public UUID getService() {
        return mService;
    }

    public void setValueSetter(BleValueSetter valueSetter) {
        this.mValueSetter = valueSetter;
    }

    public void setCharacteristic(BluetoothGattCharacteristic characteristic) {
        mBluetoothGattCharacteristic = characteristic;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || obj.getClass() != CharacteristicData.class)
            return false;

        CharacteristicData objSignature = (CharacteristicData) obj;
        // Only the two UUIDs are compared; the attached GATT characteristic and value setter do
        // not affect equality.
        return objSignature.getService().equals(getService()) && objSignature.getCharacteristic().equals(getCharacteristic());
    }

    @Override
    public int hashCode() {
        int result = mService != null ? mService.hashCode() : 0;
        // Folds as 31 * hash(service) + hash(characteristic), with a null UUID counting as 0, so
        // both nulls give 0.
        return 31 * result + (mCharacteristic != null ? mCharacteristic.hashCode() : 0);
    }
}
