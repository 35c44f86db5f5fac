package app.net.func;

import cn.lannenia.common.net.mode.ApiResult;

import app.net.exception.ApiException;

import h.b.k_2;

import java.lang.reflect.Type;

/**
 * Unwraps a successful ApiResult into its payload; otherwise emits an ApiException.
 */
public class ResultFunc<T> implements h.b.w.e_2<ApiResult<T>, k_2<T>> {
    public Type type;

    public ResultFunc(Type type) {
        this.type = type;
    }

    @Override // h.b.w.e_2
    public k_2<T> apply(ApiResult<T> apiResult) {
        if (ApiException.isSuccess(apiResult)) {
            // A missing String payload is delivered as an empty string
            if (apiResult.getData() != null || this.type == null || !this.type.equals(String.class)) {
                return k_2.a(apiResult.getData());
            }
            return k_2.a((T) "");
        }
        int status = apiResult.getStatus();
        // A failure keeps the server status as the code and desc as the message.
        return k_2.a(new ApiException(new Throwable(apiResult.getDesc()), status));
    }
}
