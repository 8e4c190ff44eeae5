package com.zalrero.technician_app.ui.deviceconfig;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.zalrero.technician_app.R;
import com.zalrero.technician_app.host.AppDriver;
import com.zalrero.technician_app.host.DeviceBondShadow;
import com.zalrero.technician_app.host.DeviceStandIn;
import com.zalrero.technician_app.host.WithBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A paired camera that is already on the store's Wi-Fi, with sensors on ports 1 and 2: choosing a
 * sensor, capturing its image (the camera uploads it to the backend, which hands its URL to the
 * app's subscription) and going on to the next sensor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceBondShadow.class)
public class SensorsTest extends WithBackend {

  /** Logs in, pairs PM20100060 from Grocer Riverside and opens the capture screen of sensor 1. */
  public static AppDriver onSensorOne() throws Exception {
    AppDriver app = new AppDriver();
    app.start();
    app.run("type:E-mail=tech@example.com", "type:Password=tech1234", "tap:Log in", "wait:6000",
        "tap:Demo Grocer", "wait:4000", "tap:Grocer Riverside", "wait:1000",
        "tap:Allow nearby devices", "allow", "tap:Next", "tap:Connect manually",
        "type:#manually_connect_value_layout=PM20100060", "tap:#manually_connect_btn", "wait:3000",
        "tap:Pair", "wait:8000", "tap:Choose sensors", "wait:2000");
    String selection = app.screen();
    assertTrue(selection, selection.contains("Choose a sensor to set up")
        && selection.contains("#select_sensor_third_port_root (disabled)"));
    app.run("tap:#select_sensor_first_port_root", "wait:2000");
    return app;
  }

  @Test
  public void captureSensorOneShowsItsImageThenReadyGoesToSensorTwo() throws Exception {
    DeviceStandIn.powerOn("PM20100060");
    AppDriver app = onSensorOne();
    app.run("tap:#capture_sensor_image_capture_btn", "wait:9000");
    String captured = app.screen();
    assertTrue(captured, captured.contains("Image received")
        && captured.contains("button \"Sensor is ready\" #capture_sensor_image_ready_btn\n"));
    ImageView image = app.current().findViewById(R.id.capture_sensor_image_img);
    for (int i = 0; i < 20 && image.getDrawable() == null; i++) {
      app.run("wait:500"); // Coil loads the picture from the backend on its own threads
    }
    assertNotNull(image.getDrawable());
    String sensor = backend.query(
        "{getSensor(pov:\"1\",wiFiMacAddressOrSerialNumber:\"PM20100060\"){lastCaptureImageUrl}}");
    assertTrue(sensor, sensor.contains("/images/aabbccddee02-1-"));

    app.run("tap:Sensor is ready", "wait:2000");
    assertTrue(app.screen(), app.screen().contains("text \"Sensor 2\" #sensor_number_tv"));
  }

  @Test
  public void captureOnAPortWhoseSensorWasUnpluggedShowsTheDialog() throws Exception {
    DeviceStandIn camera = DeviceStandIn.powerOn("PM20100060");
    AppDriver app = onSensorOne();
    camera.unplug(1);
    app.run("tap:#capture_sensor_image_capture_btn", "wait:2000");
    assertTrue(app.screen(), app.screen().contains("Sensor not connected"));
  }
}
