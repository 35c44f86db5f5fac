/*
 * Shows an image with an animation read from its XML attributes at construction. The animation is
 * kept as a property Animator when the resource inflates as one, otherwise as a view Animation.
 * Window attach, detach and visibility changes start and stop it, so it runs only while the view
 * is on screen. startAnimating and stopAnimating each check both fields, so they handle either
 * kind.
 */
package cn.lannenia.mars.view;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.mars.R;

/**
 * @desc 支持旋转动画的图片显示控件
 */

public class AnimImageView extends NetImageView {
    @Nullable
    public Animation animation;
    @Nullable
    public Animator animator;

    /**
     * 加载属性
     */
    public final void loadAttributes(@Nullable AttributeSet attributeSet) {
        if (attributeSet != null) {
            TypedArray typedArray = getContext().
                    obtainStyledAttributes(attributeSet, R.styleable.RotateImageView);
            // When the attribute is absent, a fixed resource id is used instead.
            final int animResId = typedArray.getResourceId(R.styleable.RotateImageView_riv_anim, 2130772007);
            LinearInterpolator interpolator = new LinearInterpolator();
            try {
                // If inflating as an Animator throws, the catch below loads the same resource as a
                // view Animation. On success, animation stays null, so only one of the two fields
                // is set.
                animator = AnimatorInflater.loadAnimator(getContext(), animResId);
                animator.setInterpolator(interpolator);
            } catch (Exception ignored) {
                //animator方式加载错误时，保底用animation
                animation = AnimationUtils.loadAnimation(getContext(), animResId);
                animation.setInterpolator(interpolator);
            }
            typedArray.recycle();
        }
    }

    public final void startAnimating() {
        if (animator != null) {
            // The Animator is bound to this view here rather than at load, so its property changes
            // land on this image.
            animator.setTarget(this);
            animator.start();
        }
        if (animation != null) {
            startAnimation(animation);
        }
    }

    public final void stopAnimating() {
        if (animator != null) {
            animator.cancel();
        }
        clearAnimation();
    }

    public AnimImageView(Context context) {
        this(context, null);
    }

    public AnimImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(attrs);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE) {
            startAnimating();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only a visible view is stopped here; a view hidden earlier was stopped when
        // onVisibilityChanged found it not shown.
        if (getVisibility() == VISIBLE) {
            stopAnimating();
        }
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // isShown also checks every ancestor, so hiding a parent stops the animation too, and
        // showing it again restarts it.
        if (isShown()) {
            startAnimating();
        } else {
            stopAnimating();
        }
    }
}
