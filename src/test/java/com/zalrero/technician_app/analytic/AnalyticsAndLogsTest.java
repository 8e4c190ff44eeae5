/*
 * Logs in through the UI under Robolectric and walks into a retailer. It then reads with Gson the
 * JSON the backend recorded for the track and bulk collectors and checks fields on selected
 * entries. The first test reads track events after the app process has ended. The second reports a
 * throwable directly and waits before reading the bulk uploads.
 */
package com.zalrero.technician_app.analytic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalrero.technician_app.host.AppDriver;
import com.zalrero.technician_app.host.WithBackend;
import com.zalrero.technician_app.logging.LoggingExtentionsKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the app reports reaches the collectors of the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsAndLogsTest extends WithBackend {

  @Test
  public void theWalkToAStoreSendsPageClickAndGraphQLEventsWithUserProjectAndStore() throws Exception {
    AppDriver app = new AppDriver();
    app.start();
    app.run("type:E-mail=tech@example.com", "type:Password=tech1234", "tap:Log in", "wait:3000",
        "tap:Demo Grocer", "wait:2000", "tap:Grocer Downtown", "wait:1000");
    app.endProcess();

    // Each variable stays null if no event matches. The later get then throws
    // NullPointerException, which fails the test instead of an assertion.
    JsonObject permissions = null;
    JsonObject storeClick = null;
    JsonObject storesQuery = null;
    // When several events match, the last one in the array overwrites the earlier ones.
    for (JsonElement event : JsonParser.parseString(backend.collected("track")).getAsJsonArray()) {
      String name = event.getAsJsonObject().get("event").getAsString();
      JsonObject properties = event.getAsJsonObject().getAsJsonObject("properties");
      // page is compared only for Enter page events. A missing Page Name becomes an empty string,
      // which never equals Permissions.
      String page = properties.has("Page Name") ? properties.get("Page Name").getAsString() : "";
      if (name.equals("Enter page") && page.equals("Permissions")) permissions = properties;
      if (name.equals("Click") && properties.has("Click Store ID")) storeClick = properties;
      if (name.startsWith("GraphQL Request") && properties.has("Query Name")
          && properties.get("Query Name").getAsString().equals("GetStoresQuery")) storesQuery = properties;
    }
    assertEquals("1001", permissions.get("User Id").getAsString());
    assertEquals("demo-grocer", permissions.get("Retailer name").getAsString());
    assertEquals("101", permissions.get("Store ID").getAsString());
    assertEquals("Grocer Downtown", permissions.get("Store name").getAsString());
    assertEquals("101", storeClick.get("Click Store ID").getAsString());
    assertEquals("demo-grocer", storesQuery.get("Retailer name").getAsString());
  }

  @Test
  public void aReportedErrorIsUploadedWithTheMandatoryAndDynamicFields() throws Exception {
    AppDriver app = new AppDriver();
    app.start();
    app.run("type:E-mail=tech@example.com", "type:Password=tech1234", "tap:Log in", "wait:3000",
        "tap:Demo Grocer", "wait:2000");
    LoggingExtentionsKt.reportThrowable(new IllegalStateException("shelf list unreadable"));
    app.run("wait:5000");

    JsonObject entry = null;
    // bulk is an array of batches and each batch is an array of log entries, hence the nested
    // loops.
    for (JsonElement batch : JsonParser.parseString(backend.collected("bulk")).getAsJsonArray()) {
      for (JsonElement each : batch.getAsJsonArray()) {
        // Every entry is expected to carry error_to_string. An entry without it makes get return
        // null and this call throw.
        if (each.getAsJsonObject().get("error_to_string").getAsString().contains("shelf list unreadable")) {
          entry = each.getAsJsonObject();
        }
      }
    }
    assertEquals("ERROR", entry.get("level").getAsString());
    assertEquals("1.64.0", entry.get("version").getAsString());
    assertEquals("PROD", entry.get("environment").getAsString());
    assertTrue(entry.toString(), entry.has("app_name"));
    assertEquals("demo-grocer", entry.get("project_name").getAsString());
    // user_id is read as a number here, while the track events carry User Id as the string 1001.
    assertEquals(1001, entry.get("user_id").getAsInt());
    assertEquals("tech@example.com", entry.get("user_email").getAsString());
  }
}
