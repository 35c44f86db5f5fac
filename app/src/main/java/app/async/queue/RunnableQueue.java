/*
 * Runs delayed work on an Android Handler while keeping the posted runnables reachable only
 * through this queue. postDelayed links a QueueNode holding the runnable into a doubly linked list
 * that starts at a sentinel node, then posts the node's WeakTask. The WeakTask holds only weak
 * references to the runnable and the node, so the strong chain from the sentinel is what keeps
 * them alive. When the task runs, it unlinks its node before running the runnable; removeCallbacks
 * finds the node by identity, unlinks it and removes its task from the handler. All nodes share
 * one lock for list edits.
 */
package app.async.queue;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class RunnableQueue {

    /**
     * Shared by the sentinel and every node made by wrapRunnable. It must be reentrant, because
     * removeTask holds it while calling unlink, which locks it again.
     */
    public Lock lock = new ReentrantLock();

    @VisibleForTesting
    public final QueueNode sentinel = new QueueNode(lock, null);

    /**
     * Built with Handler's no-argument constructor, so it is bound to the Looper of the thread
     * that creates this queue.
     */
    public final WeakCallbackHandler handler = new WeakCallbackHandler();

    public final boolean postDelayed(Runnable runnable, long delayMillis) {
        // Posts the WeakTask rather than the caller's runnable, so removeCallbacks has to look
        // that task up before the handler can cancel it.
        return handler.postDelayed(wrapRunnable(runnable), delayMillis);
    }

    public final WeakTask wrapRunnable(@NonNull Runnable runnable) {
        // The check is explicit because @NonNull is not enforced at runtime.
        if (runnable == null) {
            throw new NullPointerException("Runnable can't be null");
        }
        QueueNode node = new QueueNode(lock, runnable);
        // Newest nodes go right after the sentinel. If runnable A is posted twice, the list is
        // sentinel, A2, A1, and one removeCallbacks(A) cancels only A2's task.
        sentinel.pushFront(node);
        return node.task;
    }

    public final void removeCallbacks(Runnable runnable) {
        // Matches by identity and returns null when the runnable has already run or been removed,
        // in which case the handler is left alone.
        WeakTask task = sentinel.removeTask(runnable);
        if (task != null) {
            handler.removeCallbacks(task);
        }
    }

    public final void removeAllCallbacks(Object token) {
        // Clears only the handler's queue; nodes already linked after the sentinel stay in the
        // list.
        handler.removeCallbacksAndMessages(token);
    }

    /**
     * List node whose prev and next links are read and written only while the shared lock is held.
     */
    public static class QueueNode {

        @Nullable
        public QueueNode next;
        @Nullable
        public QueueNode prev;
        @NonNull
        public final Runnable runnable;
        @NonNull
        public final WeakTask task;
        @NonNull
        public Lock lock;

        public QueueNode(@NonNull Lock lock, @NonNull Runnable runnable) {
            this.runnable = runnable;
            this.lock = lock;
            // The task holds weak references, so a pending handler message does not itself keep
            // this node or the runnable alive.
            this.task = new WeakTask(new WeakReference<>(runnable), new WeakReference<>(this));
        }

        /**
         * Joins the two neighbours and clears this node's own links. On a node that is already
         * unlinked, both links are null, so the call changes nothing and just returns the task.
         */
        public WeakTask unlink() {
            lock.lock();
            try {
                if (prev != null) {
                    prev.next = next;
                }

                if (next != null) {
                    next.prev = prev;
                }

                prev = null;
                next = null;
            } finally {
                lock.unlock();
            }
            return task;
        }

        /**
         * Inserts node directly after this one. Old next.prev is updated before next is
         * overwritten: with sentinel then A, pushing B sets A.prev to B, B.next to A,
         * sentinel.next to B and B.prev to sentinel.
         */
        public void pushFront(@NonNull QueueNode node) {
            lock.lock();
            try {
                if (next != null) {
                    next.prev = node;
                }
                node.next = next;
                next = node;
                node.prev = this;
            } finally {
                lock.unlock();
            }
        }

        @Nullable
        public WeakTask removeTask(Runnable runnable) {
            lock.lock();
            try {
                QueueNode n = next;
                while (n != null) {
                    if (n.runnable == runnable) {

                        return n.unlink();
                    }
                    n = n.next;
                }
                return null;
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * Unlinks its queue node, if still reachable, and then runs the wrapped runnable,
     * if it has not been garbage collected.
     */
    public static class WeakTask implements Runnable {
        public final WeakReference<Runnable> runnableRef;
        public final WeakReference<QueueNode> nodeRef;

        public WeakTask(WeakReference<Runnable> runnableRef, WeakReference<QueueNode> nodeRef) {
            this.runnableRef = runnableRef;
            this.nodeRef = nodeRef;
        }

        @Override
        public void run() {

            // Both referents are copied into locals first, so neither can be collected between the
            // null check and its use.
            final Runnable runnable = runnableRef.get();
            final QueueNode node = nodeRef.get();

            if (node != null) {
                // Unlinking drops the list's strong reference, but the local variable still holds
                // the runnable so it can run below.
                node.unlink();
            }

            if (runnable != null) {
                runnable.run();
            }
        }
    }

    public static class WeakCallbackHandler extends Handler {

        public final WeakReference<Callback> callbackRef = null;

        @Override
        public void handleMessage(@NonNull Message msg) {
            // callbackRef is final and set to null, so every message returns here. Runnables
            // posted through postDelayed never reach handleMessage, because Handler runs message
            // callbacks directly.
            if (callbackRef == null) {
                return;
            }

            Callback callback = callbackRef.get();

            if (callback == null) {
                return;
            }
            callback.handleMessage(msg);
        }
    }


}
