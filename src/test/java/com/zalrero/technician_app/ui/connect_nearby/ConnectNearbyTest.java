/*
 * Covers the connect-nearby search with cameras powered on through DeviceStandIn. connectNearby
 * logs in, picks a store, grants nearby-device access and opens the nearby screen. searchNearby
 * then taps Search and waits. Each test inspects the resulting screen text, the wizard destination
 * or the log. The number and kind of powered cameras decide the outcome: one known camera opens
 * its device screen, several give a list, none gives the empty screen, and an unknown serial lands
 * on the turn-on screen.
 */
package com.zalrero.technician_app.ui.connect_nearby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;

import androidx.navigation.Navigation;

import com.zalrero.technician_app.R;
import com.zalrero.technician_app.host.AppDriver;
import com.zalrero.technician_app.host.WithBackend;
import com.zalrero.technician_app.host.DeviceStandIn;

import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** "Connect nearby" from the connect screen, with none, one or several cameras powered on. */
@RunWith(RobolectricTestRunner.class)
public class ConnectNearbyTest extends WithBackend {

  /**
   * Bluetooth is turned on and the cameras are powered before the app starts. The script stops on
   * the nearby screen without searching, so a caller can still change Bluetooth before tapping
   * Search.
   */
  private static AppDriver connectNearby(String devices) throws Exception {
    DeviceStandIn.enableBluetooth();
    DeviceStandIn.powerOnAll(devices);
    AppDriver app = new AppDriver();
    app.start();
    app.run("type:E-mail=tech@example.com", "type:Password=tech1234", "tap:Log in", "wait:6000",
        "tap:Demo Grocer", "wait:3000", "tap:Grocer Downtown", "wait:1000",
        "tap:Allow nearby devices", "allow", "tap:Next", "tap:Connect nearby");
    return app;
  }

  private static AppDriver searchNearby(String devices) throws Exception {
    AppDriver app = connectNearby(devices);
    app.run("tap:Search", "wait:7000");
    return app;
  }

  @Test
  public void oneCameraNearbyOpensItsDeviceScreen() throws Exception {
    // With one camera found, the app skips the list and opens the device screen, whose title
    // carries the serial and whose body shows that camera's MAC.
    String screen = searchNearby("PM20100059").screen();
    assertTrue(screen, screen.contains("\"PM20100059\" #device_config_toolbar_title_txt")
        && screen.contains("AA:BB:CC:DD:FF:01"));
  }

  @Test
  public void severalCamerasNearbyAreListedAndARowOpensItsDevice() throws Exception {
    AppDriver app = searchNearby("PM20100059,PM20100060");
    String list = app.screen();
    assertTrue(list, list.contains("Nearby cameras") && list.contains("PM20100059")
        && list.contains("PM20100060"));
    app.run("tap:PM20100060", "wait:1000");
    assertTrue(app.screen(), app.screen().contains("\"PM20100060\" #device_config_toolbar_title_txt")
        && app.screen().contains("AA:BB:CC:DD:FF:02"));
  }

  @Test
  public void aCameraTheBackendDoesntKnowIsNotFoundOnItsTurnOnScreen() throws Exception {
    AppDriver app = searchNearby("PM20100070");
    // The destination is read from the nested device_setup_wizard_nav_host: an unknown serial
    // stays on the turn-on step instead of moving on.
    assertEquals(R.id.turnOnDeviceFragment, Navigation.findNavController(app.current(),
        R.id.device_setup_wizard_nav_host).getCurrentDestination().getId());
    assertTrue(app.screen(), app.screen().contains("Camera not found"));
    // The backend answers with its GraphQL error, which the app reads (no parse failure).
    String log = ShadowLog.getLogs().stream().map(item -> item.msg).collect(Collectors.joining("\n"));
    assertTrue(log, log.contains("RuntimeException: The device doesnt exist: 02:"));

    app.run("tap:OK", "wait:1000");
    // OK returns to the search screen, so a new search can start.
    assertTrue(app.screen(), app.screen().contains("Search for nearby cameras"));
  }

  @Test
  public void aSearchWithBluetoothOffFailsAndCanBeRepeated() throws Exception {
    AppDriver app = connectNearby("PM20100059");
    // Bluetooth is switched off after the nearby screen is reached but before Search, so the
    // failure comes from the scan itself.
    BluetoothAdapter.getDefaultAdapter().disable();
    // Past the search's 10 s: the failure stays and the search ends.
    app.run("tap:Search", "wait:12000");
    String screen = app.screen();
    // The Search button line must end right after its id, with no trailing "(disabled)" marker, so
    // the button is usable again once the scan has failed.
    assertTrue(screen, screen.contains("Scanning for nearby cameras failed.")
        && screen.contains("button \"Search\" #search_btn\n"));
    // The scan failure must not be reported as an empty result.
    assertFalse(screen, screen.contains("No cameras were found nearby."));

    DeviceStandIn.enableBluetooth();
    // Turning Bluetooth back on before Retry lets the repeated search find the single camera and
    // open its device screen.
    app.run("tap:Retry", "wait:7000");
    assertTrue(app.screen(), app.screen().contains("\"PM20100059\" #device_config_toolbar_title_txt"));
  }

  @Test
  public void noCameraNearbyShowsTheEmptyScreen() throws Exception {
    String screen = searchNearby("").screen();
    assertTrue(screen, screen.contains("No cameras were found nearby."));
  }
}
