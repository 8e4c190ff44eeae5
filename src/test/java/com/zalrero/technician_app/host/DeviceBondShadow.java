package com.zalrero.technician_app.host;

import android.bluetooth.BluetoothDevice;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothDevice;

/**
 * Robolectric's device shadow bonds at once and asks for no PIN. For a powered-on {@link
 * DeviceStandIn} this one goes through the pairing request and bonds only when the PIN entered
 * matches; other devices keep the shadow's own behaviour.
 */
@Implements(BluetoothDevice.class)
public class DeviceBondShadow extends ShadowBluetoothDevice {

  @RealObject private BluetoothDevice real;

  @Implementation
  @Override
  protected boolean createBond() {
    DeviceStandIn standIn = DeviceStandIn.at(real.getAddress());
    if (standIn == null) {
      return super.createBond();
    }
    // The app calls createBond again from the pairing request, after it entered the PIN.
    if (real.getBondState() != BluetoothDevice.BOND_BONDING) {
      standIn.pair(this);
    }
    return true;
  }
}
