/*
 * Asks Glide to fetch the url at its original size as a local file and reports to a Callback from
 * the target's methods. On failure the callback gets only onComplete, so onResult runs only on
 * success.
 */
package app.common.util.image;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

import app.util.Callback;

/**
 * Downloads an image to a local file (Glide's cache).
 */
public class ImageDownloader {

    /** On the main thread: onResult(file) when downloaded, then onComplete() either way. */
    public static void downloadImage(Context context, String url, final Callback<File> callback) {
        Glide.with(context).downloadOnly().load(url).into(new CustomTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                callback.onResult(resource);
                callback.onComplete();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                callback.onComplete();
            }

            // When Glide clears the request, for example because the context's lifecycle ends,
            // none of the callback's methods run, so neither onResult nor onComplete is
            // guaranteed.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
