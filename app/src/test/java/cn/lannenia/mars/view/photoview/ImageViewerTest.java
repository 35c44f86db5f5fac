/*
 * Exercises the image viewer activity under Robolectric with native graphics, so real PNG files
 * can be written and decoded. images() writes small PNG files into the app cache, and open()
 * navigates to "/main/image_browse" with the paths, start index and edit flag, then builds the
 * activity from the intent the route produced. After each click, page change or drag, the tests
 * idle the main looper so posted work and animations finish before they assert. The tests cover
 * paging and the counter, saving to the media store, deleting in edit mode with the remaining list
 * handed back, and drag-to-dismiss.
 */
package cn.lannenia.mars.view.photoview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static cn.lannenia.mars.AppRun.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import cn.lannenia.mars.R;
import cn.lannenia.mars.view.DragScaleLayout;
import com.alibaba.android.arouter.launcher.ARouter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The image viewer, opened by its route with the images to show. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageViewerTest {

    /**
     * Writes each name as a 4x4 ARGB PNG in the cache directory and returns absolute paths in
     * argument order, so paths.get(i) is names[i]; a repeated name overwrites the same file.
     */
    private static ArrayList<String> images(String... names) throws IOException {
        ArrayList<String> paths = new ArrayList<>();
        for (String name : names) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    private static ImageViewer open(ArrayList<String> paths, int position, boolean edit) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/main/image_browse").withStringArrayList("pic_paths", paths)
                .withInt("position", position).withBoolean("edit", edit).navigation();
        // The route may not start the activity at once, so this polls until an intent is queued;
        // getNextStartedActivity then consumes that intent, and setup() drives the activity
        // through create to resume with it.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        ImageViewer viewer = Robolectric.buildActivity(ImageViewer.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Lets work posted during setup, such as the initial pager layout and counter text, run
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return viewer;
    }

    /**
     * Reads the counter view's text, which the tests expect as one-based position over total.
     */
    private static String counter(Activity viewer) {
        return ((TextView) viewer.findViewById(R.id.tv_position)).getText().toString();
    }

    @Test
    public void pagesThroughTheImagesAndSavesTheCurrentOne() throws Exception {
        ArrayList<String> paths = images("a.png", "b.png", "c.png");
        ImageViewer viewer = open(paths, 1, false);
        ViewPager pager = viewer.findViewById(R.id.vp_view_pager);
        assertEquals(1, pager.getCurrentItem());
        // Opened at index 1 of 3, the counter is one-based and reads "2/3".
        assertEquals("2/3", counter(viewer));
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3/3", counter(viewer));

        viewer.findViewById(R.id.tv_save).performClick();
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        // One save makes exactly one insert, and it targets the external images collection.
        assertEquals(1, shadowOf(viewer.getContentResolver()).getInsertStatements().size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(viewer.getContentResolver()).getInsertStatements().get(0).getUri());
    }

    @Test
    public void inEditModeDeletesTheCurrentImageAndReturnsTheRest() throws Exception {
        ArrayList<String> paths = images("a.png", "b.png", "c.png");
        ImageViewer viewer = open(paths, 1, true);
        // Deletes the current image, b.png at index 1.
        viewer.findViewById(R.id.layout_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Two images remain and the counter reads "2/2", so the pager now shows c.png, which has
        // moved from index 2 to index 1.
        assertEquals("2/2", counter(viewer));

        viewer.findViewById(R.id.iv_icon_back).performClick();
        assertTrue(viewer.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        // The result keeps the survivors in their original order, a.png then c.png.
        assertEquals(Arrays.asList(paths.get(0), paths.get(2)), shadowOf(viewer).getResultIntent().getStringArrayListExtra("image_list"));
    }

    /**
     * Simulates a vertical drag from the layout's centre: a down event, five moves of dy/5 each at
     * 10 ms steps (dy=100 gives +20, +40 … +100), then an up at the full offset 60 ms after the
     * down.
     */
    private static void dragDown(DragScaleLayout layout, int dy) {
        long now = SystemClock.uptimeMillis();
        int x = layout.getWidth() / 2, y = layout.getHeight() / 2;
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            // Divides by 5f so the intermediate offsets stay fractional rather than being cut to
            // whole pixels.
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 10 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 5f, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, x, y + dy, 0));
        // Advances one second of main-looper time so a snap-back or close animation runs to its
        // end before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aShortDragSnapsBackEachTimeAndALongOneCloses() throws Exception {
        ImageViewer viewer = open(images("a.png"), 0, false);
        DragScaleLayout layout = viewer.findViewById(R.id.layout_content);
        View image = layout.getChildAt(0);
        for (int i = 0; i < 2; i++) {
            // A drag of a tenth of the width must snap the image back to scale 1 and leave the
            // activity open; the loop repeats it to check that a second drag behaves like the
            // first.
            dragDown(layout, layout.getWidth() / 10);
            assertEquals(2, layout.animatorSet.getChildAnimations().size()); // this drag's scale in x and y, no other
            assertEquals(1f, image.getScaleX(), 0f);
            assertFalse(viewer.isFinishing());
        }
        // A drag of a third of the width must close the viewer.
        dragDown(layout, layout.getWidth() / 3);
        assertTrue(viewer.isFinishing());
    }
}
