/*
 * Reads the response body as text, logs it, and deserializes it into the type given at
 * construction using the shared Gson instance.
 */
package app.net.func;

import app.util.Logger;

import app.json.JsonUtils;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * Parses the raw body straight into the target type, with no status/data/desc envelope.
 */
public class BodyParseFunc<T> implements io.reactivex.functions.Function<ResponseBody, T> {
    public Type type;

    public BodyParseFunc(Type type) {
        this.type = type;
    }

    @Override // io.reactivex.functions.Function
    public T apply(ResponseBody responseBody) throws IOException {
        try {
            String body = responseBody.string();
            Logger.log("ApiFunc", "responseBody:" + body);
            return JsonUtils.getGson().fromJson(body, this.type);
        } catch (IOException e) {
            e.printStackTrace();
            // The read error is rethrown after printing, so the stream fails rather than emitting
            // a value.
            throw e;
        } finally {
            // Closing in finally releases the body on both success and failure.
            responseBody.close();
        }
    }
}
