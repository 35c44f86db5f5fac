/*
 * Gson adapter that reads Boolean leniently from JSON booleans, numbers, the strings true and
 * false, or null, and writes null as false.
 */
package app.json;

import android.text.TextUtils;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import com.google.gson.JsonParseException;

public class BooleanTypeAdapter extends TypeAdapter<Boolean> {

    @Override
    public void write(JsonWriter out, Boolean value) throws java.io.IOException {
         // A null Boolean is written as false, so this adapter never emits JSON null.
         out.value(value == null ? false : value);
    }

    @Override
    public Boolean read(JsonReader in) throws java.io.IOException {
        JsonToken token = in.peek();

        switch (token) {

            case BOOLEAN: {
                return in.nextBoolean();
            }

            case NUMBER: {
                // Positive values are true, and zero or negative values are false: 2 gives true,
                // and 0 or -1 give false. nextInt throws for numbers such as 1.5 or values outside
                // the int range.
                int intValue = in.nextInt();
                return intValue > 0;
            }

            case STRING: {
                String str = in.nextString();
                // The match is exact and case-sensitive, so "TRUE" or "1" falls through to the
                // break and then to the exception.
                if (TextUtils.equals(str, "true")) {
                    return true;
                } else if (TextUtils.equals(str, "false")) {
                    return false;
                }
            }
                break;
            case NULL: {
                // A JSON null is read as false rather than null.
                return false;
            }
            default:
                break;
        }

        // Reached for unmatched strings and for arrays, objects or any other token.
        throw new JsonParseException("Expected BOOLEAN but was " + token);
    }
}
