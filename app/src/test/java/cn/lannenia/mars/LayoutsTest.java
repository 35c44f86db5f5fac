/*
 * Inflates each layout in the module's own src/main/res/layout through an activity themed with
 * AppTheme. Failures are collected by their root cause, so one broken layout doesn't hide the
 * others, and the test then checks that none failed and that every file was tried.
 */
package cn.lannenia.mars;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import androidx.appcompat.app.AppCompatActivity;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Every layout of the app's own res/ inflates under the app's theme, custom views included. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failed = new ArrayList<>();
        int count = 0;
        for (Field field : R.layout.class.getFields()) {
            // R.layout also lists layouts from libraries. Only names with a file in this folder
            // count, and the folder's path is resolved against the working directory.
            if (!new File("src/main/res/layout", field.getName() + ".xml").exists()) continue;
            count++;
            try {
                inflater.inflate(field.getInt(null), new FrameLayout(activity), true);
            } catch (Throwable e) {
                while (e.getCause() != null) e = e.getCause();
                failed.add(field.getName() + ": " + e);
            }
        }
        assertEquals(String.join("\n", failed), 0, failed.size());
        // The two are equal only when every file in the folder matched a field of R.layout.
        assertEquals(new File("src/main/res/layout").list().length, count);
    }
}
