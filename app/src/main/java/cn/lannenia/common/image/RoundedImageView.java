/*
 * Clips a NetImageView's drawing to an oval or a rounded rectangle, chosen by the riv_oval and
 * riv_corner_radius attributes read in the constructor. onDraw rebuilds the clip path from the
 * current size and padding on every draw and lets the parent draw inside it.
 */
package cn.lannenia.common.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;

import cn.lannenia.mars.R;

/**
 * A NetImageView drawn inside rounded corners (riv_corner_radius) or an oval (riv_oval).
 */
public class RoundedImageView extends NetImageView {

    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private float cornerRadius;
    private boolean oval;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView, defStyleAttr, 0);
        cornerRadius = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius, 0);
        oval = a.getBoolean(R.styleable.RoundedImageView_riv_oval, false);
        a.recycle();
    }

    public void loadImage(String url) {
        load(url);
    }

    public void loadImage(String url, @DrawableRes int placeholderRes) {
        load(url, placeholderRes);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // With no oval and no positive radius the clip is skipped and the image draws as usual.
        if (!oval && cornerRadius <= 0) {
            super.onDraw(canvas);
            return;
        }
        // The clip excludes padding: a 100x100 view with 10 px padding on every side clips to the
        // square from 10 to 90.
        bounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // Reset first so the old shape does not stay in the path when the size changes.
        clip.reset();
        if (oval) {
            clip.addOval(bounds, Path.Direction.CW);
        } else {
            clip.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        // Restoring to the saved count removes the clip again, so drawing that follows is not
        // clipped.
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
