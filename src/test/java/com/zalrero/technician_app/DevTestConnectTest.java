package com.zalrero.technician_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.bluetooth.BluetoothDevice;

import com.zalrero.technician_app.host.AppDriver;
import com.zalrero.technician_app.host.DeviceBondShadow;
import com.zalrero.technician_app.host.DeviceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The developer screen scans, bonds with its fixed PIN and connects over GATT to the camera. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceBondShadow.class)
public class DevTestConnectTest {

  @Test
  public void scanThenConnectBondsAndEnablesTheDeviceCommands() throws Exception {
    BluetoothDevice camera = DeviceStandIn.powerOn("PM20100062").device;
    AppDriver app = new AppDriver();
    app.start(DevTestActivity.class);
    app.run("tap:#scan", "wait:3000", "tap:#connect", "wait:6000");
    assertEquals(BluetoothDevice.BOND_BONDED, camera.getBondState());
    assertFalse(app.screen(), app.screen().contains("#readMetaData (disabled)"));
  }
}
