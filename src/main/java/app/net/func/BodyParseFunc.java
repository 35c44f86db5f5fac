package app.net.func;

import app.util.Logger;

import app.json.JsonUtils;

import java.io.IOException;
import java.lang.reflect.Type;

import l.d0;

/**
 * Parses the raw body straight into the target type, with no status/data/desc envelope.
 */
public class BodyParseFunc<T> implements h.b.w.e_2<d0, T> {
    public Type type;

    public BodyParseFunc(Type type) {
        this.type = type;
    }

    @Override // h.b.w.e_2
    public T apply(d0 responseBody) {
        try {
            String body = responseBody.r();
            Logger.log("ApiFunc", "responseBody:" + body);
            return JsonUtils.getGson().a(body, this.type);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            responseBody.close();
        }
    }
}
