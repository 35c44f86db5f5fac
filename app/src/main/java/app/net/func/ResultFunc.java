/*
 * Unwraps a successful ApiResult into its data; otherwise it fails with an ApiException that
 * carries the result's status and desc.
 */
package app.net.func;

import cn.lannenia.common.net.mode.ApiResult;

import app.net.exception.ApiException;

import io.reactivex.Observable;

import java.lang.reflect.Type;

public class ResultFunc<T> implements io.reactivex.functions.Function<ApiResult<T>, Observable<T>> {
    public Type type;

    public ResultFunc(Type type) {
        this.type = type;
    }

    @Override // io.reactivex.functions.Function
    public Observable<T> apply(ApiResult<T> apiResult) {
        if (ApiException.isSuccess(apiResult)) {
            // A missing String payload is delivered as an empty string
            if (apiResult.getData() != null || this.type == null || !this.type.equals(String.class)) {
                return Observable.just(apiResult.getData());
            }
            return Observable.just((T) "");
        }
        return Observable.error(new ApiException(new Throwable(apiResult.getDesc()), apiResult.getStatus()));
    }
}
