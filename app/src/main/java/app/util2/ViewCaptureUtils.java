/*
 * Renders a ViewGroup into a new Bitmap and writes bitmaps to disk as WEBP. captureView measures
 * and lays out an unsized, non-visible view itself. It then either draws a ScrollView's whole
 * content or copies the drawing cache of other views. saveBitmap reports the written file, or
 * null, through SaveCallback on the calling thread.
 */
package app.util2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ViewCaptureUtils {

    public static Bitmap captureView(final ViewGroup view, int maxWidth, int maxHeight) {
        int height;
        boolean isScrollView = view instanceof ScrollView;
        if (isScrollView) {
            // A ScrollView's full content height is the sum of its children's heights
            height = 0;
            for (int i = 0; i < view.getChildCount(); i++) {
                height += view.getChildAt(i).getHeight();
            }
        } else {
            height = view.getMeasuredHeight();
        }
        int width = view.getMeasuredWidth();
        // Only a view with a zero size that is also not visible is measured here, at exactly
        // maxWidth by maxHeight, and laid out at the origin so it can draw; a visible view keeps
        // its current size.
        if ((width == 0 || height == 0) && view.getVisibility() != View.VISIBLE) {
            view.measure(View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.EXACTLY));
            width = view.getMeasuredWidth();
            height = view.getMeasuredHeight();
            if (width == 0 || height == 0) return null;
            view.layout(0, 0, width, height);
        }
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
        try {
            view.buildDrawingCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null cache ends the capture with null, even for a ScrollView, which is drawn directly
        // below.
        Bitmap drawingCache = view.getDrawingCache();
        if (null == drawingCache) return null;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (isScrollView) {
            // A ScrollView draws itself onto a canvas sized to its children's total height, while
            // other views copy the cached bitmap with smoothing.
            view.draw(canvas);
        } else {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            canvas.drawBitmap(drawingCache, 0, 0, paint);
        }
        // The cache is freed once copied; the returned bitmap does not depend on it.
        view.destroyDrawingCache();
        return bitmap;
    }

    /**
     * Quality is passed to WEBP compression, which takes 0 to 100. Any existing file at the path
     * is deleted first, and an IOException makes the callback receive null instead of the file.
     */
    public static void saveBitmap(Bitmap bitmap, String filePath, int quality, SaveCallback callback) {
        if (null == bitmap) {
            if (null != callback) {
                callback.onSaved(null);
            }
            return;
        }
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (!parent.exists()) {
            parent.mkdirs();
        }
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.WEBP, quality, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            file = null;
        } finally {
            if (null != fileOutputStream) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (null != callback) {
            callback.onSaved(file);
        }
    }

    public interface SaveCallback {

        void onSaved(File file);
    }
}
