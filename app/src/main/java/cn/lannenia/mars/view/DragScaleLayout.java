/*
 * Lets a child be dragged with a ViewDragHelper while it shrinks as it moves down. The helper's
 * callback sets the child's scale from how far below the top it is and reports that scale to a
 * DragListener. On release, it either tells the listener to dismiss, or animates the scale back to
 * 1 and settles the child back to its captured top. The fields scale, dismissReady and capturedTop
 * carry state from one callback to the next, and computeScroll keeps the settle moving frame by
 * frame.
 */
package cn.lannenia.mars.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.customview.widget.ViewDragHelper;

import app.util.Logger;

/**
 * @desc 支持拖拽缩放事件的控件
 */
public class DragScaleLayout extends RelativeLayout {

    public ViewDragHelper dragHelper;
    public AnimatorSet animatorSet;

    public int capturedTop;
    public float scale = 0;
    public boolean dismissReady = false;
    public DragListener dragListener;

    @Override
    public void computeScroll() {
        super.computeScroll();
        // continueSettling moves the child one step of a settle started in onViewReleased;
        // invalidating schedules the next call until it reports done.
        if (null != dragHelper && dragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != animatorSet) {
            animatorSet.cancel();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // Any exception from the helper counts as not intercepting, which leaves the event to
            // the children.
            return dragHelper.shouldInterceptTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            dragHelper.processTouchEvent(event);
            // Returning true keeps this layout receiving the rest of the gesture, so the helper
            // can track the whole drag.
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public DragScaleLayout(@NonNull Context context) {
        this(context, null);
    }

    public DragScaleLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragScaleLayout(@NonNull Context context, @Nullable AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDragHelper();
    }

    public final void initDragHelper() {
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                // Any child can be captured.
                return true;
            }

            /**
             * This action will be performed when the view has been captured.
             */
            @Override
            public void onViewCaptured(@NonNull View capturedChild, int activePointerId) {
                super.onViewCaptured(capturedChild, activePointerId);
                // Saved so that a release which does not dismiss can settle the child back to this
                // top.
                capturedTop = capturedChild.getTop();
            }

            @Override
            public int clampViewPositionHorizontal(
                    @NonNull View child, int left, int dx) {
                Logger.log("ViewDragHelper", "left=" + left);
                // Horizontal movement is not limited.
                return left;
            }

            /**
             * This action will be performed when the view has been moved.
             */
            @Override
            public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
                Logger.log("ViewDragHelper", "top=" + top);
                // The child cannot go above the parent's top. This returns before scale and
                // dismissReady are updated, so they keep their last values.
                if (top <= 0) {
                    return 0;
                }
                // Scale falls with drag distance measured against the layout width: width 1000 and
                // top 300 give 0.7, which is applied and marks the release as a dismissal because
                // it is at most 0.8.
                float scale = 1.0f - top * 1.0f / getMeasuredWidth();
                if (scale < 0) {
                    scale = 0;
                }
                DragScaleLayout.this.scale = scale;
                if (dragListener != null) {
                    dragListener.onScaleChanged(scale);
                }
                // The listener gets the unclamped value, but the child never shrinks below half:
                // top 600 in a 1000-wide layout reports 0.4 and applies 0.5.
                scale = scale < 0.5 ? 0.5f : scale;
                DragScaleLayout.this.dismissReady = scale <= 0.8f;
                child.setScaleX(scale);
                child.setScaleY(scale);
                return top;
            }

            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                // A non-zero range lets the helper capture drags along this axis.
                return getMeasuredWidth();
            }

            @Override
            public int getViewVerticalDragRange(@NonNull View child) {
                return getMeasuredHeight();
            }

            /**
             * This action will be performed when the view has been released.
             */
            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                super.onViewReleased(releasedChild, xvel, yvel);
                // On a dismissal, the child is left where it was released and only the listener is
                // told.
                if (dismissReady) {
                    if (dragListener != null) {
                        dragListener.onDragReleased();
                    }
                } else {
                    float scaleX = releasedChild.getScaleX();
                    float scaleY = releasedChild.getScaleY();
                    if (scaleX != 1.0f || scaleY != 1.0f) {
                        if (animatorSet == null) {
                            animatorSet = new AnimatorSet();
                        }
                        // Cancels any running snap-back, then plays this one in a set of its own:
                        // playTogether adds to the animators that a set already holds.
                        animatorSet.cancel();
                        animatorSet = new AnimatorSet();
                        ObjectAnimator scaleAnimatorX = ObjectAnimator
                                .ofFloat(releasedChild, "scaleX", scaleX, 1.0f);
                        scaleAnimatorX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                float animatedFraction = animation.getAnimatedFraction();
                                if (dragListener != null) {
                                    // The scale field holds the last drag value, so the reported
                                    // scale does not fall below it while the fraction rises: with
                                    // scale 0.9, a fraction of 0.3 still reports 0.9.
                                    dragListener.onScaleChanged(Math.max(scale, animatedFraction));
                                }
                            }
                        });
                        ObjectAnimator scaleAnimatorY = ObjectAnimator
                                .ofFloat(releasedChild, "scaleY", scaleY, 1.0f);
                        animatorSet.playTogether(scaleAnimatorX, scaleAnimatorY);
                        animatorSet.start();
                    }

                    // The settle returns the child to left 0 and its captured top; computeScroll
                    // drives it to the end.
                    dragHelper.settleCapturedViewAt(0, capturedTop);
                    invalidate();
                }
            }
        });
    }

    public void setOnDragCallback(DragListener callback) {
        dragListener = callback;
    }

    public interface DragListener {
        /**
         * 拖动缩放变化
         */
        void onScaleChanged(@FloatRange(from = 0.0, to = 1.0) float scale);

        /**
         * 拖动释放
         */
        void onDragReleased();
    }
}
