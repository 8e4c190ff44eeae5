/*
 * atPermissions logs in and picks Grocer Downtown, which leaves the app on the permissions screen.
 * Each test then answers the system prompts with "allow" or "deny:never" and reads the screen
 * text. The first test shows that Next is enabled only after both nearby-device access and
 * Bluetooth are granted. The second shows that a permanent denial turns the button into a way to
 * the app settings.
 */
package com.zalrero.technician_app.ui.permissions;

import static org.junit.Assert.assertTrue;

import com.zalrero.technician_app.host.AppDriver;
import com.zalrero.technician_app.host.WithBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The permissions screen after a store is chosen: Next only once Bluetooth and BLE are on. */
@RunWith(RobolectricTestRunner.class)
public class PermissionsTest extends WithBackend {

  private static AppDriver atPermissions() throws Exception {
    AppDriver app = new AppDriver();
    app.start();
    app.run("type:E-mail=tech@example.com", "type:Password=tech1234", "tap:Log in", "wait:6000",
        "tap:Demo Grocer", "wait:4000", "tap:Grocer Downtown", "wait:1000");
    return app;
  }

  @Test
  public void grantingAndBluetoothOnEnableNextToTheWaysToConnect() throws Exception {
    AppDriver app = atPermissions();
    // Before anything is granted, the button is drawn disabled.
    assertTrue(app.screen(), app.screen().contains("button \"Next\" #next_btn (disabled)"));

    app.run("tap:Allow nearby devices");
    // Tapping the button raises the system request for BLUETOOTH_SCAN, which the next "allow"
    // answers.
    assertTrue(app.screen(), app.screen().contains("system asks: allow android.permission.BLUETOOTH_SCAN"));
    app.run("allow", "tap:Enable Bluetooth", "allow", "tap:Next", "wait:500");
    String screen = app.screen();
    assertTrue(screen, screen.contains("Scan QR code") && screen.contains("Connect manually"));
  }

  @Test
  public void deniedForGoodNextOpensTheAppSettings() throws Exception {
    AppDriver app = atPermissions();
    app.run("tap:Allow nearby devices", "deny:never");
    assertTrue(app.screen(), app.screen().contains("button \"Go to settings\" #next_btn")
        && !app.screen().contains("Go to settings\" #next_btn (disabled)"));

    app.run("tap:Go to settings");
    assertTrue(app.screen(), app.screen().contains("system asks: android.settings.APPLICATION_DETAILS_SETTINGS"));
    // Allowing from the settings screen grants access, so the screen reports it and the button
    // reads Next again.
    app.run("allow");
    assertTrue(app.screen(), app.screen().contains("Nearby devices allowed") && app.screen().contains("button \"Next\""));
  }
}
