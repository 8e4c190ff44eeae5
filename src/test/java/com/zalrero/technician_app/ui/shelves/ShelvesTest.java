/*
 * loggedIn powers the cameras and reaches the connect screen of Grocer Downtown.
 * assignFromSensorScreen then pairs one camera by serial and opens the shelf list from its Assign
 * button. The first test validates the create dialog with an empty and a duplicate name, then
 * creates a shelf and edits it. The second assigns two cameras to a new shelf and checks the
 * confirmation dialog, the toasts and the stored devices. Results are read back with the SHELVES
 * query.
 */
package com.zalrero.technician_app.ui.shelves;

import static org.junit.Assert.assertTrue;

import com.zalrero.technician_app.host.AppDriver;
import com.zalrero.technician_app.host.DeviceBondShadow;
import com.zalrero.technician_app.host.DeviceStandIn;
import com.zalrero.technician_app.host.WithBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The store's shelves from a paired camera that is already on Wi-Fi (PM20100060 on Beverages,
 * PM20100061 on Snacks promotion): list, create and edit them, and assign the camera to one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceBondShadow.class)
public class ShelvesTest extends WithBackend {

  /**
   * Selects the name, aisle and device serials of every shelf of store 101, so assertions can
   * match exact JSON fragments in field order.
   */
  private static final String SHELVES = "{getStore(storeId: \"101\") {shelves {name "
      + "retailerAisleLocation devices {serialNumber}}}}";

  /**
   * Pairs the camera from the connect screen and taps Assign on its sensor screen (PM20100060 has
   * two sensors: the sensor choice; PM20100061 one: its capture screen).
   */
  private static void assignFromSensorScreen(AppDriver app, String serial) throws Exception {
    String next = serial.equals("PM20100060") ? "Choose sensors" : "Next";
    app.run("tap:Connect manually",
        "type:#manually_connect_value_layout=" + serial, "tap:#manually_connect_btn", "wait:3000",
        "tap:Pair", "wait:8000", "tap:" + next, "wait:3000", "tap:#assign_btn", "wait:3000");
  }

  private static AppDriver loggedIn(String serials) throws Exception {
    // Every camera is powered before the app starts, so any of them can be paired later in the
    // same test.
    DeviceStandIn.powerOnAll(serials);
    AppDriver app = new AppDriver();
    app.start();
    app.run("type:E-mail=tech@example.com", "type:Password=tech1234", "tap:Log in", "wait:6000",
        "tap:Demo Grocer", "wait:4000", "tap:Grocer Downtown", "wait:1000",
        "tap:Allow nearby devices", "allow", "tap:Next");
    return app;
  }

  @Test
  public void listCreateAndEditShelves() throws Exception {
    AppDriver app = loggedIn("PM20100060");
    assignFromSensorScreen(app, "PM20100060");
    assertTrue(app.screen(), app.screen().contains("text \"Dairy\" #shelf_name")
        && app.screen().contains("text \"Promotion\" #promotion"));

    app.run("tap:Create shelf", "wait:1000", "tap:Create");
    // An empty name is rejected on the field itself.
    assertTrue(app.screen(), app.screen().contains("error \"This field cannot be empty\" #shelf_name_layout"));
    app.run("type:#shelf_name_layout=dairy", "tap:Create");
    // Names clash regardless of case: "dairy" is refused because "Dairy" exists.
    assertTrue(app.screen(), app.screen().contains("A shelf with this name already exists."));

    app.run("tap:OK", "type:#shelf_name_layout=Frozen", "tap:Create", "wait:2000");
    // The newly created shelf becomes the selected one.
    assertTrue(app.screen(), app.screen().contains("text \"Frozen\" #selected_shelf"));
    app.run("tap:Frozen", "wait:1000", "type:Aisle=5", "tap:Save", "wait:2000");
    assertTrue(backend.query(SHELVES),
        backend.query(SHELVES).contains("{\"name\":\"Frozen\",\"retailerAisleLocation\":\"5\""));
  }

  @Test
  public void assignToANewShelfThenTheLastShelfIsOffered() throws Exception {
    AppDriver app = loggedIn("PM20100060,PM20100061");
    assignFromSensorScreen(app, "PM20100060");
    app.run("tap:Create shelf", "wait:1000", "type:#shelf_name_layout=Bakery", "tap:Create",
        "wait:2000", "tap:#assign_btn", "wait:2000");
    // PM20100060 already sits on a shelf, so assigning asks for confirmation first.
    assertTrue(app.screen(), app.screen().contains("The camera is already assigned to a shelf."));
    app.run("tap:OK", "wait:1500");
    assertTrue(app.screen(), app.screen().contains("-- toast: The camera was assigned to the shelf"));
    app.run("wait:1500");
    assertTrue(backend.query(SHELVES), backend.query(SHELVES).contains(
        "\"Bakery\",\"retailerAisleLocation\":\"1\",\"devices\":[{\"serialNumber\":\"PM20100060\"}]"));

    // Leaves the device screen and picks the store again, so the second camera can be paired from
    // the connect screen.
    app.run("tap:#device_config_exit", "wait:2000", "tap:Grocer Downtown", "wait:1000");
    assignFromSensorScreen(app, "PM20100061");
    // The shelf used last is now offered by name as a one-tap assignment for the next camera.
    app.run("tap:Assign to shelf Bakery", "wait:3000");
    assertTrue(app.screen(), app.screen().contains("The camera is already assigned to a shelf."));
    app.run("tap:OK", "wait:3000");
    assertTrue(app.screen(), app.screen().contains("text \"Assigned to Bakery\" #assigned_txt")
        && ShadowToast.shownToastCount() == 2);
    assertTrue(backend.query(SHELVES), backend.query(SHELVES).contains("\"devices\":"
        + "[{\"serialNumber\":\"PM20100060\"},{\"serialNumber\":\"PM20100061\"}]"));
  }
}
