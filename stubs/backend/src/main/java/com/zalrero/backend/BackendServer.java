// Stand-in for the app's backend: a small server on localhost that replaces the app's GraphQL
// backend and its sign-in service, because the real ones can't be reached from this machine.
// HTTPS and WSS only, bound to 127.0.0.1, with a self-signed certificate for localhost:
//   POST /rw/technician/graphql   GraphQL over HTTP (header authentication_token; project_name)
//   WSS  /rw/technician/graphql   GraphQL subscriptions, protocol "graphql-ws" (GraphQLWsEndpoint)
//   POST /login                   {"email","password"} -> 200 {"authentication_token","refresh_token"} | 401
//   GET  /sso?redirect_uri=<url>  e-mail/password form; its POST redirects (302) to
//                                 <url>?authentication_token=...&refresh_token=...
// It also collects what the app sends to its analytics and log services (Collector):
//   POST /track, /engage, /groups (Mixpanel), POST /bulk/... (Loggly), GET /collected/<kind>
// and takes the pictures that camera controllers upload (their own JVM, the device stand-ins):
//   POST /captures?wifiMacAddress=<mac>&pov=<1..3>  body: the image (PNG) -> {"imageUrl"}; the
//                                 image is kept in memory and sent to getLastCaptureImages subscribers
//   GET  /images/<name>           an uploaded image
// A GraphQL request over HTTP without a token handed out here gets HTTP 401 with a GraphQL errors[]
// body (Apollo 2 raises ApolloHttpException for it; a 200 with errors would make getUser return
// null without an error).
// Settings (Java system properties): backend.keystore (PKCS12 key store path: loaded if it exists,
// else made there with the JDK's keytool; default: a new temporary directory), backend.keystore.password
// (default "changeit"), backend.port (main only; default 8443). The trust store for clients,
// backend-truststore.p12 (PKCS12, same password), is written beside the key store.
package com.zalrero.backend;

import com.google.gson.JsonObject;
import com.zalrero.backend.BackendData.User;
import graphql.ExecutionResult;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import org.eclipse.jetty.http.HttpHeader;
import org.eclipse.jetty.io.Content;
import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.HttpConfiguration;
import org.eclipse.jetty.server.HttpConnectionFactory;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Response;
import org.eclipse.jetty.server.SecureRequestCustomizer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.SslConnectionFactory;
import org.eclipse.jetty.util.Callback;
import org.eclipse.jetty.util.Fields;
import org.eclipse.jetty.util.ssl.SslContextFactory;
import org.eclipse.jetty.websocket.server.WebSocketUpgradeHandler;

public final class BackendServer {

    public static final String GRAPHQL_PATH = "/rw/technician/graphql";
    static final String UNAUTHENTICATED = "unauthenticated: no valid authentication_token";

