/*
 * Shows dialog fragments one at a time per activity, in the order they were requested, through a
 * first-in first-out queue kept in a static map keyed by the activity instance. show() adds an
 * entry and displays it at once only if the activity is resumed; otherwise a lifecycle observer
 * pulls it on the next ON_RESUME. After a dialog is shown, nothing here notices it closing, so
 * showNext must be called to move on. The observer drops the activity's queue on ON_DESTROY.
 */
package cn.lannenia.common.dialog.manager;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.state.args.NamedBundle;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class DialogManager {
    /**
     * One queue per activity instance, created by the first show() for that activity and removed
     * by its ON_DESTROY observer.
     */
    public static final Map<Object, DialogQueue> queues = new HashMap<>();

    public static Map<Object, DialogQueue> getQueues() {
        return queues;
    }

    public static void show(final FragmentActivity activity, Class<? extends DialogFragment> clazz, Bundle args) {
        DialogQueue dialogQueue = null;

        if (queues.containsKey(activity)) {
            dialogQueue = queues.get(activity);
        } else {
            dialogQueue = new DialogQueue();

            queues.put(activity, dialogQueue);

            final DialogQueue queue = dialogQueue;

            // 确保资源释放，防止引起内存泄漏
            activity.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    // Each resume starts the queue if it is idle, so dialogs queued while the
                    // activity was paused or stopped appear once it returns.
                    if (event == Lifecycle.Event.ON_RESUME) {
                        if (source instanceof FragmentActivity) {
                            queue.resume((FragmentActivity) source);
                        }
                    } else if (event == Lifecycle.Event.ON_DESTROY) {
                        // source is the observed activity itself, so it is the same key that was
                        // stored above.
                        getQueues().remove(source);
                    }
                }
            });
        }

        if (dialogQueue != null) {
            dialogQueue.enqueue(clazz, args);

            // A non-resumed activity keeps the entry pending until the observer sees ON_RESUME.
            if (activity.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                dialogQueue.resume(activity);
            }
        }
    }

    /**
     * Does nothing for a null activity or one without a queue; otherwise pops and shows that
     * activity's next dialog.
     */
    public static void showNext(@Nullable FragmentActivity activity) {
        if (activity != null && queues.containsKey(activity)) {
            DialogQueue dialogQueue = queues.get(activity);

            if (dialogQueue != null) {
                dialogQueue.showNext(activity);
            }
        }
    }

    public static class DialogQueue {
        /**
         * True from a successful show until showNext finds the queue empty; while true, resume()
         * does nothing, so later dialogs wait their turn.
         */
        public boolean showing = false;

        /**
         * Each entry carries the dialog class name as its tag plus its arguments.
         */
        public final LinkedList<NamedBundle> pending = new LinkedList<>();

        /**
         * Instances are created only by DialogManager.show.
         */
        private DialogQueue() {}

        public void enqueue(Class<? extends DialogFragment> clazz, Bundle args) {
            pending.offer(new NamedBundle(clazz.getName(), args));
        }

        public void resume(FragmentActivity activity) {
            if (!showing) {
                showNext(activity);
            }
        }

        public void showNext(FragmentActivity activity) {
            try {
                // An empty queue clears showing below, so the next show() or resume displays
                // immediately.
                if (!pending.isEmpty()) {
                    NamedBundle namedBundle = pending.poll();

                    if (namedBundle != null) {
                        FragmentManager fragmentManager = activity.getSupportFragmentManager();

                        String clazzName = namedBundle.tag;

                        // Builds the fragment from its class name through the activity's fragment
                        // factory, and shows it with that name as its tag.
                        Fragment fragment = fragmentManager.getFragmentFactory().instantiate(activity.getClassLoader(), clazzName);

                        fragment.setArguments(namedBundle.args);

                        if (fragment instanceof DialogFragment) {
                            ((DialogFragment) fragment).show(fragmentManager, clazzName);

                            showing = true;
                        } else {
                            // An entry that is not a DialogFragment is dropped and the next one
                            // tried, leaving showing unchanged.
                            showNext(activity);
                        }
                    }
                } else {
                    showing = false;
                }
            } catch (Exception e) {
                e.printStackTrace();

                // Any exception from building or showing an entry is printed and that entry
                // skipped, so one failure does not stall the rest of the queue.
                showNext(activity);
            }
        }
    }
}
