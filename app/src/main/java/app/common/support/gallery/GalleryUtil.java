package app.common.support.gallery;

import android.content.Context;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;

/**
 * Puts images into the system gallery.
 */
public class GalleryUtil {

    /** Copies the image at path into the gallery; with notify, tells the user how it went. */
    public static void saveImage(Context context, String path, boolean notify) {
        String uri = null;
        try {
            uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), path, new File(path).getName(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (notify) {
            Toast.makeText(context, uri != null ? "已保存到相册" : "保存失败", Toast.LENGTH_SHORT).show();
        }
    }
}
