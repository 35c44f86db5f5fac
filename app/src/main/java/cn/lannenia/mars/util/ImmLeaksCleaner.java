/*
 * Lifecycle observer that reaches into InputMethodManager's private fields by reflection when its
 * owner is destroyed. On ON_DESTROY it resolves the fields once per process and locks on the
 * manager's mH object. If the currently served view is no longer attached to a window, it clears
 * the next-served-view field and then calls isActive(). Any reflection or cast failure makes it
 * return quietly. It gets the manager from the activity field, which must be set before the
 * destroy event arrives.
 */
package cn.lannenia.mars.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.lang.reflect.Field;

@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public final class ImmLeaksCleaner implements LifecycleEventObserver {

    /**
     * Shared by all instances: 0 means untried, 1 means fields ready, 2 means lookup failed, and a
     * failure is never retried.
     */
    public static int reflectionState = 0; // 1 == initialized, 2 == failed

    public static Field servedViewField;
    public static Field nextServedViewField;
    public static Field handlerField;

    public Activity activity;

    public ImmLeaksCleaner() {
    }

    @MainThread
    public static void initReflection() {
        try {
            // Set to failed first, so a NoSuchFieldException partway through leaves state 2
            // instead of a half-initialized 1.
            reflectionState = 2;
            servedViewField = InputMethodManager.class.getDeclaredField("mServedView");
            servedViewField.setAccessible(true);
            nextServedViewField = InputMethodManager.class.getDeclaredField("mNextServedView");
            nextServedViewField.setAccessible(true);
            handlerField = InputMethodManager.class.getDeclaredField("mH");
            handlerField.setAccessible(true);
            reflectionState = 1;
        } catch (NoSuchFieldException unused) {
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event != Lifecycle.Event.ON_DESTROY) {
            return;
        }

        // The lookup is lazy and happens on the first destroy event seen by any instance.
        if (reflectionState == 0) {
            initReflection();
        }
        if (reflectionState != 1) {
            return;
        }

        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        final Object lock;
        try {
            lock = handlerField.get(inputMethodManager);
            if (lock == null) {
                return;
            }
        } catch (IllegalAccessException ignored) {
            return;
        }

        // Reads and writes happen under this object's monitor, so they are not interleaved with
        // other code synchronizing on the same handler.
        synchronized (lock) {
            final View servedView;
            try {
                servedView = (View) servedViewField.get(inputMethodManager);
            } catch (IllegalAccessException | ClassCastException ignored) {
                return;
            }
            if (servedView == null) {
                return;
            }

            // A served view that is still attached is left alone; only a detached one triggers the
            // reset.
            if (servedView.isAttachedToWindow()) {
                return;
            }

            try {
                nextServedViewField.set(inputMethodManager, null);
            } catch (IllegalAccessException ignored) {
                return;
            }
        }

        // Called only for its effect on the manager; the returned value is discarded.
        inputMethodManager.isActive();
    }
}
