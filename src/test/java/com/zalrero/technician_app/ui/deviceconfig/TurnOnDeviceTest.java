package com.zalrero.technician_app.ui.deviceconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.navigation.Navigation;

import com.zalrero.technician_app.R;
import com.zalrero.technician_app.host.AppDriver;
import com.zalrero.technician_app.host.DeviceStandIn;
import com.zalrero.technician_app.host.WithBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A nearby camera found while the server can't be reached has no details (serial "N/A"): its
 * device screen starts at the turn-on screen, whose look-up shows the server error with Retry.
 */
@RunWith(RobolectricTestRunner.class)
public class TurnOnDeviceTest extends WithBackend {

  @Test
  public void lookUpWithoutTheServerShowsTheServerErrorWithRetry() throws Exception {
    DeviceStandIn.powerOnAll("PM20100059");
    AppDriver app = new AppDriver();
    app.start();
    app.run("type:E-mail=tech@example.com", "type:Password=tech1234", "tap:Log in", "wait:6000",
        "tap:Demo Grocer", "wait:4000", "tap:Grocer Downtown", "wait:1000",
        "tap:Allow nearby devices", "allow", "tap:Next", "tap:Connect nearby");
    backend.close();
    app.run("tap:Search", "wait:8000");
    assertEquals(R.id.turnOnDeviceFragment, Navigation.findNavController(app.current(),
        R.id.device_setup_wizard_nav_host).getCurrentDestination().getId());
    assertTrue(app.screen(), app.screen().contains("No connection to the server"));

    app.run("tap:Retry", "wait:3000");
    assertTrue(app.screen(), app.screen().contains("No connection to the server")
        && app.screen().contains("button \"Retry\""));
  }
}
