/*
 * Wraps failures in an exception that carries a numeric code and a message. from() maps HTTP,
 * parse, connection, SSL and timeout throwables to fixed codes and labels, and passes existing
 * ApiExceptions through. isSuccess() treats an ApiResult status of 1000 as success.
 */
package app.net.exception;

import android.net.ParseException;

import cn.lannenia.common.net.mode.ApiResult;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ApiException extends Exception {
    public final int code;
    /**
     * The constructor overwrites this with the cause's message, which may be null, and from() then
     * replaces it with a label.
     */
    public String message = "";

    public int getCode() {
        return this.code;
    }

    @Override
    public String getMessage() {
        return this.message;
    }

    /**
     * Prints the stack trace each time one is built, so every mapped failure is printed once here.
     */
    public ApiException(Throwable cause, int code) {
        super(cause);
        this.code = code;
        this.message = cause.getMessage();
        printStackTrace();
    }

    public static boolean isSuccess(ApiResult apiResult) {
        // A null result counts as failure, and only status 1000 is success; from() also uses 1000
        // as the code for unclassified throwables.
        return apiResult != null && apiResult.getStatus() == 1000;
    }

    // Maps a failure to an ApiException with an error code and message
    public static ApiException from(Throwable throwable) {
        // HttpException is checked first, so for example an HTTP 404 becomes code 1003 with
        // NETWORK_ERROR rather than keeping its HTTP status.
        if (throwable instanceof HttpException) {
            ApiException apiException = new ApiException(throwable, 1003);
            apiException.message = "NETWORK_ERROR";
            return apiException;
        } else if ((throwable instanceof JsonParseException) || (throwable instanceof JSONException) || (throwable instanceof ParseException)) {
            ApiException apiException = new ApiException(throwable, 1001);
            apiException.message = "PARSE_ERROR";
            return apiException;
        } else if (throwable instanceof ConnectException) {
            ApiException apiException = new ApiException(throwable, 1002);
            apiException.message = "NETWORK_ERROR";
            return apiException;
        } else if (throwable instanceof SSLHandshakeException) {
            ApiException apiException = new ApiException(throwable, 1005);
            apiException.message = "SSL_ERROR";
            return apiException;
        } else if (throwable instanceof SocketTimeoutException) {
            ApiException apiException = new ApiException(throwable, 1006);
            apiException.message = "TIMEOUT_ERROR";
            return apiException;
        } else if (throwable instanceof ApiException) {
            return (ApiException) throwable;
        } else {
            // Any other throwable gets code 1000 and keeps its own message.
            ApiException apiException = new ApiException(throwable, 1000);
            apiException.message = throwable.getMessage();
            return apiException;
        }
    }
}
