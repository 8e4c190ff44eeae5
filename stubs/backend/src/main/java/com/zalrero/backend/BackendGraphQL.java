// Stand-in for the app's backend: the GraphQL side of the local replacement server (graphql-java on
// backend-schema.graphqls), since the real backend can't be reached from this machine. It answers
// the app's queries, mutations and the getLastCaptureImages subscription from BackendData.
package com.zalrero.backend;

import static graphql.schema.idl.TypeRuntimeWiring.newTypeWiring;

import com.zalrero.backend.BackendData.Device;
import com.zalrero.backend.BackendData.Project;
import com.zalrero.backend.BackendData.Sensor;
import com.zalrero.backend.BackendData.Shelf;
import com.zalrero.backend.BackendData.Store;
import com.zalrero.backend.BackendData.User;
import graphql.ExecutionInput;
import graphql.ExecutionResult;
import graphql.GraphQL;
import graphql.GraphQLContext;
import graphql.GraphqlErrorBuilder;
import graphql.execution.DataFetcherExceptionHandlerResult;
import graphql.schema.Coercing;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.GraphQLScalarType;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.SubmissionPublisher;
import org.reactivestreams.FlowAdapters;

final class BackendGraphQL {

    /** Keys of the GraphQLContext that each execution gets. */
    static final String USER = "user", PROJECT = "project", CLEANUP = "cleanup";

    private record CaptureListener(String mac, String pov, SubmissionPublisher<Map<String, Object>> publisher) {}

    private final BackendData data;
    private final GraphQL graphQL;
    private final List<CaptureListener> listeners = new CopyOnWriteArrayList<>();

