package com.zalrero.technician_app.host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's host here, in place of an Android device: it starts the backend replacement, then the
 * app as a launcher would (AppDriver), and runs the steps given in the system property app.steps,
 * one a line, then ends the app's process (AppDriver.endProcess) and prints what the analytics and
 * log collectors received. Run it with ./run-app (README.md). It is not a test: surefire runs it
 * only when named.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = DeviceBondShadow.class)
public class AppHost extends WithBackend {

  @Test
  public void run() throws Exception {
    // The camera controllers powered on nearby, by serial (APP_DEVICES in ./run-app).
    DeviceStandIn.powerOnAll(System.getProperty("app.devices", ""));
    AppDriver app = new AppDriver();
    app.start();
    app.run(System.getProperty("app.steps", "").split("\n"));
    app.endProcess();
    // What the collectors hold: each event with the app's own properties (not the library's),
    // each uploaded log entry without its stack trace.
    for (JsonElement event : JsonParser.parseString(backend.collected("track")).getAsJsonArray()) {
      JsonObject properties = event.getAsJsonObject().getAsJsonObject("properties").deepCopy();
      properties.keySet().removeIf(key -> key.startsWith("$")
          || List.of("mp_lib", "token", "time", "distinct_id").contains(key));
      System.out.println("== analytics: " + event.getAsJsonObject().get("event").getAsString() + " " + properties);
    }
    for (JsonElement batch : JsonParser.parseString(backend.collected("bulk")).getAsJsonArray()) {
      for (JsonElement entry : batch.getAsJsonArray()) {
        entry.getAsJsonObject().remove("stack_trace");
        System.out.println("== log upload: " + entry);
      }
    }
  }
}
