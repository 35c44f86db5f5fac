package app.common.util.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shows an image from a local path or a web address.
 */
public class ImageLoader {

    public static void load(ImageView view, String path) {
        Glide.with(view).load(path).into(view);
    }
}
