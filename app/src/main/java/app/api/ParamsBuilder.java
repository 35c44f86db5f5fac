/*
 * Collects request parameters in one HashMap, where a repeated key keeps its last value.
 * getParams, build and create all return that same map rather than a copy, so a later put changes
 * a map that has already been handed out.
 */
package app.api;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the query parameters of a request.
 */
public class ParamsBuilder {
    private final Map<String, Object> params = new HashMap<>();

    public ParamsBuilder put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public Map<String, Object> build() {
        return getParams();
    }

    public Map<String, Object> create() {
        return getParams();
    }
}
