package app.net.func;

import cn.lannenia.common.net.mode.ApiResult;

import app.net.exception.ApiException;

import h.b.k_2;
import h.b.l_2;

/**
 * Values that are not ApiResult pass through unchanged; an ApiResult must have status 1000, or it
 * becomes an ApiException.
 */
public class ResultCheckFunc<T> implements h.b.w.e_2<T, l_2<T>> {
    @Override // h.b.w.e_2
    public l_2<T> apply(T t) {
        if (!(t instanceof ApiResult)) {
            return k_2.a(t);
        }
        ApiResult apiResult = (ApiResult) t;
        if (ApiException.isSuccess(apiResult)) {
            return k_2.a(t);
        }
        int status = apiResult.getStatus();
        return k_2.a(new ApiException(new Throwable(apiResult.getDesc()), status));
    }
}
