// Stand-in for the app's backend: JSON helpers of the local replacement server (the real backend
// can't be reached from this machine). Nulls are written out, as a GraphQL response needs them.
package com.zalrero.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import java.util.Map;

final class Json {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    private Json() {}

    static String string(JsonObject object, String key) {
        JsonElement e = object == null ? null : object.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static Map<String, Object> map(JsonElement element) {
        if (element == null || !element.isJsonObject()) return Map.of();
        return GSON.fromJson(element, new TypeToken<Map<String, Object>>() {}.getType());
    }
}
