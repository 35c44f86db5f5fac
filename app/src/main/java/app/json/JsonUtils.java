/*
 * Keeps one shared Gson, built in the static initializer with custom String and Boolean adapters.
 * It wraps parsing and serialization so that failures print a stack trace and yield null or an
 * empty string instead of throwing.
 */
package app.json;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Json工具类
 */
public class JsonUtils {

    public static final Gson gson;

    static {
        gson = createGson();
    }

    public static Gson getGson() {
        return gson;
    }

    public static <T> T fromJson(String json, Class clazz, Class... classes) {
        // Builds a parameterized type, so fromJson(json, List.class, Item.class) parses the text
        // as List<Item>.
        return fromJson(json, TypeToken.getParameterized(clazz, classes).getType());
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        try {
            // Null or empty input returns null without calling Gson.
            if (!TextUtils.isEmpty(json))
                return gson.fromJson(json, typeOfT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String toJson(Object object) {

        if (object == null) {
            // A null object gives an empty string, not the text "null".
            return "";
        }
        try {
            return gson.toJson(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static Gson createGson() {

        GsonBuilder gsonBuilder = new GsonBuilder();

        gsonBuilder.registerTypeAdapter(String.class, new StringTypeAdapter());
        gsonBuilder.registerTypeAdapter(Boolean.class, new BooleanTypeAdapter());
        return gsonBuilder.create();
    }

}
