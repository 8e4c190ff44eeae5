// Stand-in for the Flutter login module (the Dart side): its client of the sign-in service.
// io.flutter is served by no registry and Flutter can't run here, so the login module is replaced
// by plain Android code; the sign-in service itself is a stand-in server on this machine.
//
// HTTP contract:
//   POST <base>/login
//   Content-Type: application/json; charset=utf-8
//   Body: {"email": "<e-mail>", "password": "<password>"}
//   200 -> JSON {"authentication_token": "<token>", "refresh_token": "<token>"}
//   401 -> unknown user or wrong password
// <base> comes from the Java system property "signin.url"; its default is the clientId the app
// sent in setup_platform (see LoginModule).
//
// The call runs on OkHttp's own thread; the outcome is posted back to the main looper before the
// listener hears of it.
package com.zalrero.login;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

final class SignInClient {

    /** Called on the main looper. */
    interface Listener {
        void onTokens(String authenticationToken, String refreshToken);

        /** domain is the login_failed "_domain", message its userInfo "info". */
        void onFailure(String domain, String message);
    }

    static final String DOMAIN_NO_INTERNET = "no_internet_connection";
    static final String DOMAIN_INVALID_CREDENTIALS = "invalid_credentials";
    static final String DOMAIN_SERVER_ERROR = "server_error";

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final OkHttpClient http = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    void logIn(String base, String email, String password, Listener listener) {
        Request request;
        try {
            String body = new JSONObject().put("email", email).put("password", password).toString();
            request = new Request.Builder()
                    .url(base + "/login")
                    .post(RequestBody.create(body, JSON))
                    .build();
        } catch (JSONException | IllegalArgumentException e) {
            mainHandler.post(() -> listener.onFailure(DOMAIN_SERVER_ERROR, "Bad sign-in URL: " + base));
            return;
        }
        http.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> listener.onFailure(DOMAIN_NO_INTERNET,
                        "Sign-in server unreachable: " + e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code = response.code();
                String text;
                try (ResponseBody body = response.body()) {
                    text = body == null ? "" : body.string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                mainHandler.post(() -> answer(code, text, listener));
            }
        });
    }

    private static void answer(int code, String text, Listener listener) {
        if (code == 401) {
            listener.onFailure(DOMAIN_INVALID_CREDENTIALS, "Wrong e-mail or password.");
            return;
        }
        if (code != 200) {
            listener.onFailure(DOMAIN_SERVER_ERROR, "Sign-in server answered HTTP " + code + ".");
            return;
        }
        try {
            JSONObject tokens = new JSONObject(text);
            listener.onTokens(tokens.getString("authentication_token"), tokens.optString("refresh_token", ""));
        } catch (JSONException e) {
            listener.onFailure(DOMAIN_SERVER_ERROR, "Sign-in server sent no token.");
        }
    }
}
