/*
 * Subscribes an RxJava Observable for a BaseCallback, tying the subscription to a lifecycle
 * provider when one is given. Fragments unsubscribe at DESTROY_VIEW and activities at DESTROY
 * through bindUntilEvent; other providers subscribe with no lifecycle limit.
 */
package app.lifecycle.bind;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.android.FragmentEvent;

import app.net.callback.BaseCallback;
import app.net.subscriber.CallbackSubscriber;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class LifecycleBinder<T> {

    @Nullable
    public LifecycleProvider<T> lifecycleProvider;

    public LifecycleBinder(@Nullable Context context, @Nullable LifecycleProvider<T> provider) {
        this.lifecycleProvider = provider;
    }

    public <E> void bind(Observable<E> sourceObservable, BaseCallback<E> callback) {
        bindLifecycle(lifecycleProvider, sourceObservable, callback);
    }

    public static <T, F> Disposable bindLifecycle(LifecycleProvider<T> lifecycleProvider,
                                           Observable<F> sourceObservable, BaseCallback<F> rxCallback) {
        // A null provider returns null without subscribing, so the source never runs and the
        // callback gets nothing.
        if (lifecycleProvider != null) {
            CallbackSubscriber<F> callback = new CallbackSubscriber<>(rxCallback);
            // The provider object itself is type-checked, which works when a Fragment or Activity
            // implements LifecycleProvider. The raw cast lets the event be passed whatever T is.
            if (lifecycleProvider instanceof Fragment) {
                return sourceObservable
                        .compose(((LifecycleProvider) lifecycleProvider).bindUntilEvent((T) FragmentEvent.DESTROY_VIEW))
                        .subscribe(callback.onNext, callback.onError, callback.onComplete);
            } else if (lifecycleProvider instanceof Activity) {
                return sourceObservable
                        .compose(((LifecycleProvider) lifecycleProvider).bindUntilEvent((T) ActivityEvent.DESTROY))
                        .subscribe(callback.onNext, callback.onError, callback.onComplete);
            } else {
                return sourceObservable.subscribe(callback.onNext, callback.onError, callback.onComplete);
            }
        }
        return null;
    }
}
