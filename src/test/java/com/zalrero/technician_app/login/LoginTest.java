/*
 * Each test logs in through the app's screens against the backend replacement, which WithBackend
 * starts before the class's tests. The test starts an AppDriver, runs scripted steps (type into a
 * labelled field, tap a button, wait), then checks which activity is current, whether a token was
 * saved and what the screen print holds.
 */
package com.zalrero.technician_app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalrero.technician_app.host.AppDriver;
import com.zalrero.technician_app.host.WithBackend;
import com.zalrero.technician_app.ui.MainHostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Logging in through the login module's channels to LoginPlugin and FlutterLoginActivity. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends WithBackend {

  /**
   * Reads the stored auth token, or "" when none is stored, so a non-empty result means the login
   * saved one.
   */
  private static String savedToken() {
    SharedPreferences tokens = RuntimeEnvironment.getApplication()
        .getSharedPreferences("TokenSharedPref", Context.MODE_PRIVATE);
    return tokens.getString("AuthTokenKey", "");
  }

  @Test
  public void knownUserReachesTheProjectsWithTheTokensSaved() throws Exception {
    AppDriver app = new AppDriver();
    app.start();
    app.run("type:E-mail=tech@example.com", "type:Password=tech1234", "tap:Log in", "wait:3000");

    assertEquals(MainHostActivity.class, app.current().getClass());
    assertTrue(savedToken().length() > 0);
    assertTrue(app.screen().contains("Demo Grocer"));
  }

  @Test
  public void singleSignOnThroughTheBrowserPageReachesTheProjects() throws Exception {
    AppDriver app = new AppDriver();
    app.start();
    // The first sign-in uses a wrong password, so the page comes back with its error and the app
    // stays in LoginBrowserActivity.
    app.run("tap:Single sign-on", "wait:2000", "type:E-mail=lead@example.com",
        "type:Password=wrong", "tap:Sign in", "wait:1000");
    assertEquals(LoginBrowserActivity.class, app.current().getClass());
    assertTrue(app.screen().contains("text \"Wrong e-mail or password.\""));

    // Both fields are typed again on the page that came back before signing in a second time.
    app.run("type:E-mail=lead@example.com", "type:Password=lead1234", "tap:Sign in", "wait:4000");
    assertEquals(MainHostActivity.class, app.current().getClass());
    assertTrue(savedToken().length() > 0);
    // lead@example.com's projects: Demo Grocer alone.
    assertTrue(app.screen().contains("Demo Grocer"));
    assertFalse(app.screen().contains("Demo Pharmacy"));
  }

  @Test
  public void wrongPasswordAndEmptyEmailStayOnTheLoginScreen() throws Exception {
    AppDriver app = new AppDriver();
    app.start();
    // Two failed attempts in one run, a wrong password and then an empty e-mail with the right
    // password; neither may save a token.
    app.run("type:E-mail=tech@example.com", "type:Password=wrong", "tap:Log in", "wait:2000",
        "type:E-mail=", "type:Password=tech1234", "tap:Log in", "wait:1000");

    assertEquals(FlutterLoginActivity.class, app.current().getClass());
    assertEquals("", savedToken());
    assertTrue(app.screen().contains("button \"Log in\""));
  }
}
