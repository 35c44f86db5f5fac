/*
 * Turns a raw response body into an ApiResult by reading the JSON envelope fields status, data and
 * desc, then deserializing the data string into the configured type with Gson. A failure is caught
 * and reported through desc instead of being thrown, with status left at -1, so later checks see
 * an unsuccessful result.
 */
package app.net.func;

import android.text.TextUtils;

import cn.lannenia.common.net.mode.ApiResult;

import app.util.Logger;

import app.json.JsonUtils;

import app.net.model.ApiResponse;

import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResultFunc<T> implements io.reactivex.functions.Function<ResponseBody, ApiResult<T>> {
    public Type type;

    public ApiResultFunc(Type type) {
        this.type = type;
    }

    @Override // io.reactivex.functions.Function
    public ApiResult<T> apply(ResponseBody responseBody) {
        ApiResult<T> apiResult = new ApiResult<>();
        // -1 marks failure; only the end of the success branch replaces it.
        apiResult.setStatus(-1);
        try {
            // string() consumes the body, so it is read once here, and the finally block closes it
            // on every path.
            String body = responseBody.string();
            ApiResponse parseResult = parseResult(body);
            Logger.log("ApiResultFunc", "responseBody:" + body);
            if (parseResult != null) {
                // Data is parsed before desc and status are set, so a Gson error leaves status at
                // -1 with the exception message as desc.
                apiResult.setData(parseJson(parseResult.getData(), this.type));
                apiResult.setDesc(parseResult.getDesc());
                apiResult.setStatus(parseResult.getStatus());
            } else {
                apiResult.setDesc("ResponseBody's string is null");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            apiResult.setDesc(throwable.getMessage());
        } finally {
            responseBody.close();
        }
        return apiResult;
    }

    /**
     * Returns null for empty input; fields absent from the JSON are not set.
     */
    public final ApiResponse parseResult(String str) throws JSONException {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        ApiResponse apiResponse = new ApiResponse();
        JSONObject json = new JSONObject(str);
        if (json.has("status")) {
            apiResponse.setStatus(json.getInt("status"));
        }
        if (json.has("data")) {
            // getString returns a nested object or array as its JSON text, which parseJson then
            // deserializes.
            apiResponse.setData(json.getString("data"));
        }
        if (json.has("desc")) {
            apiResponse.setDesc(json.getString("desc"));
        }
        return apiResponse;
    }

    public static <T> T parseJson(String str, Type type) {
        return JsonUtils.getGson().fromJson(str, type);
    }
}
