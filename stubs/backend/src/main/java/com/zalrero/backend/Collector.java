// Stand-in for the app's analytics and log services (Mixpanel's ingestion API and Loggly's bulk
// endpoint), which can't be reached from this machine: keeps in memory what the app sends, so that
// the host and the tests can read it back. Served by BackendServer at its own base URL:
//   POST /track, /engage, /groups   Mixpanel: form field "data", Base64 of a JSON array -> "1"
//   POST /bulk/<token>/<tag>        Loggly: one JSON entry per line, kept as one batch (an array)
//   GET  /collected/<kind>          what was received, a JSON array: kind "track", "engage" or
//                                   "groups" lists Mixpanel records, "bulk" lists the log batches
package com.zalrero.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Collector {

    private final Map<String, JsonArray> received = new ConcurrentHashMap<>();

    /** Mixpanel's records of one post to /track, /engage or /groups ("data": Base64 of an array). */
    void mixpanel(String kind, String data) {
        JsonElement records = JsonParser.parseString(new String(Base64.getMimeDecoder().decode(data), StandardCharsets.UTF_8));
        JsonArray list = received.computeIfAbsent(kind, k -> new JsonArray());
        synchronized (list) {
            list.addAll(records.getAsJsonArray());
        }
    }

    /** One Loggly bulk upload: its lines, kept together as one batch. */
    void bulk(String body) {
        JsonArray batch = new JsonArray();
        body.lines().filter(line -> !line.isBlank()).forEach(line -> batch.add(JsonParser.parseString(line)));
        JsonArray list = received.computeIfAbsent("bulk", k -> new JsonArray());
        synchronized (list) {
            list.add(batch);
        }
    }

    String collected(String kind) {
        JsonArray list = received.getOrDefault(kind, new JsonArray());
        synchronized (list) {
            return Json.GSON.toJson(list);
        }
    }
}
