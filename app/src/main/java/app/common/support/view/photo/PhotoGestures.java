package app.common.support.view.photo;

import android.view.View;

/**
 * Gesture callbacks of the photo view.
 */
public class PhotoGestures {

    /** A single tap on the photo; x and y are fractions (0..1) of the shown image. */
    public interface TapListener {
        void onPhotoTap(View view, float x, float y);
    }
}
