package app.json;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 *  解决json解析,由于数据类型问题导致转换失败的问题
 */
public class StringTypeAdapter implements JsonDeserializer<String> {




    @Override
    public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

        // A missing element, or a JSON null, becomes an empty string.
        if (json == null || json.isJsonNull()) {
            return "";
        } else {
            String stringValue;

            try {
                // For a JSON object, the element's JSON text is kept instead of converting it.
                if (json.isJsonObject()) {
                    stringValue = json.toString();
                } else {
                    stringValue = json.getAsString();
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Falls back to the element's text when conversion fails.
                stringValue = String.valueOf(json);
            }

            // The literal text "null" also maps to an empty string.
            return TextUtils.equals("null",stringValue) ? "" : stringValue;
        }
    }
}
