/*
 * Drives the login, project and store pickers with AppDriver scripts and asserts on the text that
 * screen() returns. The second test starts MainHostActivity directly, with no sign-in, and expects
 * a dialog on top that offers Retry.
 */
package com.zalrero.technician_app.ui.choosestore;

import static org.junit.Assert.assertTrue;

import com.zalrero.technician_app.host.AppDriver;
import com.zalrero.technician_app.host.WithBackend;
import com.zalrero.technician_app.ui.MainHostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Choosing a project, then one of its stores, from the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class ChooseProjectAndStoreTest extends WithBackend {

  @Test
  public void projectThenStoreLeadsOnToThePermissions() throws Exception {
    AppDriver app = new AppDriver();
    app.start();
    app.run("type:E-mail=tech@example.com", "type:Password=tech1234", "tap:Log in", "wait:3000",
        "tap:Demo Pharmacy", "wait:2000");
    String stores = app.screen();
    // The store list must show both its heading and a store name containing "Pharma" before the
    // row is tapped.
    assertTrue(stores, stores.contains("Select a store") && stores.contains("Pharma"));

    app.run("tap:#item_view_store_name", "wait:1000");
    // Either marker passes, so the test holds whether the permissions screen shows its Bluetooth
    // switch or only its Next button.
    assertTrue(app.screen(), app.screen().contains("#enable_bt_switch") || app.screen().contains("#next_btn"));
  }

  @Test
  public void withoutSignInTheProjectsShowTheErrorDialogWithRetry() throws Exception {
    AppDriver app = new AppDriver();
    app.start(MainHostActivity.class);
    app.run("wait:2000");
    String screen = app.screen();
    assertTrue(screen, screen.contains("-- on top:") && screen.contains("Retry"));
  }
}
