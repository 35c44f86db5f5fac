/*
 * Abstract callback that is told of start, a typed success, or an ApiException.
 */
package app.net.callback;

import app.net.exception.ApiException;

public abstract class BaseCallback<T> {
    public abstract void onError(ApiException apiException);

    public abstract void onStart();

    public abstract void onSuccess(T t);
}
