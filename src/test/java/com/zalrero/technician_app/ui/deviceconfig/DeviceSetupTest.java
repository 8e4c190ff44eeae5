/*
 * Walks a camera from a typed serial to its device screen with deviceScreen, then pairs it and
 * sends the store's network settings. Each test checks the screen text or the wizard destination
 * that wizardScreen reads. The chosen store decides the Wi-Fi outcome. Grocer Downtown reaches the
 * sensor choice. Grocer Riverside, with port 2 unplugged, reaches the single sensor's capture
 * screen. Pharmacy Harbour stops on a bad-password status. @Config installs DeviceBondShadow for
 * every test in the class.
 */
package com.zalrero.technician_app.ui.deviceconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.navigation.Navigation;

import com.zalrero.technician_app.R;
import com.zalrero.technician_app.host.AppDriver;
import com.zalrero.technician_app.host.DeviceBondShadow;
import com.zalrero.technician_app.host.DeviceStandIn;
import com.zalrero.technician_app.host.WithBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The device screen from a typed serial: look-up, pairing with the camera stand-in, the store's
 * Wi-Fi configuration, the status bar and drawer, resetting the network, a wrong PIN and a
 * permission taken back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceBondShadow.class)
public class DeviceSetupTest extends WithBackend {

  /**
   * devices goes to DeviceStandIn.powerOnAll, and the wrong-PIN test adds ":111111" to the serial
   * there. serial is what gets typed into the manual field. The script stops on the device screen
   * before Pair, so each test can change the camera or the permissions first.
   */
  private static AppDriver deviceScreen(String devices, String project, String store,
      String serial) throws Exception {
    DeviceStandIn.powerOnAll(devices);
    AppDriver app = new AppDriver();
    app.start();
    app.run("type:E-mail=tech@example.com", "type:Password=tech1234", "tap:Log in", "wait:6000",
        "tap:" + project, "wait:4000", "tap:" + store, "wait:1000", "tap:Allow nearby devices",
        "allow", "tap:Next", "tap:Connect manually",
        "type:#manually_connect_value_layout=" + serial, "tap:#manually_connect_btn", "wait:3000");
    return app;
  }

  /** The wizard screen (device_config_graph) now showing. */
  private static int wizardScreen(AppDriver app) {
    // Reads the nested wizard nav host rather than nav_host_fragment, because the setup steps are
    // destinations inside device_setup_wizard_nav_host.
    return Navigation.findNavController(app.current(), R.id.device_setup_wizard_nav_host)
        .getCurrentDestination().getId();
  }

  @Test
  public void personalWifiLeadsToTheSensorsAndResetSendsAgain() throws Exception {
    AppDriver app = deviceScreen("PM20100059", "Demo Grocer", "Grocer Downtown", "PM20100059");
    app.run("tap:Pair", "wait:8000");
    String paired = app.screen();
    // Every listed fragment must appear on the paired screen: the title, the connection state, the
    // battery and the three firmware versions.
    for (String shown : new String[] {"\"PM20100059\" #device_config_toolbar_title_txt",
        "\"Connected\"", "\"100%\" #device_config_battery_percentage", "\"FPGA 1.7\"",
        "\"ESP 2.4.1\"", "\"RTC 1.2\"", "button \"Send network configuration\""}) {
      assertTrue(paired, paired.contains(shown));
    }

    app.run("tap:Send network configuration", "wait:10000");
    assertEquals(R.id.sensorSelectFragment, wizardScreen(app));
    // After the configuration is sent, the sensor screen also shows a signal strength of -55.
    assertTrue(app.screen(), app.screen().contains("\"-55\" #device_config_rssi_pow"));

    app.run("tap:#device_info_drawer_indicator", "tap:Reset network", "wait:1000");
    // Reset network first returns to the network configuration step. The following 8 s wait lets
    // the configuration go out again until the sensor choice comes back.
    assertEquals(R.id.networkConfigFragment, wizardScreen(app));
    app.run("wait:8000");
    assertEquals(R.id.sensorSelectFragment, wizardScreen(app));
  }

  @Test
  public void enterpriseWifiLeadsToTheSingleSensor() throws Exception {
    AppDriver app = deviceScreen("PM20100059", "Demo Grocer", "Grocer Riverside", "PM20100059");
    // With port 2 unplugged, only one sensor remains, so sending the configuration leads to that
    // sensor's capture screen instead of the sensor choice.
    DeviceStandIn.at("AA:BB:CC:DD:FF:01").unplug(2);
    app.run("tap:Pair", "wait:8000", "tap:Send network configuration", "wait:10000");
    assertEquals(R.id.captureSensorImageFragment, wizardScreen(app));
  }

  @Test
  public void aFailingWifiStatusShowsTheRetryDialog() throws Exception {
    // The store has no Wi-Fi password: the camera answers the commit with a bad input.
    AppDriver app = deviceScreen("PM20100059", "Demo Pharmacy", "Pharmacy Harbour", "PM20100059");
    app.run("tap:Pair", "wait:8000", "tap:Send network configuration", "wait:4000");
    // The wizard stays on the network step and shows the camera's status code next to a Retry
    // button.
    assertEquals(R.id.networkConfigFragment, wizardScreen(app));
    assertTrue(app.screen(), app.screen().contains("\"BAD_INPUT_WIFI_PASSWORD\"")
        && app.screen().contains("button \"Retry\""));
  }

  @Test
  public void wrongPinGivesTheBondingFailure() throws Exception {
    AppDriver app = deviceScreen("PM20100061:111111", "Demo Grocer", "Grocer Downtown", "PM20100061");
    // The 30 s wait gives the bonding with the mismatched PIN time to fail before the dialog is
    // checked.
    app.run("tap:Pair", "wait:30000");
    assertTrue(app.screen(), app.screen().contains("\"Connection failed\"")
        && app.screen().contains("Bluetooth address AA:BB:CC:DD:FF:03"));
  }

  @Test
  public void aDenialOnThePairScreenShowsTheBluetoothDialog() throws Exception {
    // The permissions screen, still on the back stack, asks for permissions too.
    AppDriver app = deviceScreen("PM20100059", "Demo Grocer", "Grocer Downtown", "PM20100059");
    // Both Bluetooth permissions are taken back after the device screen has opened. Pair therefore
    // has to request them again, and "deny:never" refuses them for good.
    shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
        Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
    app.run("tap:Pair", "deny:never");
    assertTrue(app.screen(), app.screen().contains("Bluetooth permission denied"));
  }
}
