package app.net.subscriber;

import app.net.callback.BaseCallback;
import app.net.exception.ApiException;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Hands an Observable's result to a BaseCallback: the three members are subscribe's arguments.
 * The callback's onStart runs when this is made, just before subscribing.
 */
public class CallbackSubscriber<T> {
    public final Consumer<T> onNext;
    public final Consumer<Throwable> onError;
    public final Action onComplete = () -> { };

    public CallbackSubscriber(BaseCallback<T> callback) {
        callback.onStart();
        onNext = callback::onSuccess;
        onError = e -> callback.onError(ApiException.from(e));
    }
}
