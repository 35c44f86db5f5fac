package app.net.func;

import app.net.exception.ApiException;

import h.b.k_2;

/**
 * Converts any error through ApiException.from, so subscribers see a single error type.
 */
public class ErrorFunc<T> implements h.b.w.e_2<Throwable, k_2<T>> {
    @Override // h.b.w.e_2
    public k_2<T> apply(Throwable throwable) {
        return k_2.a(ApiException.from(throwable));
    }
}
