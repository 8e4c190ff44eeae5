/*
 * Identifies a GATT descriptor by its service, characteristic and descriptor UUIDs and can carry a
 * byte value. The second constructor takes the first two UUIDs from a CharacteristicData. Equality
 * and hashing use the three UUIDs only, so the value never affects matching.
 */
package com.dordatec.ble.connection.infra.models;

import java.util.UUID;

public class DescriptorData {
    private UUID mService;
    private UUID mCharacteristic;
    private UUID mDescriptor;
    /**
     * Holds the array reference passed to setValue, or null if none was set.
     */
    private byte[] mValue;

    public DescriptorData(UUID serviceUuid, UUID characteristicUuid, UUID descriptorUuid) {
        this.mService = serviceUuid;
        this.mCharacteristic = characteristicUuid;
        this.mDescriptor = descriptorUuid;
    }

    public DescriptorData(CharacteristicData characteristicData, UUID descriptorUuid) {
        // Only the two UUIDs are taken from characteristicData; its GATT handle and value setter
        // are not carried over.
        this(characteristicData.getService(), characteristicData.getCharacteristic(), descriptorUuid);
    }

    public void setValue(byte[] value) {
        mValue = value;
    }

    public UUID getService() {
        return mService;
    }

    public byte[] getValue() {
        return mValue;
    }

    public UUID getCharacteristic() {
        return mCharacteristic;
    }

    public UUID getDescriptor() {
        return mDescriptor;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || obj.getClass() != DescriptorData.class)
            return false;

        DescriptorData objSignature = (DescriptorData) obj;
        // The stored value is not compared, so two reads of the same descriptor with different
        // bytes are equal.
        return objSignature.getService().equals(getService()) &&
                objSignature.getCharacteristic().equals(getCharacteristic()) &&
                objSignature.getDescriptor().equals(getDescriptor());
    }

    @Override
    public int hashCode() {
        int result = mService != null ? mService.hashCode() : 0;
        result = 31 * result + (mCharacteristic != null ? mCharacteristic.hashCode() : 0);
        // Same 31-based fold as CharacteristicData, over three UUIDs: (31 * (31 * s + c)) + d,
        // with each null UUID counting as 0.
        result = 31 * result + (mDescriptor != null ? mDescriptor.hashCode() : 0);
        return result;
    }
}