    BackendGraphQL(BackendData data) {
        this.data = data;
        String sdl;
        try (InputStream in = BackendGraphQL.class.getResourceAsStream("/backend-schema.graphqls")) {
            sdl = new String(Objects.requireNonNull(in, "backend-schema.graphqls").readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        GraphQLScalarType dateTime = GraphQLScalarType.newScalar().name("DateTime")
                .description("ISO-8601 instant, e.g. 2024-05-01T10:15:30Z").coercing(new Coercing<Object, String>() {
                    @Override public String serialize(Object value) { return value.toString(); }
                    @Override public Object parseValue(Object input) { return Instant.parse(input.toString()); }
                }).build();
        RuntimeWiring wiring = RuntimeWiring.newRuntimeWiring()
                .scalar(dateTime)
                .type(newTypeWiring("Query")
                        .dataFetcher("getMyUser", env -> user(env))
                        .dataFetcher("getProject", env -> {
                            String name = env.getArgument("projectName");
                            if (!user(env).projects.contains(name)) throw new IllegalArgumentException("Project " + name + " doesn't exist");
                            return data.project(name);
                        })
                        .dataFetcher("getStores", env -> project(env).stores)
                        .dataFetcher("getStore", env -> {
                            String id = env.getArgument("storeId");
                            return project(env).stores.stream().filter(s -> s.id.equals(id)).findFirst()
                                    .orElseThrow(() -> new IllegalArgumentException("Store " + id + " doesn't exist"));
                        })
                        .dataFetcher("getDevice", env -> device(env.getArgument("wiFiMacAddressOrSerialNumber")))
                        .dataFetcher("getSensor", env -> {
                            Device device = device(env.getArgument("wiFiMacAddressOrSerialNumber"));
                            Sensor sensor = data.sensor(device.wiFiMacAddress, env.getArgument("pov"));
                            return sensor;
                        })
                        .dataFetcher("getShelfSensors", env -> data.sensorsOf(env.<Integer>getArgument("shelfId"))))
                .type(newTypeWiring("Mutation")
                        .dataFetcher("createNewShelf", env -> data.createShelf(env.getArgument("shelf")))
                        .dataFetcher("updateShelf", env -> data.updateShelf(env.getArgument("shelfInput")))
                        .dataFetcher("sensorsV2Assign", env -> data.assign(env.getArgument("pov"),
                                env.<Integer>getArgument("shelfId"), env.getArgument("wifiMacAddress")))
                        .dataFetcher("setLocations", env -> {
                            List<Map<String, Object>> locations = env.getArgument("locations");
                            for (Map<String, Object> l : locations) {
                                data.setLocation((String) l.get("macAddress"), (String) l.get("pointOfView"),
                                        (Integer) l.get("horizontal"), (Integer) l.get("vertical"));
                            }
                            return locations;
                        }))
                .type(newTypeWiring("Subscription")
                        .dataFetcher("getLastCaptureImages", this::subscribeCaptures))
                .type(newTypeWiring("User")
                        .dataFetcher("projects", env -> ((User) env.getSource()).projects.stream()
                                .map(data::project).filter(Objects::nonNull).toList()))
                .type(newTypeWiring("Store")
                        .dataFetcher("shelves", env -> data.shelvesOf(((Store) env.getSource()).id)))
                .type(newTypeWiring("Shelf")
                        .dataFetcher("sensorsCount", env -> data.sensorsOf(((Shelf) env.getSource()).shelfId).size())
                        .dataFetcher("devices", env -> data.devicesOf(((Shelf) env.getSource()).shelfId)))
                .type(newTypeWiring("Sensor")
                        .dataFetcher("shelf", env -> data.shelf(((Sensor) env.getSource()).shelfId))
                        .dataFetcher("device", env -> data.device(((Sensor) env.getSource()).wiFiMacAddress)))
                .build();
        graphQL = GraphQL.newGraphQL(new SchemaGenerator().makeExecutableSchema(new SchemaParser().parse(sdl), wiring))
                // A fetcher's exception becomes an error with just its message, e.g. "The device doesnt exist: ..."
                .defaultDataFetcherExceptionHandler(failure -> CompletableFuture.completedFuture(
                        DataFetcherExceptionHandlerResult.newResult(GraphqlErrorBuilder.newError(failure.getDataFetchingEnvironment())
                                .message(String.valueOf(failure.getException().getMessage())).build()).build()))
                .build();
    }

    /**
     * Runs one operation for user (never null: callers turn away unknown tokens) in project (the
     * project_name the client sent, or null for the user's first project). Cleanups that a
     * subscription registers go into cleanup.
     */
    ExecutionResult execute(String query, String operationName, Map<String, Object> variables,
                            User user, String project, List<Runnable> cleanup) {
        Map<String, Object> context = new LinkedHashMap<>();
        context.put(USER, user);
        context.put(CLEANUP, cleanup);
        if (project != null && !project.isEmpty()) context.put(PROJECT, project);
        return graphQL.execute(ExecutionInput.newExecutionInput().query(query).operationName(operationName)
                .variables(variables == null ? Map.of() : variables).graphQLContext(context).build());
    }

    /** Records the image and sends it to the subscribers of that device and pov. */
    void publishCapture(String wifiMac, String pov, String imageUrl) {
        data.recordCapture(wifiMac, pov, imageUrl);
        Map<String, Object> capture = new LinkedHashMap<>();
        capture.put("imageUrl", imageUrl);
        capture.put("captureDate", Instant.now().toString());
        capture.put("pointOfView", pov);
        for (CaptureListener l : listeners) {
            if (l.mac.equals(BackendData.mac(wifiMac)) && l.pov.equals(pov)) l.publisher.submit(capture);
        }
    }

    private Object subscribeCaptures(DataFetchingEnvironment env) {
        Device device = device(env.getArgument("wifiMacAddress"));
        CaptureListener listener = new CaptureListener(BackendData.mac(device.wiFiMacAddress),
                env.getArgument("pov"), new SubmissionPublisher<>(Runnable::run, 16));
        listeners.add(listener);
        List<Runnable> cleanup = env.getGraphQlContext().get(CLEANUP);
        cleanup.add(() -> {
            listeners.remove(listener);
            listener.publisher.close();
        });
        return FlowAdapters.toPublisher(listener.publisher);
    }

    private static User user(DataFetchingEnvironment env) {
        return env.getGraphQlContext().get(USER);
    }

    private Project project(DataFetchingEnvironment env) {
        User user = user(env);
        GraphQLContext context = env.getGraphQlContext();
        String name = context.getOrDefault(PROJECT, user.projects.isEmpty() ? "" : user.projects.get(0));
        if (!user.projects.contains(name) || data.project(name) == null) {
            throw new IllegalArgumentException("Project " + name + " doesn't exist for " + user.email);
        }
        return data.project(name);
    }

    private Device device(String macOrSerial) {
        Device device = data.device(macOrSerial);
        if (device == null) throw new IllegalArgumentException("The device doesnt exist: " + macOrSerial);
        return device;
    }
}
