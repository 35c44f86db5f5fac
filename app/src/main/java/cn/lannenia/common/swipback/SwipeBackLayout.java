/*
 * Moves an activity's content into itself and lets ViewDragHelper drag that content sideways from
 * the left edge. Both touch handlers feed the helper, DragCallback decides capture, limits and
 * release, and computeScroll advances the settle frame by frame. Listeners hear each slide offset
 * and whether the page came to rest at zero or fully off screen, where the activity is finished.
 */
package cn.lannenia.common.swipback;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

import app.swipeback.SwipeBackCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes over an activity's content so a drag from the left edge slides the page away; a page
 * dragged past a third of the width (or flung) closes the activity.
 */
public class SwipeBackLayout extends FrameLayout {

    private final ViewDragHelper dragHelper;
    private final List<SwipeBackCallback> listeners = new ArrayList<>();
    private float edgeSizePercent = 0.1f;
    private boolean enableGesture = true;
    private boolean disallowIntercept = false;
    private float downX;
    private View content;
    private Activity activity;

    public SwipeBackLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    public void setEdgeSizePercent(float percent) {
        edgeSizePercent = percent;
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    public void setDisallowInterceptTouchEvent(boolean disallow) {
        disallowIntercept = disallow;
    }

    public void addSwipeListener(SwipeBackCallback listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeSwipeListener(SwipeBackCallback listener) {
        listeners.remove(listener);
    }

    /** Moves the activity's content into this layout, which takes its place in the decor. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // A second attach onto the same decor only updates the activity.
        if (getParent() == decor) return;
        content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        decor.addView(this);
    }

    /** Puts the content back into the decor. */
    public void removeFromActivity(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (getParent() != decor || content == null) return;
        decor.removeView(this);
        removeView(content);
        decor.addView(content);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableGesture || disallowIntercept) return false;
        // The down position is kept for tryCaptureView, which allows only drags that begin near
        // the left edge.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downX = ev.getX();
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enableGesture) return false;
        dragHelper.processTouchEvent(ev);
        // Always true, so the helper keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public void computeScroll() {
        // Runs each frame while the helper still settles, reposting until the page reaches its
        // target.
        if (dragHelper.continueSettling(true)) postInvalidateOnAnimation();
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // With the default 0.1 and a 1080 px wide layout, a drag must start at x 108 or less.
            return child == content && downX <= getWidth() * edgeSizePercent;
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            // A non-zero range lets ViewDragHelper treat a horizontal move past the slop as a
            // drag.
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // The page can move from zero to exactly one width to the right, never left of zero.
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            // The fraction slid away: left 540 of 1080 gives 0.5; a zero width gives 0 instead of
            // dividing by zero.
            float offset = getWidth() == 0 ? 0 : (float) left / getWidth();
            // Iterating a copy lets a listener add or remove itself during the callback.
            for (SwipeBackCallback l : new ArrayList<>(listeners)) {
                l.onPanelSlide(offset, dragHelper.getViewDragState());
            }
        }

        @Override
        public void onViewReleased(@NonNull View child, float xvel, float yvel) {
            // Width 1080 gives a threshold of 360 px by integer division; a rightward fling faster
            // than the helper's minimum closes even from a short drag.
            boolean close = xvel > dragHelper.getMinVelocity() || child.getLeft() > getWidth() / 3;
            dragHelper.settleCapturedViewAt(close ? getWidth() : 0, 0);
            // Invalidating starts the computeScroll cycle that moves the page to its target.
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state != ViewDragHelper.STATE_IDLE || content == null) return;
            if (content.getLeft() == 0) {
                for (SwipeBackCallback l : new ArrayList<>(listeners)) l.onPanelClosed();
            } else if (content.getLeft() >= getWidth()) {
                for (SwipeBackCallback l : new ArrayList<>(listeners)) l.onPanelOpened();
                if (activity != null) {
                    activity.finish();
                    // Zero animations keep a second exit transition from playing after the page
                    // has already slid off.
                    activity.overridePendingTransition(0, 0);
                }
            }
        }
    }
}
