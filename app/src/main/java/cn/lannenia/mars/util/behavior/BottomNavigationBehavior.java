/*
 * CoordinatorLayout behavior that slides its child off the bottom edge when content scrolls one
 * way and brings it back when it scrolls the other. It accepts only vertical nested scrolls. In
 * each pre-scroll it uses the sign of dy to start a 200 ms translationY animation. It never writes
 * to consumed, so the scrolling view still receives the full distance.
 */
package cn.lannenia.mars.util.behavior;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

public class BottomNavigationBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * Each animator is created lazily on first use and then reused, so the child's height is read
     * once at creation and later size changes do not alter the range.
     */
    public ObjectAnimator outAnimator;
    public ObjectAnimator inAnimator;

    public BottomNavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                       @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // Returning false for any other axis means the pre-scroll callbacks below are not
        // delivered for that scroll.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                  @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        //上滑、下滑
        if (dy > 0) {
            if (outAnimator == null) {
                outAnimator = ObjectAnimator.ofFloat(child, "translationY", 0, child.getHeight());
                outAnimator.setDuration(200);
            }
            // Starts only when the child is fully shown and not already animating out. For
            // example, with height 120 and translationY 0, a dy of 5 animates 0 to 120, and
            // further positive dy is ignored until it returns.
            if (!outAnimator.isRunning() && child.getTranslationY() <= 0) {
                outAnimator.start();
            }
        } else if (dy < 0) {
            if (inAnimator == null) {
                inAnimator = ObjectAnimator.ofFloat(child, "translationY", child.getHeight(), 0);
                inAnimator.setDuration(200);
            }
            // Mirror case: starts only once the child sits fully off by its height. For example,
            // translationY 120 with a dy of -5 animates back to 0.
            if (!inAnimator.isRunning() && child.getTranslationY() >= child.getHeight()) {
                inAnimator.start();
            }
        }
    }

}
