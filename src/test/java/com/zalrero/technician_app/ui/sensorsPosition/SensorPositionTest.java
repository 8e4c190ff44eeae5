/*
 * Reaches the capture screen of PM20100060's sensor 1 through SensorsTest.onSensorOne and opens
 * the shelf position board. It drags sensor 2 onto sensor 1's place and saves. A backend query
 * then checks that the stored position of point of view 2 has changed.
 */
package com.zalrero.technician_app.ui.sensorsPosition;

import static org.junit.Assert.assertTrue;

import com.zalrero.technician_app.host.AppDriver;
import com.zalrero.technician_app.host.DeviceBondShadow;
import com.zalrero.technician_app.host.DeviceStandIn;
import com.zalrero.technician_app.host.WithBackend;
import com.zalrero.technician_app.ui.deviceconfig.SensorsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The sensor positions of the paired camera's shelf, opened from a sensor's capture screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceBondShadow.class)
public class SensorPositionTest extends WithBackend {

  @Test
  public void movingASensorToAnotherColumnAndSavingStoresItsPosition() throws Exception {
    DeviceStandIn.powerOn("PM20100060");
    AppDriver app = SensorsTest.onSensorOne();
    app.run("tap:#capture_image_container", "wait:3000");
    String board = app.screen();
    assertTrue(board, board.contains("3 / Beverages")
        && board.indexOf("PM20100060 / 1") < board.indexOf("#add_left", board.indexOf("PM20100060 / 1")));

    app.run("drag:PM20100060 / 2=PM20100060 / 1", "wait:1000", "tap:Save", "wait:3000");
    assertTrue(app.screen(), app.screen().contains("Camera setup"));
    String sensors = backend.query("{getShelfSensors(shelfId:3){pointOfView horizontal vertical}}");
    // After the drag, point of view 2 on shelf 3 must be stored at horizontal 0.
    assertTrue(sensors, sensors.contains("{\"pointOfView\":\"2\",\"horizontal\":0,"));
  }
}
