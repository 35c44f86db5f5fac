package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import cn.lannenia.mars.WebViewActivity;

@RunWith(RobolectricTestRunner.class)
public class SchemeHandlerTest {

    /** ARouter runs its interceptors on a worker thread, then starts the page on the main one. */
    private static Intent awaitStartedActivity() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(10);
        }
        return null;
    }

    @Test
    public void keepsTheDeepLinkUntilDispatchedOnce() throws Exception {
        SchemeHandler.saveSchemeFromIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://h5.test/push")));
        assertNull(awaitStartedActivity());

        SchemeHandler.dispatchSavedScheme();
        Intent web = awaitStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://h5.test/push", web.getStringExtra("url"));

        SchemeHandler.dispatchSavedScheme();
        assertNull(awaitStartedActivity());
    }
}
