/*
 * Checks the manual serial field on the way to the device screen. A short value keeps Connect
 * disabled, and a space gives a field error. A valid serial navigates to deviceConfigFragment on
 * the main nav host, with the serial lower-cased in its device_name argument.
 */
package com.zalrero.technician_app.ui.manually;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.Navigation;

import com.zalrero.technician_app.R;
import com.zalrero.technician_app.host.AppDriver;
import com.zalrero.technician_app.host.WithBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Connecting a device by its typed serial: the rules of the field, then the device screen. */
@RunWith(RobolectricTestRunner.class)
public class ConnectManuallyTest extends WithBackend {

  @Test
  public void typedSerialOpensTheDeviceScreenLowerCased() throws Exception {
    AppDriver app = new AppDriver();
    app.start();
    app.run("type:E-mail=tech@example.com", "type:Password=tech1234", "tap:Log in", "wait:6000",
        "tap:Demo Grocer", "wait:4000", "tap:Grocer Downtown", "wait:1000",
        "tap:Allow nearby devices", "allow", "tap:Enable Bluetooth", "allow", "tap:Next",
        "tap:Connect manually", "type:#manually_connect_value_layout=PM2010005");
    // This nine-character value is one short of the ten-character serials used elsewhere, and it
    // keeps Connect disabled.
    assertTrue(app.screen(), app.screen().contains("button \"Connect\" #manually_connect_btn (disabled)"));

    app.run("type:#manually_connect_value_layout=PM2010 0059", "tap:#manually_connect_btn");
    // Connect is tapped here, and the space is reported as the field's own error.
    assertTrue(app.screen(), app.screen().contains("error \"Spaces are not allowed\""));

    app.run("type:#manually_connect_value_layout=PM20100059", "tap:#manually_connect_btn");
    NavBackStackEntry entry =
        Navigation.findNavController(app.current(), R.id.nav_host_fragment).getCurrentBackStackEntry();
    assertEquals(R.id.deviceConfigFragment, entry.getDestination().getId());
    // The serial is typed in upper case but arrives lower-cased, whereas QRScanTest expects a
    // scanned serial unchanged.
    assertEquals("pm20100059", entry.getArguments().getString("device_name"));
  }
}
