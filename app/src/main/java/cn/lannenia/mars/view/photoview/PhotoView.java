/*
 * The picture is drawn through base followed by zoom. fit sets base to centre and scale the
 * drawable into the view and resets zoom, while the pinch, scroll and double-tap handlers change
 * only zoom. Each change goes through apply. apply recomputes the shown matrix and the on-screen
 * rectangle in displayRect, and shifts zoom so the picture stays centred or edge to edge. It then
 * sets the matrix.
 */
package cn.lannenia.mars.view.photoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import app.common.support.view.photo.PhotoGestures;

/**
 * An image view that fits its picture, zooms it with a pinch or a double tap (1x to 3x) and pans
 * it while zoomed; a single tap goes to the photo tap listener.
 */
public class PhotoView extends AppCompatImageView {

    private static final float MAX_SCALE = 3f;

    /**
     * base maps the drawable into the view, and zoom holds the user's scale and pan on top of it.
     * shown is their product and is what gets drawn, and rect is reused for the picture's
     * on-screen bounds.
     */
    private final Matrix base = new Matrix();
    private final Matrix zoom = new Matrix();
    private final Matrix shown = new Matrix();
    private final RectF rect = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private PhotoGestures.TapListener tapListener;

    public PhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps each step so the zoom stays between 1x and 3x: at scale 2 a pinch factor
                // of 2 is cut to 3 / 2 = 1.5, and at scale 1 a factor of 0.5 is raised to 1.
                float factor = Math.max(1f / scale(), Math.min(detector.getScaleFactor(), MAX_SCALE / scale()));
                zoom.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                zoom.postTranslate(-dx, -dy);
                apply();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above fit goes back to fit; at fit, the picture jumps to 3x around the
                // tapped point.
                if (scale() > 1f) {
                    zoom.reset();
                } else {
                    zoom.postScale(MAX_SCALE, MAX_SCALE, e.getX(), e.getY());
                }
                apply();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (displayRect() != null && rect.contains(e.getX(), e.getY()) && tapListener != null) {
                    // Reports the tap as a fraction of the picture's shown size, from 0 to 1 on
                    // each axis, so the values do not depend on the zoom.
                    tapListener.onPhotoTap(PhotoView.this, (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                    return true;
                }
                // A tap outside the picture, or one with no tap listener set, falls back to the
                // view's ordinary click.
                return performClick();
            }
        });
    }

    public void setOnPhotoTapListener(PhotoGestures.TapListener listener) {
        tapListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed the pager must not take the drag away from panning.
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(scale() > 1f);
        // Claims every touch so both detectors see the whole gesture stream.
        return true;
    }

    private float scale() {
        float[] values = new float[9];
        zoom.getValues(values);
        // Zoom is only scaled uniformly here, so the x scale stands for the zoom level.
        return values[Matrix.MSCALE_X];
    }

    /** Centres the picture, shrunk to fit, and drops any zoom. */
    private void fit() {
        Drawable d = getDrawable();
        zoom.reset();
        base.reset();
        // Without a laid-out size, or without a drawable that has an intrinsic size, base stays
        // the identity.
        if (d != null && getWidth() > 0 && getHeight() > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            base.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    /** Keeps a zoomed picture covering the view where it is larger than the view, then shows it. */
    private void apply() {
        RectF r = displayRect();
        if (r != null) {
            // On an axis where the picture fits, it is centred: a 600-wide picture in a 1000-wide
            // view gets left 200. Where it is larger, gaps are closed: a left edge at 50 moves by
            // -50, and a right edge short of the view's width moves out by the shortfall.
            float dx = r.width() <= getWidth() ? (getWidth() - r.width()) / 2 - r.left
                    : Math.min(0, -r.left) + Math.max(0, getWidth() - r.right);
            float dy = r.height() <= getHeight() ? (getHeight() - r.height()) / 2 - r.top
                    : Math.min(0, -r.top) + Math.max(0, getHeight() - r.bottom);
            zoom.postTranslate(dx, dy);
            // Recomputes shown and rect with the corrected zoom before the matrix is set.
            displayRect();
        }
        setImageMatrix(shown);
    }

    private RectF displayRect() {
        shown.set(base);
        shown.postConcat(zoom);
        Drawable d = getDrawable();
        if (d == null) return null;
        rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        shown.mapRect(rect);
        return rect;
    }
}
