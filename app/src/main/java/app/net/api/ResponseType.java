package app.net.api;

import java.lang.reflect.Type;

/**
 * Holds the Type that response parsing targets, given either directly or built from a raw type
 * plus arguments.
 */
public class ResponseType<T> {
    public Type type;

    public ResponseType(Class<T> type) {
        this.type = type;
    }

    // Builds a parameterized type from a raw type and its type arguments
    public ResponseType(Type type, Type... typeArgs) {
        this.type = com.google.gson.reflect.TypeToken.getParameterized(type, typeArgs).getType();
    }

    public Type getType() {
        return this.type;
    }
}
