// Stand-in for the app's own servers: small JSON helpers used by the local server's endpoints.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class Json {
    private Json() {
    }

    /** The value at a dotted path ("a.b.c"), or null when any step is missing. */
    static JsonElement at(JsonObject object, String path) {
        JsonElement current = object;
        for (String key : path.split("\\.")) {
            if (current == null || !current.isJsonObject()) {
                return null;
            }
            current = current.getAsJsonObject().get(key);
        }
        return current == null || current.isJsonNull() ? null : current;
    }

    static String string(JsonObject object, String path) {
        JsonElement value = at(object, path);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
    }

    static Double number(JsonObject object, String path) {
        JsonElement value = at(object, path);
        if (value == null || !value.isJsonPrimitive()) {
            return null;
        }
        try {
            return Double.parseDouble(value.getAsString());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The strings at a path holding either one string or an array of strings. */
    static List<String> strings(JsonObject object, String path) {
        List<String> out = new ArrayList<>();
        JsonElement value = at(object, path);
        if (value == null) {
            return out;
        }
        if (value.isJsonArray()) {
            for (JsonElement item : value.getAsJsonArray()) {
                if (item.isJsonPrimitive()) {
                    out.add(item.getAsString());
                } else if (item.isJsonObject()) {
                    // Objects such as {"name": "..."} or {"slug": "..."} stand for their name.
                    String name = string(item.getAsJsonObject(), "slug");
                    out.add(name != null ? name : string(item.getAsJsonObject(), "name"));
                }
            }
        } else if (value.isJsonPrimitive()) {
            out.add(value.getAsString());
        } else if (value.isJsonObject()) {
            String name = string(value.getAsJsonObject(), "slug");
            out.add(name != null ? name : string(value.getAsJsonObject(), "name"));
        }
        return out;
    }

    static JsonArray array(List<? extends JsonElement> items) {
        JsonArray array = new JsonArray();
        for (JsonElement item : items) {
            array.add(item);
        }
        return array;
    }
}
