/*
 * Checks what happens when a link in the app's scheme arrives while the app is in the background.
 * The link must resolve to UriSchemeProcessActivity, which starts the single-player quiz with the
 * link's room id and finishes. When it stops, it starts the splash screen as a launcher would, and
 * resuming the main screen must not open the quiz a second time.
 */
package cn.lannenia.mars.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static cn.lannenia.mars.AppRun.nextStarted;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import cn.lannenia.mars.AppRun;
import cn.lannenia.mars.StandInServer;
import cn.lannenia.mars.game.SingleModeActivity;
import cn.lannenia.mars.ui.main.NewMainActivity;
import cn.lannenia.mars.ui.splash.SplashActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A deep link, as the system delivers a VIEW intent for the app's scheme while the app runs. */
@RunWith(RobolectricTestRunner.class)
public class UriSchemeProcessActivityTest {
    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void aLinkBringsUpTheMainScreenWhichOpensItsQuizOnce() throws InterruptedException {
        ActivityController<NewMainActivity> main = AppRun.startAsVisitor();
        main.pause().stop(); // the user is in another app
        Application app = RuntimeEnvironment.getApplication();
        // Drops what the visitor start queued, so the later nextStarted calls see only what the
        // link activity starts.
        shadowOf(app).clearNextStartedActivities();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mars://single_solo?room_id=2")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Resolves through the manifest's intent filters, so the assert proves the scheme and host
        // route here and not merely that the class can be built.
        ResolveInfo handler = app.getPackageManager().resolveActivity(link, 0);
        assertEquals(UriSchemeProcessActivity.class.getName(), handler.activityInfo.name);

        ActivityController<UriSchemeProcessActivity> scheme = Robolectric.buildActivity(UriSchemeProcessActivity.class, link).setup();
        // setup runs create through resume, so the activity has already decided to finish by the
        // time it is first shown.
        assertTrue(scheme.get().isFinishing());
        Intent quiz = nextStarted(scheme.get());
        assertEquals(SingleModeActivity.class.getName(), quiz.getComponent().getClassName());
        // The room_id query parameter "2" arrives as a string extra, unchanged.
        assertEquals("2", quiz.getStringExtra("room_id"));

        // Its end starts the app from its launcher: the running app's task, the main screen on top, comes to the front.
        scheme.pause().stop();
        // The launcher intent comes only after stop, so it is the next start after the quiz intent
        // that was already taken.
        Intent launcher = nextStarted(scheme.get());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        // Compares the whole flag set, so any flag besides NEW_TASK fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, launcher.getFlags());
        main.restart().resume();
        // About half a second of idling with real sleeps, so work the resumed screen posts or runs
        // off the main thread has time to start something if it would.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNull(shadowOf(app).getNextStartedActivity()); // the link opened once
    }
}
