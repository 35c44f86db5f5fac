package app.util;

/**
 * The result of a background job, then its end.
 */
public interface Callback<T> {
    void onResult(T result);

    void onComplete();
}
