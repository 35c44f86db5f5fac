/*
 * Passes values that are not ApiResults, and successful ApiResults, through unchanged. It turns an
 * ApiResult whose status is not 1000 into an error stream.
 */
package app.net.func;

import cn.lannenia.common.net.mode.ApiResult;

import app.net.exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public class ResultCheckFunc<T> implements io.reactivex.functions.Function<T, ObservableSource<T>> {
    @Override // io.reactivex.functions.Function
    public ObservableSource<T> apply(T t) {
        if (!(t instanceof ApiResult)) {
            return Observable.just(t);
        }
        ApiResult apiResult = (ApiResult) t;
        if (ApiException.isSuccess(apiResult)) {
            return Observable.just(t);
        }
        // The server status becomes the exception code, and desc becomes its message.
        return Observable.error(new ApiException(new Throwable(apiResult.getDesc()), apiResult.getStatus()));
    }
}
