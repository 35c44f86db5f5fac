/*
 * Chains key-value pairs into one JSONObject, and create returns that same object rather than a
 * copy.
 */
package app.client.common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a JSON object for request bodies and analytics extras.
 */
public class JSONObjectBuilder {
    private final JSONObject json = new JSONObject();

    public static JSONObjectBuilder build() {
        return new JSONObjectBuilder();
    }

    public JSONObjectBuilder put(String key, Object value) {
        // A JSONException, for example from a null key, is swallowed: that pair is skipped and
        // chaining continues without any sign of the failure.
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
        return this;
    }

    public JSONObject create() {
        return json;
    }
}
