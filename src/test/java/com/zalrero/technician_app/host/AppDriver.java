package com.zalrero.technician_app.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.provider.Settings;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.zalrero.technician_app.MainApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Drives the app as a person would, in place of an Android device: starts the MAIN/LAUNCHER
 * activity as a launcher does (Robolectric has already created the Application from the manifest),
 * follows the activities that the app starts and finishes, and runs steps, printing the screen at
 * the start and after each step:
 * <pre>
 *   tap:TEXT or tap:#id      clicks the view (or its clickable parent); a disabled one ignores it
 *   drag:FROM=TO             long-presses the view FROM, moves onto the view TO and lifts there
 *   type:TARGET=TEXT         types into the field found by #id, hint or current text
 *   back                     presses back (closes a dialog first)
 *   wait:MILLIS              lets that much time pass
 *   screen                   prints the screen
 *   png:FILE                 saves a picture of the screen
 *   allow                    on the system's screen: grants what the app asked (permissions,
 *                            turning Bluetooth or location on) and goes back to the app
 *   deny / deny:never        declines it (deny:never as "don't ask again")
 * </pre>
 * A web page in a WebView is loaded and shown by {@link WebPages}; tap and type act on its
 * buttons and fields too. A toast shows in the print while it is up, as on a device.
 * The system's own screens (permission requests, intents without a component of the app such as
 * BluetoothAdapter.ACTION_REQUEST_ENABLE, the location settings, the app's settings page) are not
 * shown under Robolectric: the app's request is printed as "-- system asks:" and waits for allow
 * or deny while the app is paused.
 */
public class AppDriver {

  private final Deque<ActivityController<? extends Activity>> activities = new ArrayDeque<>();
  // The system's screen open over the app (the intent the app started), or null; the
  // permissions it asked for last.
  private ShadowActivity.IntentForResult systemRequest;
  private String[] askedPermissions;
  private final WebPages webPages = new WebPages();
  // The toasts the app has shown, with the time each appeared.
  private final Map<Toast, Long> toasts = new IdentityHashMap<>();
  private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
  private static final List<String> SYSTEM_SCREENS = List.of(REQUEST_PERMISSIONS,
      BluetoothAdapter.ACTION_REQUEST_ENABLE, Settings.ACTION_LOCATION_SOURCE_SETTINGS,
      Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

  /** Starts the launcher activity and prints the screen. */
  public void start() throws Exception {
    // A crash on one of the app's threads is printed, as a device's log would show it.
    Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
      System.out.println("== crash on " + thread.getName() + ":");
      error.printStackTrace(System.out);
    });
    Application application = RuntimeEnvironment.getApplication();
    Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(application.getPackageName());
    // As a launcher does: the first launcher activity in the manifest, unless app.launcher names
    // another one (e.g. DevTestActivity, which has a launcher entry of its own).
    List<String> launchers = new ArrayList<>();
    for (ResolveInfo info : application.getPackageManager().queryIntentActivities(launch, 0)) {
      launchers.add(info.activityInfo.name);
    }
    String chosen = null;
    for (ActivityInfo activity : application.getPackageManager()
        .getPackageInfo(application.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
      String wanted = System.getProperty("app.launcher", "");
      if (launchers.contains(activity.name) && chosen == null
          && (wanted.isEmpty() || activity.name.endsWith("." + wanted))) {
        chosen = activity.name;
      }
    }
    start(new Intent(launch).setClassName(application, chosen));
    settle(Duration.ofMillis(500));
    printScreen("start");
  }

  /** Runs the steps in order, printing the screen after each. */
  public void run(String... steps) throws Exception {
    for (String step : steps) {
      if (step.isBlank()) {
        continue;
      }
      runStep(step.trim());
      settle(Duration.ofMillis(300));
      printScreen(step.trim());
    }
  }

