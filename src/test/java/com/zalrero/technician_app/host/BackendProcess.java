package com.zalrero.technician_app.host;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs the backend replacement (stubs/backend) in its own process on this machine and points the
 * app at it: the user endpoint (user.graphql.url), the login module's sign-in (signin.url), and the
 * JVM's trust store, so that the app's HTTPS and WSS calls trust its certificate. The projects'
 * server URLs in its data already name it. It also collects the app's analytics events
 * (mixpanel.url) and log uploads (loggly.url, every traxer.repeat.interval.seconds = 2), see
 * {@link #collected}.
 */
public final class BackendProcess implements AutoCloseable {

  private static final Pattern URL = Pattern.compile("Backend stand-in at (\\S+)");
  private static final Pattern TRUST = Pattern.compile("Trust store (\\S+) password (\\S+)");

  private final Process process;
  public final String baseUrl;

  private BackendProcess(Process process, String baseUrl) {
    this.process = process;
    this.baseUrl = baseUrl;
  }

  public static BackendProcess start() throws Exception {
    // One key store for every run, so the certificate that the JVM already trusts stays the same.
    Path keyStore = Path.of("target", "backend", "backend-keystore.p12").toAbsolutePath();
    Process process = new ProcessBuilder(
            Path.of(System.getProperty("java.home"), "bin", "java").toString(),
            "-Dbackend.keystore=" + keyStore,
            "-cp", System.getProperty("java.class.path"),
            "com.zalrero.backend.BackendServer", "0")
        .redirectErrorStream(true)
        .start();
    BufferedReader output =
        new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
    String baseUrl = null;
    for (String line = output.readLine(); line != null; line = output.readLine()) {
      Matcher url = URL.matcher(line);
      Matcher trust = TRUST.matcher(line);
      if (url.find()) {
        baseUrl = url.group(1);
      } else if (trust.find()) {
        System.setProperty("javax.net.ssl.trustStore", trust.group(1));
        System.setProperty("javax.net.ssl.trustStorePassword", trust.group(2));
        break;
      }
    }
    if (baseUrl == null) {
      process.destroy();
      throw new IllegalStateException("The backend replacement did not start");
    }
    Thread drain = new Thread(() -> output.lines().forEach(line -> { }));
    drain.setDaemon(true);
    drain.start();
    System.setProperty("user.graphql.url", baseUrl + "/rw/technician/graphql");
    System.setProperty("signin.url", baseUrl);
    System.setProperty("mixpanel.url", baseUrl);
    System.setProperty("loggly.url", baseUrl);
    System.setProperty("traxer.repeat.interval.seconds", "2");
    return new BackendProcess(process, baseUrl);
  }

  /**
   * What the app has sent so far, a JSON array: kind "track" for the analytics events, "bulk" for
   * the log batches (each an array of entries).
   */
  public String collected(String kind) throws Exception {
    try (InputStream in = URI.create(baseUrl + "/collected/" + kind).toURL().openStream()) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }

  /** Asks the backend's GraphQL as tech@example.com (first project demo-grocer); the JSON answer. */
  public String query(String query) throws Exception {
    String token = JsonParser.parseString(post("/login",
        "{\"email\":\"tech@example.com\",\"password\":\"tech1234\"}", null))
        .getAsJsonObject().get("authentication_token").getAsString();
    JsonObject body = new JsonObject();
    body.addProperty("query", query);
    return post("/rw/technician/graphql", body.toString(), token);
  }

  private String post(String path, String body, String token) throws Exception {
    HttpURLConnection connection = (HttpURLConnection) URI.create(baseUrl + path).toURL().openConnection();
    connection.setRequestMethod("POST");
    connection.setDoOutput(true);
    connection.setRequestProperty("Content-Type", "application/json");
    if (token != null) {
      connection.setRequestProperty("authentication_token", token);
    }
    try (OutputStream out = connection.getOutputStream()) {
      out.write(body.getBytes(StandardCharsets.UTF_8));
    }
    try (InputStream in = connection.getInputStream()) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }

  @Override
  public void close() {
    process.destroy();
  }
}
