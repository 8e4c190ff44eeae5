package com.zalrero.technician_app.host;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * Runs the backend replacement for a test class (or the host): it starts before the app is
 * created, so that the app finds the backend's settings from its start.
 */
public abstract class WithBackend {

  protected static BackendProcess backend;

  @BeforeClass
  public static void startBackend() throws Exception {
    backend = BackendProcess.start();
  }

  @AfterClass
  public static void stopBackend() {
    backend.close();
  }
}