  private void runStep(String step) throws Exception {
    String command = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
    String argument = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
    switch (command) {
      case "tap":
        if (webPages.tap(windows(), argument)) {
          break;
        }
        View view = find(argument);
        while (!view.isClickable() && view.getParent() instanceof View) {
          view = (View) view.getParent();
        }
        if (!view.isEnabled()) {
          // A touch on a disabled view does nothing.
          System.out.println("== not enabled: " + argument);
          break;
        }
        view.performClick();
        break;
      case "type":
        String target = argument.substring(0, argument.indexOf('='));
        if (webPages.type(windows(), target, argument.substring(argument.indexOf('=') + 1))) {
          break;
        }
        View field = find(target);
        if (field instanceof TextInputLayout) {
          field = ((TextInputLayout) field).getEditText();
        }
        ((EditText) field).setText(argument.substring(argument.indexOf('=') + 1));
        break;
      case "drag":
        drag(find(argument.substring(0, argument.indexOf('='))),
            find(argument.substring(argument.indexOf('=') + 1)));
        break;
      case "back":
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && windows().contains(dialog.getWindow().getDecorView())) {
          dialog.onBackPressed();
        } else {
          pressBack(current());
        }
        break;
      case "wait":
        settle(Duration.ofMillis(Long.parseLong(argument)));
        break;
      case "screen":
        break;
      case "png":
        savePicture(argument);
        break;
      case "allow":
      case "deny":
        answerSystem(command.equals("allow"), argument.equals("never"));
        break;
      default:
        throw new IllegalArgumentException("Unknown step: " + step);
    }
  }

  /** A finger long-presses the first view, moves onto the second one and lifts there. */
  private void drag(View from, View to) throws Exception {
    View root = from.getRootView();
    int[] start = center(from);
    int[] end = center(to);
    long down = SystemClock.uptimeMillis();
    root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, start[0], start[1], 0));
    settle(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 300));
    for (int step = 1; step <= 10; step++) {
      root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
          MotionEvent.ACTION_MOVE, start[0] + (end[0] - start[0]) * step / 10f,
          start[1] + (end[1] - start[1]) * step / 10f, 0));
      settle(Duration.ofMillis(50));
    }
    root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
        MotionEvent.ACTION_UP, end[0], end[1], 0));
  }

  private static int[] center(View view) {
    int[] location = new int[2];
    view.getLocationInWindow(location);
    return new int[] {location[0] + view.getWidth() / 2, location[1] + view.getHeight() / 2};
  }

  /** Starts the given activity, as another app or a notification would. */
  public void start(Class<? extends Activity> activity) throws Exception {
    start(new Intent(RuntimeEnvironment.getApplication(), activity));
    settle(Duration.ofMillis(500));
    printScreen("start");
  }

  /**
   * What back does on a device: the app's own back handling first; without one, the system
   * finishes an activity that is not its task's root (Robolectric leaves that decision undone).
   */
  private void pressBack(Activity activity) {
    if (activity instanceof ComponentActivity
        && ((ComponentActivity) activity).getOnBackPressedDispatcher().hasEnabledCallbacks()) {
      ((ComponentActivity) activity).getOnBackPressedDispatcher().onBackPressed();
      return;
    }
    activity.onBackPressed();
    if (!activity.isFinishing() && activities.size() > 1) {
      activity.finish();
    }
  }

  private void start(Intent intent) throws ClassNotFoundException {
    @SuppressWarnings("unchecked")
    Class<? extends Activity> type =
        (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
    // Only the first activity is its task's root; back finishes the ones above it.
    shadowOf(controller.get()).setIsTaskRoot(activities.isEmpty());
    activities.push(controller.setup());
  }

  /**
   * As when the app's process ends: the app flushes its analytics (its process lifecycle's
   * onDestroy does so; Robolectric never ends the process), then the uploads have time to go.
   */
  public void endProcess() throws Exception {
    ((MainApplication) RuntimeEnvironment.getApplication()).getAnalyticsReporter().flush();
    settle(Duration.ofSeconds(3));
  }

  public Activity current() {
    return activities.peek().get();
  }

  /**
   * Lets time pass on the main looper and for the app's own threads, then follows activities;
   * then draws the screen, as the display does (a MotionLayout's transition advances when drawn).
   */
  private void settle(Duration duration) throws Exception {
    long end = System.currentTimeMillis() + duration.toMillis();
    do {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      followActivities();
      webPages.follow(windows());
      for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
        toasts.putIfAbsent(toast, SystemClock.uptimeMillis());
      }
    } while (System.currentTimeMillis() < end);
    draw();
  }

  private void followActivities() throws Exception {
    Activity top = current();
    ShadowActivity.IntentForResult forResult = shadowOf(top).getNextStartedActivityForResult();
    // A start for a result is recorded twice, by the activity and by the application.
    Intent started = shadowOf((Application) top.getApplicationContext()).getNextStartedActivity();
    Intent next = forResult != null ? forResult.intent : started;
    if (next != null && next.getComponent() != null) {
      // The activity below stops; one that finished itself on the way goes.
      ActivityController<? extends Activity> below = activities.peek();
      below.pause().stop();
      start(next);
      if (below.get().isFinishing()) {
        activities.remove(below);
        below.destroy();
      }
      return;
    }
    if (next != null && SYSTEM_SCREENS.contains(next.getAction())) {
      systemRequest = forResult != null ? forResult : new ShadowActivity.IntentForResult(next, -1, null);
      activities.peek().pause();
      return;
    }
    if (top.isFinishing() && activities.size() > 1) {
      ActivityController<? extends Activity> finished = activities.pop();
      int resultCode = shadowOf(finished.get()).getResultCode();
      Intent resultData = shadowOf(finished.get()).getResultIntent();
      finished.pause().stop().destroy();
      Activity caller = current();
      shadowOf(caller).receiveResult(finished.getIntent(), resultCode, resultData);
      activities.peek().resume();
    } else if (top.isFinishing()) {
      System.out.println("== the app has closed");
    }
  }

  /** Answers the system screen open over the app as a user would, then goes back to the app. */
  private void answerSystem(boolean allow, boolean never) throws Exception {
    Application application = RuntimeEnvironment.getApplication();
    String action = systemRequest == null ? null : systemRequest.intent.getAction();
    if (REQUEST_PERMISSIONS.equals(action)) {
      ShadowActivity.PermissionsRequest request = shadowOf(current()).getLastRequestedPermission();
      String[] asked = askedPermissions = request.requestedPermissions;
      int[] results = new int[asked.length];
      java.util.Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
      if (allow) {
        shadowOf(application).grantPermissions(asked);
      } else {
        shadowOf(application).denyPermissions(asked);
      }
      for (String permission : asked) {
        // After a plain denial the system would ask again, so the app may show a rationale.
        shadowOf(application.getPackageManager())
            .setShouldShowRequestPermissionRationale(permission, !allow && !never);
      }
      // As the system answers Activity.requestPermissions.
      shadowOf(current()).internalCallDispatchActivityResult("@android:requestPermissions:",
          request.requestCode, Activity.RESULT_OK, new Intent()
              .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
              .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    } else if (systemRequest != null) {
      if (allow && BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(action)) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        application.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
            .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
      } else if (allow && Settings.ACTION_LOCATION_SOURCE_SETTINGS.equals(action)) {
        shadowOf((LocationManager) application.getSystemService(Context.LOCATION_SERVICE))
            .setLocationEnabled(true);
      } else if (allow && askedPermissions != null) {
        // The app's page in the system settings: the user turns on what the app asked for last.
        shadowOf(application).grantPermissions(askedPermissions);
      }
      if (systemRequest.requestCode >= 0) {
        shadowOf(current()).receiveResult(systemRequest.intent,
            allow ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
      }
    } else {
      throw new IllegalStateException("The system asks nothing now");
    }
    systemRequest = null;
    activities.peek().resume();
  }

  /** The root views of the app's windows (activity, dialogs, popups), topmost last. */
  @SuppressWarnings("unchecked")
  private List<View> windows() throws Exception {
    // The windows of the activities below the top one are not on the screen.
    List<View> hidden = new ArrayList<>();
    for (ActivityController<? extends Activity> below : activities) {
      if (below != activities.peek()) {
        hidden.add(below.get().getWindow().getDecorView());
      }
    }
    Class<?> global = Class.forName("android.view.WindowManagerGlobal");
    Object instance = global.getMethod("getInstance").invoke(null);
    Field views = global.getDeclaredField("mViews");
    views.setAccessible(true);
    List<View> roots = new ArrayList<>();
    for (View root : (List<View>) views.get(instance)) {
      if (root.isShown() && !hidden.contains(root)) {
        roots.add(root);
      }
    }
    return roots;
  }

  private View find(String target) throws Exception {
    List<View> roots = windows();
    for (int i = roots.size() - 1; i >= 0; i--) {
      View found = find(roots.get(i), target);
      if (found != null) {
        return found;
      }
    }
    throw new IllegalArgumentException("Nothing on the screen matches " + target);
  }

  private static View find(View view, String target) {
    if (!view.isShown()) {
      return null;
    }
    if (target.startsWith("#") ? target.substring(1).equals(idName(view)) : matches(view, target)) {
      return view;
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        View found = find(group.getChildAt(i), target);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  private static boolean matches(View view, String text) {
    if (view instanceof TextInputLayout) {
      return text.equals(String.valueOf(((TextInputLayout) view).getHint()));
    }
    if (view instanceof TextView) {
      TextView textView = (TextView) view;
      return text.contentEquals(textView.getText()) || text.equals(String.valueOf(textView.getHint()));
    }
    return text.equals(String.valueOf(view.getContentDescription()));
  }

  private static String idName(View view) {
    if (view.getId() == View.NO_ID) {
      return null;
    }
    try {
      return view.getResources().getResourceEntryName(view.getId());
    } catch (RuntimeException notAResource) {
      return null;
    }
  }

  /** What the screen shows, as printed. */
  public String screen() throws Exception {
    java.io.ByteArrayOutputStream text = new java.io.ByteArrayOutputStream();
    java.io.PrintStream out = System.out;
    System.setOut(new java.io.PrintStream(text, true, "UTF-8"));
    try {
      printScreen("now");
    } finally {
      System.setOut(out);
    }
    return text.toString("UTF-8");
  }

  private void printScreen(String after) throws Exception {
    System.out.println("== screen after: " + after + " (" + current().getClass().getSimpleName() + ")");
    for (View root : windows()) {
      if (root != current().getWindow().getDecorView()) {
        System.out.println("  -- on top:");
      }
      print(root);
    }
    if (REQUEST_PERMISSIONS.equals(systemRequest == null ? null : systemRequest.intent.getAction())) {
      System.out.println("  -- system asks: allow "
          + String.join(", ", shadowOf(current()).getLastRequestedPermission().requestedPermissions));
    } else if (systemRequest != null) {
      System.out.println("  -- system asks: " + systemRequest.intent.getAction());
    }
    for (Map.Entry<Toast, Long> toast : toasts.entrySet()) {
      long shownFor = toast.getKey().getDuration() == Toast.LENGTH_LONG ? 3500 : 2000;
      if (SystemClock.uptimeMillis() < toast.getValue() + shownFor && !shadowOf(toast.getKey()).isCancelled()) {
        System.out.println("  -- toast: " + ReflectionHelpers.getField(shadowOf(toast.getKey()), "text"));
      }
    }
    System.out.flush();
  }

  private void print(View view) {
    if (!view.isShown()) {
      return;
    }
    String id = idName(view);
    String line = null;
    if (view instanceof TextInputLayout && ((TextInputLayout) view).getError() != null) {
      line = "error \"" + ((TextInputLayout) view).getError() + "\"";
    } else if (view instanceof TextView) {
      TextView textView = (TextView) view;
      String kind = view instanceof EditText ? "field" : view.isClickable() ? "button" : "text";
      line = kind + " \"" + textView.getText() + "\"";
      if (textView.getHint() != null && view instanceof EditText) {
        line += " hint \"" + textView.getHint() + "\"";
      }
      if (view instanceof Checkable) {
        line += ((Checkable) view).isChecked() ? " [checked]" : " [not checked]";
      }
    } else if (view.isClickable() && (id != null || view.getContentDescription() != null)) {
      line = "button" + (view.getContentDescription() != null ? " \"" + view.getContentDescription() + "\"" : "");
    }
    if (line != null && (!(view instanceof TextView) || ((TextView) view).length() > 0
        || view instanceof EditText || view.isClickable())) {
      System.out.println("  " + line + (id != null ? " #" + id : "") + (view.isEnabled() ? "" : " (disabled)"));
    }
    if (view instanceof WebView) {
      webPages.print((WebView) view);
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        print(group.getChildAt(i));
      }
    }
  }

  private void savePicture(String file) throws Exception {
    Bitmap bitmap = draw();
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("== saved " + file);
  }

  /** The screen drawn: the windows on it, bottom first (null while none is laid out). */
  private Bitmap draw() throws Exception {
    List<View> roots = windows();
    View base = roots.isEmpty() ? null : roots.get(0);
    if (base == null || base.getWidth() == 0 || base.getHeight() == 0) {
      return null;
    }
    Bitmap bitmap = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    for (View root : roots) {
      int[] location = new int[2];
      root.getLocationOnScreen(location);
      canvas.save();
      canvas.translate(location[0], location[1]);
      root.draw(canvas);
      canvas.restore();
    }
    return bitmap;
  }
}
