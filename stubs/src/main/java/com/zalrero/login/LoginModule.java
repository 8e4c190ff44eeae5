// Stand-in for the Flutter login module (the Dart side), run by the Flutter engine stand-in
// (io.flutter.embedding.engine.FlutterEngine). io.flutter is served by no registry and Flutter
// can't run here, so this plain Android code does what the module does for the app:
//
// Channel "com.zalrero.login.ui", from the app:
//   setup_ui (JSON UISettings): appTitle is the screen title; buildNumber is shown unless
//     isBuildNumberHidden; ssoDeeplinkCallbackUrl names the single sign-on callback scheme.
//   reinitialize_ui: the screen is set up again from the settings already received.
// Channel "com.zalrero.login.logic", from the app:
//   setup_platform (JSON {environment, clientId}): clientId is the default sign-in base URL.
//   inject (callback URL string): tokens from its query parameters authentication_token and
//     refresh_token (missing refresh_token: ""); login_failed if there is no authentication_token.
// Channel "com.zalrero.login.logic", to the app:
//   get_email on start (the reply fills the e-mail field); save_email (bare String) on Log in;
//   login_success {authentication_token, refresh_token};
//   login_failed {_domain, userInfo: {info}}; open_web_view {url} for Single sign-on.
//
// Sign-in: SignInClient, base URL = Java system property "signin.url", else the clientId.
// Single sign-on page: <base>/sso?redirect_uri=<ssoDeeplinkCallbackUrl>://login (URL-encoded); the
// page is expected to end at that callback URL with the tokens in its query.
package com.zalrero.login;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public final class LoginModule {

    /** Java system property naming the sign-in base URL. */
    public static final String SIGN_IN_URL_PROPERTY = "signin.url";

    private static final String TAG = "LoginModule";

    private final Context context;
    private final MethodChannel logicChannel;
    private final SignInClient signIn = new SignInClient();

    private final LinearLayout screen;
    private final TextView title;
    private final TextView buildNumber;
    private final EditText email;
    private final EditText password;
    private final Button logInButton;
    private final Button singleSignOnButton;
    private final TextView message;

    private String clientId;
    private String appTitle = "";
    private String buildNumberText = "";
    private boolean buildNumberHidden = true;
    private String ssoCallback = "";

    public LoginModule(Context context, BinaryMessenger messenger) {
        this.context = context;

        screen = new LinearLayout(context);
        screen.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics());
        screen.setPadding(padding, padding, padding, padding);

        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        buildNumber = new TextView(context);
        buildNumber.setVisibility(View.GONE);
        email = new EditText(context);
        email.setHint("E-mail");
        email.setSingleLine(true);
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        password = new EditText(context);
        password.setHint("Password");
        password.setSingleLine(true);
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        logInButton = new Button(context);
        logInButton.setText("Log in");
        logInButton.setOnClickListener(v -> logIn());
        singleSignOnButton = new Button(context);
        singleSignOnButton.setText("Single sign-on");
        singleSignOnButton.setOnClickListener(v -> singleSignOn());
        message = new TextView(context);

        screen.addView(title);
        screen.addView(buildNumber);
        screen.addView(email);
        screen.addView(password);
        screen.addView(logInButton);
        screen.addView(singleSignOnButton);
        screen.addView(message);

        MethodChannel uiChannel = new MethodChannel(messenger, "com.zalrero.login.ui");
        logicChannel = new MethodChannel(messenger, "com.zalrero.login.logic");
        uiChannel.setMethodCallHandler((call, result) -> onUiCall(call));
        logicChannel.setMethodCallHandler((call, result) -> onLogicCall(call));
    }

    public View getView() {
        return screen;
    }

    public void start() {
        logicChannel.invokeMethod("get_email", null, reply -> {
            if (reply instanceof String) {
                email.setText((String) reply);
            }
        });
    }

    private void onUiCall(MethodCall call) {
        switch (call.method) {
            case "setup_ui":
                try {
                    JSONObject settings = new JSONObject((String) call.arguments);
                    appTitle = settings.optString("appTitle", "");
                    buildNumberText = settings.optString("buildNumber", "");
                    buildNumberHidden = settings.optBoolean("isBuildNumberHidden", true);
                    ssoCallback = settings.optString("ssoDeeplinkCallbackUrl", "");
                } catch (JSONException e) {
                    Log.e(TAG, "bad setup_ui settings", e);
                }
                showSettings();
                break;
            case "reinitialize_ui":
                showSettings();
                message.setText("");
                setBusy(false);
                break;
            default:
                Log.w(TAG, "unknown ui call " + call.method);
        }
    }

    private void onLogicCall(MethodCall call) {
        switch (call.method) {
            case "setup_platform":
                try {
                    JSONObject settings = new JSONObject((String) call.arguments);
                    clientId = settings.isNull("clientId") ? null : settings.getString("clientId");
                } catch (JSONException e) {
                    Log.e(TAG, "bad setup_platform settings", e);
                }
                break;
            case "inject":
                onCallbackUrl((String) call.arguments);
                break;
            default:
                Log.w(TAG, "unknown logic call " + call.method);
        }
    }

    private void showSettings() {
        title.setText(appTitle);
        if (context instanceof Activity) {
            ((Activity) context).setTitle(appTitle);
        }
        buildNumber.setText(buildNumberText);
        buildNumber.setVisibility(buildNumberHidden ? View.GONE : View.VISIBLE);
    }

    private void logIn() {
        String mail = email.getText().toString().trim();
        if (mail.isEmpty()) {
            fail("invalid_email", "Enter your e-mail.");
            return;
        }
        String base = signInBase();
        if (base == null) {
            fail("no_sign_in_server", "No sign-in server is set.");
            return;
        }
        logicChannel.invokeMethod("save_email", mail);
        setBusy(true);
        signIn.logIn(base, mail, password.getText().toString(), new SignInClient.Listener() {
            @Override
            public void onTokens(String authenticationToken, String refreshToken) {
                succeed(authenticationToken, refreshToken);
            }

            @Override
            public void onFailure(String domain, String info) {
                fail(domain, info);
            }
        });
    }

    private void singleSignOn() {
        String base = signInBase();
        if (base == null) {
            fail("no_sign_in_server", "No sign-in server is set.");
            return;
        }
        String url = base + "/sso";
        if (!ssoCallback.isEmpty()) {
            url += "?redirect_uri=" + Uri.encode(ssoCallback + "://login");
        }
        setBusy(true);
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("url", url);
        logicChannel.invokeMethod("open_web_view", arguments);
    }

    private void onCallbackUrl(String url) {
        String token = null;
        String refreshToken = null;
        String error = null;
        try {
            Uri uri = Uri.parse(url);
            token = uri.getQueryParameter("authentication_token");
            refreshToken = uri.getQueryParameter("refresh_token");
            error = uri.getQueryParameter("error");
        } catch (RuntimeException e) {
            Log.e(TAG, "bad callback URL", e);
        }
        if (token == null || token.isEmpty()) {
            fail("sso_failed", error != null ? error : "The sign-in callback carries no token.");
        } else {
            succeed(token, refreshToken == null ? "" : refreshToken);
        }
    }

    private String signInBase() {
        String base = System.getProperty(SIGN_IN_URL_PROPERTY);
        if (base == null || base.trim().isEmpty()) {
            base = clientId;
        }
        if (base == null || base.trim().isEmpty()) {
            return null;
        }
        base = base.trim();
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base;
    }

    private void succeed(String authenticationToken, String refreshToken) {
        message.setText("");
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("authentication_token", authenticationToken);
        arguments.put("refresh_token", refreshToken);
        logicChannel.invokeMethod("login_success", arguments);
    }

    private void fail(String domain, String info) {
        message.setText(info);
        setBusy(false);
        Map<String, Object> userInfo = new HashMap<>();
        userInfo.put("info", info);
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("_domain", domain);
        arguments.put("userInfo", userInfo);
        logicChannel.invokeMethod("login_failed", arguments);
    }

    private void setBusy(boolean busy) {
        logInButton.setEnabled(!busy);
        singleSignOnButton.setEnabled(!busy);
    }
}
