// Stand-in for the app's backend: one WebSocket connection of the local replacement server, since
// the real backend can't be reached from this machine. It speaks the subscriptions-transport-ws
// protocol ("graphql-ws") that Apollo Android 2's WebSocketSubscriptionTransport uses:
// connection_init {authentication_token, refresh_token, project_name} -> connection_ack and ka;
// start {id, payload {query, variables, operationName}} -> data ... / error; stop -> complete;
// connection_terminate closes. A connection_init whose authentication_token the sign-in did not
// hand out is still acknowledged (Apollo 2 drops its subscriptions silently on connection_error),
// but every start on it gets an "error" {message: "unauthenticated ..."}, which Apollo 2 hands to
// the subscription callback's onFailure.
// Public only because Jetty calls the listener methods through method handles.
package com.zalrero.backend;

import com.google.gson.JsonObject;
import com.zalrero.backend.BackendData.User;
import graphql.ExecutionResult;
import graphql.GraphQLError;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import org.eclipse.jetty.websocket.api.Callback;
import org.eclipse.jetty.websocket.api.Session;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class GraphQLWsEndpoint implements Session.Listener.AutoDemanding {

    private final BackendGraphQL graphQL;
    private final Function<String, User> tokens;
    private final Map<String, Runnable> operations = new ConcurrentHashMap<>();
    private Session session;
    private volatile boolean initialised;
    private volatile User user;
    private volatile String project;

    GraphQLWsEndpoint(BackendGraphQL graphQL, Function<String, User> tokens) {
        this.graphQL = graphQL;
        this.tokens = tokens;
    }

    @Override
    public void onWebSocketOpen(Session session) {
        this.session = session;
    }

    @Override
    public void onWebSocketText(String text) {
        JsonObject message;
        try {
            message = Json.GSON.fromJson(text, JsonObject.class);
        } catch (RuntimeException e) {
            send("connection_error", null, Map.of("message", "Bad message: " + e.getMessage()));
            return;
        }
        String type = Json.string(message, "type");
        String id = Json.string(message, "id");
        JsonObject payload = message.has("payload") && message.get("payload").isJsonObject()
                ? message.getAsJsonObject("payload") : new JsonObject();
        switch (type == null ? "" : type) {
            case "connection_init" -> {
                user = tokens.apply(Json.string(payload, "authentication_token"));
                project = Json.string(payload, "project_name");
                initialised = true;
                send("connection_ack", null, null);
                send("ka", null, null);
            }
            case "start" -> start(id, payload);
            case "stop" -> {
                Runnable stop = operations.remove(id == null ? "" : id);
                if (stop != null) stop.run();
                send("complete", id, null);
            }
            case "connection_terminate" -> session.close();
            default -> send("error", id, Map.of("message", "Unknown message type " + type));
        }
    }

    private void start(String id, JsonObject payload) {
        if (id == null || operations.containsKey(id)) {
            send("error", id, Map.of("message", "Missing or repeated operation id"));
            return;
        }
        if (!initialised || user == null) {
            send("error", id, Map.of("message", BackendServer.UNAUTHENTICATED));
            return;
        }
        List<Runnable> cleanup = new ArrayList<>();
        ExecutionResult result = graphQL.execute(Json.string(payload, "query"), Json.string(payload, "operationName"),
                Json.map(payload.get("variables")), user, project, cleanup);
        if (!(result.getData() instanceof Publisher<?> publisher)) {
            // A query or mutation sent here, or a subscription that failed before it started.
            List<GraphQLError> errors = result.getErrors();
            if (errors.isEmpty()) {
                send("data", id, result.toSpecification());
                send("complete", id, null);
            } else {
                send("error", id, Map.of("message", errors.get(0).getMessage()));
            }
            cleanup.forEach(Runnable::run);
            return;
        }
        @SuppressWarnings("unchecked")
        Publisher<ExecutionResult> events = (Publisher<ExecutionResult>) publisher;
        events.subscribe(new Subscriber<>() {
            private Subscription subscription;

            @Override public void onSubscribe(Subscription s) {
                subscription = s;
                operations.put(id, () -> {
                    s.cancel();
                    cleanup.forEach(Runnable::run);
                });
                s.request(Long.MAX_VALUE);
            }

            @Override public void onNext(ExecutionResult event) {
                send("data", id, event.toSpecification());
            }

            @Override public void onError(Throwable t) {
                operations.remove(id);
                send("error", id, Map.of("message", String.valueOf(t.getMessage())));
            }

            @Override public void onComplete() {
                if (operations.remove(id) != null) send("complete", id, null);
            }
        });
    }

    /** Sends one protocol message; one at a time, as Jetty wants. */
    synchronized void send(String type, String id, Object payload) {
        if (session == null || !session.isOpen()) return;
        JsonObject message = new JsonObject();
        message.addProperty("type", type);
        if (id != null) message.addProperty("id", id);
        if (payload != null) message.add("payload", Json.GSON.toJsonTree(payload));
        Callback.Completable sent = new Callback.Completable();
        session.sendText(Json.GSON.toJson(message), sent);
        try {
            sent.get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            session.close();
        }
    }

    /** Keeps idle connections alive, as the protocol's "ka" does. */
    void keepAlive() {
        if (initialised) send("ka", null, null);
    }

    boolean isOpen() {
        return session == null || session.isOpen();
    }

    @Override
    public void onWebSocketError(Throwable cause) {
        // A dropped connection; onWebSocketClose cleans up.
    }

    @Override
    public void onWebSocketClose(int statusCode, String reason) {
        operations.values().forEach(Runnable::run);
        operations.clear();
    }
}
