/*
 * A BaseCallback whose three hooks do nothing, so a request can run without handling its start,
 * result or error.
 */
package app.net.callback;

import app.net.exception.ApiException;

public class EmptyCallback<T> extends BaseCallback<T> {
    @Override // app.net.callback.BaseCallback
    public void onStart() {
    }

    @Override // app.net.callback.BaseCallback
    public void onSuccess(T t) {
    }

    @Override // app.net.callback.BaseCallback
    public void onError(ApiException apiException) {
    }
}
