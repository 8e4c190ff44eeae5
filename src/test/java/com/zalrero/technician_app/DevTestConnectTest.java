/*
 * Drives DevTestActivity under Robolectric with DeviceBondShadow installed, and checks the results
 * by searching the messages ShadowLog captured. Each test calls DeviceStandIn.powerOn, connects
 * through the shared helper, then taps more buttons and waits fixed times before reading the log.
 * Backend state is read through the backend field from WithBackend.
 */
package com.zalrero.technician_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothDevice;

import com.zalrero.technician_app.host.AppDriver;
import com.zalrero.technician_app.host.DeviceBondShadow;
import com.zalrero.technician_app.host.DeviceStandIn;
import com.zalrero.technician_app.host.WithBackend;

import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The developer screen scans, bonds with its fixed PIN, connects over GATT to the camera and logs
 * the camera's answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceBondShadow.class)
public class DevTestConnectTest extends WithBackend {

  private static AppDriver connected(BluetoothDevice camera) throws Exception {
    return connected(camera, new AppDriver());
  }

  /**
   * Both overloads end with the same bond check, so every test starts from a bonded device. The
   * two-argument form lets a test log in first on the same AppDriver.
   */
  private static AppDriver connected(BluetoothDevice camera, AppDriver app) throws Exception {
    app.start(DevTestActivity.class);
    // The first scan asks for the Bluetooth permissions; the user grants them and scans again.
    app.run("tap:#scan", "allow", "tap:#scan", "wait:3000", "tap:#connect", "wait:6000");
    assertEquals(BluetoothDevice.BOND_BONDED, camera.getBondState());
    return app;
  }

  /**
   * Joins every captured message with newlines, so contains and indexOf checks cover the whole
   * run. The text is rebuilt on each call.
   */
  private static String log() {
    return ShadowLog.getLogs().stream().map(item -> item.msg).collect(Collectors.joining("\n"));
  }

  @Test
  public void connectThenReadMetadataFromTheCamera() throws Exception {
    AppDriver app = connected(DeviceStandIn.powerOn("PM20100062").device);
    app.run("tap:#readMetaData", "wait:1000");
    assertTrue(log(), log().contains("Meta data read successfully = TelemetryInformation("
        + "espVersion=ESP 2.4.1, fpgaVersion=FPGA 1.7, rtcVersion=RTC 1.2, batteryLevel=3900, rssi=0)"));
  }

  @Test
  public void wifiCommitNotifiesTheStatusesAndAPortWithoutSensorRefusesThePicture()
      throws Exception {
    AppDriver app = connected(DeviceStandIn.powerOn("PM20100062").device);
    app.run("tap:#commitWifi", "wait:2000", "tap:#takePicture1", "wait:1000");
    String log = log();
    // Checks the order of the statuses by their positions in the log. indexOf gives -1 for a
    // missing status, so if the first status were absent, -1 would be less than anything and pass
    // the first clause; the last clause rejects that case. A missing later status puts -1 on the
    // right of its comparison, which then fails.
    assertTrue(log, log.indexOf("= SUCCESS_TO_UPDATE_CONFIGURATION")
        < log.indexOf("= SUCCESS_TO_CONNECT_TO_AP")
        && log.indexOf("= SUCCESS_TO_CONNECT_TO_AP") < log.indexOf("= SUCCESS_TO_CONNECT_TO_SERVER")
        && log.indexOf("= SUCCESS_TO_UPDATE_CONFIGURATION") > 0);
    assertTrue(log, log.contains("Picture retrieved successfully 1 = PICTURE_FAILED_SENSOR_NOT_CONNECTED"));
  }

  @Test
  public void pictureOnASensorPortReachesTheBackendAndItsButtonsGetAnswers() throws Exception {
    DeviceStandIn camera = DeviceStandIn.powerOn("PM20100062");
    // The developer screen has no login of its own: the user logged in to the app before.
    AppDriver app = new AppDriver();
    app.start();
    app.run("type:E-mail=tech@example.com", "type:Password=tech1234", "tap:Log in", "wait:6000");
    connected(camera.device, app).run("tap:#takePicture2", "wait:3000", "tap:#testApollo",
        "wait:3000", "tap:#subscribeToPicture", "wait:3000");
    String log = log();
    assertTrue(log, log.contains("Picture retrieved successfully 2 = PICTURE_SUCCESS_SEND_PICTURE_TO_SERVER"));
    // The screen subscribes by the camera's Bluetooth address, a device the backend doesn't know.
    assertTrue(log, log.contains("onFailure"));
    // Reads the backend's sensor for pov 2 and serial PM20100062, to confirm that takePicture2
    // updated lastCaptureImageUrl there.
    String sensor = backend.query(
        "{getSensor(pov:\"2\",wiFiMacAddressOrSerialNumber:\"PM20100062\"){lastCaptureImageUrl}}");
    assertTrue(sensor, sensor.contains("/images/aabbccddee04-2-"));
  }
}
