/*
 * Follows the background music while activities are driven through their lifecycles. setUp clears
 * the callbacks' static player and installs media-player hooks that record each player, its shadow
 * and each data source. The test then reads the first player's state after each step. Music starts
 * on the main screen, pauses when only the settings screen is visible, and resumes when the task
 * center starts. It pauses when the last screen stops and ends when the main screen is destroyed,
 * with a single player throughout.
 */
package app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static cn.lannenia.mars.AppRun.waitFor;

import android.app.Activity;
import android.app.Application;
import android.media.MediaPlayer;
import android.os.Bundle;
import androidx.test.platform.app.InstrumentationRegistry;
import cn.lannenia.mars.AppRun;
import cn.lannenia.mars.StandInServer;
import cn.lannenia.mars.ui.main.NewMainActivity;
import cn.lannenia.mars.ui.setting.SettingPrivacyActivity;
import cn.lannenia.mars.ui.splash.SplashActivity;
import cn.lannenia.mars.ui.task.TaskCenterActivity;
import cn.lannenia.mars.ui.withdraw.WithDrawActivity;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

/** The background music, as the application's lifecycle callbacks play it while the user moves through the app. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundMusicCallbacksTest {
    /**
     * These lists are filled by the hooks installed in setUp. players and created are appended
     * together, so index 0 of each is the same first player.
     */
    private final List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();
    private final List<MediaPlayer> created = new CopyOnWriteArrayList<>();
    private final List<DataSource> sources = new CopyOnWriteArrayList<>();
    @Rule
    public final StandInServer server = new StandInServer();

    @Before
    public void setUp() throws Exception {
        // The callbacks are one object for the process; a new process starts without a player.
        Field player = BackgroundMusicCallbacks.class.getDeclaredField("player");
        // The field is private, hence setAccessible. set(null, null) needs no instance because the
        // field is static.
        player.setAccessible(true);
        player.set(null, null);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sources.add(source);
            // Each data source gets a 60-second duration and no preparation delay, so a prepared
            // player can start at once.
            return new ShadowMediaPlayer.MediaInfo(60_000, 0);
        });
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> {
            created.add(mediaPlayer);
            players.add(shadow);
        });
    }

    /** Keeps the splash, which finishes as the main screen opens; the system then stops it. */
    private static class SplashKeeper implements Application.ActivityLifecycleCallbacks {
        /**
         * Set when the splash is created, so the test can pause and stop that splash itself once
         * the main screen is up. The other callbacks do nothing.
         */
        Activity splash;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (activity instanceof SplashActivity) {
                splash = activity;
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    private State music() {
        // Reads the first player created. This throws if there is none yet, which is why the wait
        // below checks that players is non-empty first.
        return players.get(0).getState();
    }

    @Test
    public void playsOnItsScreensPausesElsewhereAndEndsWithTheMainScreen() throws InterruptedException, IOException {
        SplashKeeper keeper = new SplashKeeper();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(keeper);
        ActivityController<NewMainActivity> main = AppRun.startWithFullAccount();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(keeper.splash);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(keeper.splash);
        // Waits until the first player exists and has started. A single data source shows the
        // music was set once, and looping keeps it playing.
        waitFor(() -> !players.isEmpty() && music() == State.STARTED);
        assertEquals(1, sources.size());
        assertTrue(created.get(0).isLooping());

        // Opened before the main screen stops, so a screen stays visible when main stops, and the
        // music pauses while only this settings screen shows.
        ActivityController<SettingPrivacyActivity> other = Robolectric.buildActivity(SettingPrivacyActivity.class).setup();
        main.pause().stop();
        assertEquals(State.PAUSED, music());
        // Starting the task center resumes the music even though the settings screen is still
        // open.
        ActivityController<TaskCenterActivity> task = Robolectric.buildActivity(TaskCenterActivity.class).setup();
        assertEquals(State.STARTED, music());
        other.pause().stop();
        // Withdraw starts before the task center stops, so the music stays on across the switch.
        ActivityController<WithDrawActivity> withdraw = Robolectric.buildActivity(WithDrawActivity.class).setup();
        task.pause().stop();
        assertEquals(State.STARTED, music());

        withdraw.pause().stop(); // the app goes to the background
        assertEquals(State.PAUSED, music());
        // Destroying the main screen takes the player to END. The player count confirms that no
        // second player was ever created.
        main.destroy();
        assertEquals(State.END, music());
        assertEquals(1, players.size());
    }
}