    private final Server server = new Server();
    private final Map<String, User> authenticationTokens = new ConcurrentHashMap<>();
    private final Map<String, User> refreshTokens = new ConcurrentHashMap<>();
    private final Set<GraphQLWsEndpoint> sockets = ConcurrentHashMap.newKeySet();
    private final ScheduledExecutorService keepAlive = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "backend-stub-keepalive");
        t.setDaemon(true);
        return t;
    });
    private final SecureRandom random = new SecureRandom();
    private final Collector collector = new Collector();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private String baseUrl;
    private Path trustStore;
    private String password;
    private BackendData data;
    private BackendGraphQL graphQL;

    private BackendServer() {}

    /** Starts the server on 127.0.0.1:port (0 = a free port). */
    public static BackendServer start(int port) throws Exception {
        BackendServer backend = new BackendServer();
        backend.run(port);
        return backend;
    }

    /** https://localhost:port, the serverUrl of every project in the data. */
    public String baseUrl() { return baseUrl; }

    /** PKCS12 trust store holding this server's certificate, for javax.net.ssl.trustStore. */
    public String trustStorePath() { return trustStore.toString(); }

    public String trustStorePassword() { return password; }

    public void stop() throws Exception {
        keepAlive.shutdownNow();
        server.stop();
    }

    /**
     * Records imageUrl as the last capture of the sensor (wifiMacAddress, without colons, and pov
     * "1".."3") and sends it to that sensor's getLastCaptureImages subscribers.
     */
    public void publishCapture(String wifiMacAddressWithoutColons, String pov, String imageUrl) {
        graphQL.publishCapture(wifiMacAddressWithoutColons, pov, imageUrl);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 8443);
        BackendServer backend = start(port);
        System.out.println("Backend stand-in at " + backend.baseUrl() + " (GraphQL " + backend.baseUrl() + GRAPHQL_PATH + ")");
        System.out.println("Trust store " + backend.trustStorePath() + " password " + backend.trustStorePassword());
        backend.server.join();
    }

    private void run(int port) throws Exception {
        password = System.getProperty("backend.keystore.password", "changeit");
        SslContextFactory.Server ssl = new SslContextFactory.Server();
        ssl.setKeyStorePath(keyStore().toString());
        ssl.setKeyStorePassword(password);
        ssl.setKeyStoreType("PKCS12");
        HttpConfiguration http = new HttpConfiguration();
        http.addCustomizer(new SecureRequestCustomizer(false));
        ServerConnector connector = new ServerConnector(server, new SslConnectionFactory(ssl, "http/1.1"),
                new HttpConnectionFactory(http));
        connector.setHost("127.0.0.1");
        connector.setPort(port);
        server.addConnector(connector);
        connector.open();
        baseUrl = "https://localhost:" + connector.getLocalPort();
        data = BackendData.load(baseUrl);
        graphQL = new BackendGraphQL(data);

        WebSocketUpgradeHandler webSocket = WebSocketUpgradeHandler.from(server, container -> {
            container.setIdleTimeout(Duration.ofMinutes(10));
            container.addMapping(GRAPHQL_PATH, (request, response, callback) -> {
                if (request.hasSubProtocol("graphql-ws")) response.setAcceptedSubProtocol("graphql-ws");
                GraphQLWsEndpoint endpoint = new GraphQLWsEndpoint(graphQL, authenticationTokens::get);
                sockets.add(endpoint);
                return endpoint;
            });
        });
        webSocket.setHandler(new Handler.Abstract() {
            @Override
            public boolean handle(Request request, Response response, Callback callback) throws Exception {
                route(request, response, callback);
                return true;
            }
        });
        server.setHandler(webSocket);
        server.start();
        keepAlive.scheduleAtFixedRate(() -> {
            sockets.removeIf(s -> !s.isOpen());
            sockets.forEach(GraphQLWsEndpoint::keepAlive);
        }, 20, 20, TimeUnit.SECONDS);
    }

    private void route(Request request, Response response, Callback callback) throws Exception {
        String path = Request.getPathInContext(request);
        String method = request.getMethod();
        if (path.equals(GRAPHQL_PATH) && method.equals("POST")) {
            graphQLOverHttp(request, response, callback);
        } else if (path.equals("/login") && method.equals("POST")) {
            JsonObject body;
            try {
                body = Json.GSON.fromJson(Content.Source.asString(request, StandardCharsets.UTF_8), JsonObject.class);
            } catch (RuntimeException e) {
                body = null;
            }
            User user = body == null ? null : signIn(Json.string(body, "email"), Json.string(body, "password"));
            if (user == null) {
                reply(response, callback, 401, "application/json", "{\"error\":\"unknown user or wrong password\"}");
            } else {
                String[] tokens = issueTokens(user);
                reply(response, callback, 200, "application/json", Json.GSON.toJson(Map.of(
                        "authentication_token", tokens[0], "refresh_token", tokens[1])));
            }
        } else if (path.equals("/sso") && (method.equals("GET") || method.equals("POST"))) {
            Fields fields = Request.getParameters(request);
            String redirect = fields.getValue("redirect_uri");
            if (redirect == null || redirect.isEmpty()) {
                reply(response, callback, 400, "text/plain", "redirect_uri is missing");
            } else if (method.equals("GET")) {
                reply(response, callback, 200, "text/html", ssoPage(redirect, ""));
            } else {
                User user = signIn(fields.getValue("email"), fields.getValue("password"));
                if (user == null) {
                    reply(response, callback, 200, "text/html", ssoPage(redirect, "Wrong e-mail or password."));
                } else {
                    String[] tokens = issueTokens(user);
                    response.getHeaders().put(HttpHeader.LOCATION, redirect + (redirect.contains("?") ? "&" : "?")
                            + "authentication_token=" + encode(tokens[0]) + "&refresh_token=" + encode(tokens[1]));
                    reply(response, callback, 302, "text/plain", "");
                }
            }
        } else if (method.equals("POST") && (path.equals("/track") || path.equals("/engage") || path.equals("/groups"))) {
            String data = Request.getParameters(request).getValue("data");
            if (data == null) {
                reply(response, callback, 400, "text/plain", "0");
            } else {
                collector.mixpanel(path.substring(1), data);
                reply(response, callback, 200, "text/plain", "1");
            }
        } else if (method.equals("POST") && path.startsWith("/bulk/")) {
            collector.bulk(Content.Source.asString(request, StandardCharsets.UTF_8));
            reply(response, callback, 200, "application/json", "{\"response\":\"ok\"}");
        } else if (method.equals("POST") && path.equals("/captures")) {
            Fields fields = Request.getParameters(request);
            String mac = fields.getValue("wifiMacAddress"), pov = fields.getValue("pov");
            if (mac == null || pov == null || data.device(mac) == null) {
                reply(response, callback, 400, "text/plain", "unknown wifiMacAddress or no pov");
            } else {
                String name = BackendData.mac(mac) + "-" + pov + "-" + (images.size() + 1) + ".png";
                images.put(name, Content.Source.asInputStream(request).readAllBytes());
                String imageUrl = baseUrl + "/images/" + name;
                publishCapture(BackendData.mac(mac), pov, imageUrl);
                reply(response, callback, 200, "application/json", Json.GSON.toJson(Map.of("imageUrl", imageUrl)));
            }
        } else if (method.equals("GET") && path.startsWith("/images/")
                && images.containsKey(path.substring("/images/".length()))) {
            response.setStatus(200);
            response.getHeaders().put(HttpHeader.CONTENT_TYPE, "image/png");
            response.write(true, ByteBuffer.wrap(images.get(path.substring("/images/".length()))), callback);
        } else if (method.equals("GET") && path.startsWith("/collected/")) {
            reply(response, callback, 200, "application/json", collector.collected(path.substring("/collected/".length())));
        } else {
            Response.writeError(request, response, callback, 404);
        }
    }

    private void graphQLOverHttp(Request request, Response response, Callback callback) throws Exception {
        User user = authenticationTokens.get(String.valueOf(request.getHeaders().get("authentication_token")));
        if (user == null) {
            reply(response, callback, 401, "application/json",
                    Json.GSON.toJson(Map.of("errors", List.of(Map.of("message", UNAUTHENTICATED)))));
            return;
        }
        JsonObject body;
        try {
            body = Json.GSON.fromJson(Content.Source.asString(request, StandardCharsets.UTF_8), JsonObject.class);
        } catch (RuntimeException e) {
            body = null;
        }
        if (body == null || Json.string(body, "query") == null) {
            reply(response, callback, 400, "application/json",
                    Json.GSON.toJson(Map.of("errors", List.of(Map.of("message", "The request has no query")))));
            return;
        }
        List<Runnable> cleanup = new ArrayList<>();
        ExecutionResult result = graphQL.execute(Json.string(body, "query"), Json.string(body, "operationName"),
                Json.map(body.get("variables")), user, request.getHeaders().get("project_name"), cleanup);
        cleanup.forEach(Runnable::run); // a subscription sent over HTTP gets no events
        Map<String, Object> answer = result.getData() instanceof org.reactivestreams.Publisher
                ? Map.of("errors", List.of(Map.of("message", "Subscriptions go over the WebSocket")))
                : result.toSpecification();
        reply(response, callback, 200, "application/json", Json.GSON.toJson(answer));
    }

    private User signIn(String email, String password) {
        User user = email == null ? null : data.userByEmail(email);
        return user != null && user.password.equals(password) ? user : null;
    }

    private String[] issueTokens(User user) {
        String[] tokens = {token(), token()};
        authenticationTokens.put(tokens[0], user);
        refreshTokens.put(tokens[1], user);
        return tokens;
    }

    private String token() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static String ssoPage(String redirect, String message) {
        return "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>Sign in</title></head><body><h1>Sign in</h1>"
                + (message.isEmpty() ? "" : "<p id=\"message\">" + html(message) + "</p>")
                + "<form method=\"post\" action=\"/sso\">"
                + "<input type=\"hidden\" name=\"redirect_uri\" value=\"" + html(redirect) + "\">"
                + "<p><label>E-mail <input type=\"email\" name=\"email\" id=\"email\"></label></p>"
                + "<p><label>Password <input type=\"password\" name=\"password\" id=\"password\"></label></p>"
                + "<p><button type=\"submit\" id=\"submit\">Sign in</button></p></form></body></html>";
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String encode(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }

    private static void reply(Response response, Callback callback, int status, String type, String body) {
        response.setStatus(status);
        response.getHeaders().put(HttpHeader.CONTENT_TYPE, type + "; charset=utf-8");
        Content.Sink.write(response, true, body, callback);
    }

    /** The key store: loaded from backend.keystore if it exists, else made with keytool; writes the trust store. */
    private Path keyStore() throws Exception {
        String configured = System.getProperty("backend.keystore");
        Path path = configured != null ? Path.of(configured).toAbsolutePath()
                : Files.createTempDirectory("backend-stub").resolve("backend-keystore.p12");
        if (!Files.exists(path)) {
            Files.createDirectories(path.getParent());
            Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-alias", "localhost", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1",
                    "-storetype", "PKCS12", "-keystore", path.toString(), "-storepass", password, "-keypass", password)
                    .redirectErrorStream(true).start();
            String output = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (keytool.waitFor() != 0) throw new IllegalStateException("keytool failed: " + output);
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(path)) {
            keys.load(in, password.toCharArray());
        }
        Certificate certificate = null;
        for (String alias : Collections.list(keys.aliases())) {
            if (keys.isKeyEntry(alias)) certificate = keys.getCertificate(alias);
        }
        if (certificate == null) throw new IllegalStateException(path + " holds no key");
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("backend-stub-localhost", certificate);
        trustStore = path.resolveSibling("backend-truststore.p12");
        try (OutputStream out = new FileOutputStream(trustStore.toFile())) {
            trust.store(out, password.toCharArray());
        }
        return path;
    }
}
