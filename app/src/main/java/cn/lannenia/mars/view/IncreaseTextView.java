package cn.lannenia.mars.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class IncreaseTextView extends StrokeTextView {

    public ValueAnimator animator;

    public IncreaseTextView(@NonNull Context context) {
        this(context, null);
    }

    public IncreaseTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 数字增长动画
     *
     * @param min      初始数目
     * @param max      总数目
     * @param format   格式
     * @param duration 动画时长
     */
    public void animateText(int min, int max, String format, long duration) {
        String.format(format, max);
        // Counts from min to max over duration, easing in and out. A count still running stops first.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(min, max);
        animator.addUpdateListener(
                valueAnimator -> setText(String.format(format, valueAnimator.getAnimatedValue())));
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(duration);
        animator.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops text updates once the view is detached.
        if (animator != null) {
            animator.cancel();
        }
    }
}
