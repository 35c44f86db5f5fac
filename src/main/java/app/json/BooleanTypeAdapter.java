package app.json;

import android.text.TextUtils;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import g.g.b.p_2;

public class BooleanTypeAdapter extends TypeAdapter<Boolean> {

    @Override
    public void write(JsonWriter out, Boolean value) {
         // A null value is written as false.
         out.d(value == null ? false : value);
    }

    @Override
    public Boolean read(JsonReader in) {
        JsonToken token = in.peek();

        switch (token) {

            case BOOLEAN: {
                return in.x() ? true : false;
            }

            case NUMBER: {
                int intValue = in.z();
                // Positive numbers read as true; zero and negatives read as false.
                return intValue > 0 ? true : false;
            }

            case STRING: {
                String str = in.M();
                // Only the exact lowercase words are accepted; any other string, such as "TRUE" or
                // "1", falls through to the exception below.
                if (TextUtils.equals(str, "true")) {
                    return true;
                } else if (TextUtils.equals(str, "false")) {
                    return false;
                }
            }
                break;
            case NULL: {
                // JSON null reads as false, not as null.
                return false;
            }
            default:
                break;
        }

        throw new p_2("Expected BOOLEAN but was " + token);
    }
}
