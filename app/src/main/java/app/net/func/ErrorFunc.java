/*
 * Replaces any error in a stream with ApiException.from's result, so subscribers only see coded
 * failures.
 */
package app.net.func;

import app.net.exception.ApiException;

import io.reactivex.Observable;

public class ErrorFunc<T> implements io.reactivex.functions.Function<Throwable, Observable<T>> {
    @Override // io.reactivex.functions.Function
    public Observable<T> apply(Throwable throwable) {
        return Observable.error(ApiException.from(throwable));
    }
}
