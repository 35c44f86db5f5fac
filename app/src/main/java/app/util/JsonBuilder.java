/*
 * Wraps one JSONObject behind chained put calls; getJson and build return that same object, so
 * later puts still change it.
 */
package app.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a JSON object (request bodies and analytics arguments).
 */
public class JsonBuilder {
    private final JSONObject json = new JSONObject();

    public static JsonBuilder create() {
        return new JsonBuilder();
    }

    public JsonBuilder put(String key, Object value) {
        try {
            // A rejected key or value is logged and skipped, and the chain goes on.
            json.put(key, value);
        } catch (JSONException e) {
            Logger.log("JsonBuilder", e.toString());
        }
        return this;
    }

    public JSONObject getJson() {
        return json;
    }

    public JSONObject build() {
        return json;
    }
}
