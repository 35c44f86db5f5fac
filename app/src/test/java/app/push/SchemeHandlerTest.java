/*
 * Checks that a deep link saved from a VIEW intent starts nothing until dispatchSavedScheme runs.
 * The first dispatch opens the link in WebViewActivity with the link as its "url" extra, and a
 * second dispatch opens nothing, so a saved link is used only once.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static app.core.router.scheme.SchemeRouterTest.awaitStartedActivity;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.lannenia.mars.WebViewActivity;

@RunWith(RobolectricTestRunner.class)
public class SchemeHandlerTest {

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
