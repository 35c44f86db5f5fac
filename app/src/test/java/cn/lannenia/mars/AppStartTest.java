package cn.lannenia.mars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static cn.lannenia.mars.AppRun.nextStarted;
import static cn.lannenia.mars.AppRun.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;
import app.ad.AdManager;
import app.info.UserLiveData;
import app.ui.login.LoginViewModel;
import app.util.KvStore;
import cn.lannenia.mars.bean.UserInfo;
import cn.lannenia.mars.bean.config.ActivityBean;
import cn.lannenia.mars.bean.home.RoomsBean;
import cn.lannenia.mars.dialog.UserPrivacyDialog;
import cn.lannenia.mars.ui.main.NewMainActivity;
import cn.lannenia.mars.ui.main.home.NewHomeFragment.HomePagerAdapter;
import cn.lannenia.mars.ui.splash.SplashActivity;
import com.yanzhenjie.permission.bridge.BridgeActivity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app as a user starts it, from the launcher's splash, against the stand-in game server. The README's start
 * command runs {@link #firstStartAgreedShowsTheServersUserOnTheHomeTab}, which prints the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Written by the server hook and read by the tests, so a copy-on-write list is used.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    @Rule
    public final StandInServer server = new StandInServer(exchange -> requests.add(exchange.getRequestURI().getPath()));

    /** A device whose fingerprint SDK finds no id. */
    public static class NoDeviceIdApplication extends TestMainApplication {
        /**
         * A null id makes the visitor login fail before any request is sent, as the third test
         * checks.
         */
        @Override
        protected String androidId() {
            return null;
        }
    }

    /**
     * The selected tab is the one whose name label is visible. Returns null if no label is
     * visible.
     */
    private static String selectedTab(Activity main) {
        ViewGroup tabs = main.findViewById(R.id.view_tab_bottom);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView name = tabs.getChildAt(i).findViewById(R.id.tv_tab_name);
            if (name.getVisibility() == View.VISIBLE) {
                return name.getText().toString();
            }
        }
        return null;
    }

    /** The rooms on the home screen's cards, without the copies that let the cards loop. */
    private static List<String> roomCards(Activity main) {
        List<String> rooms = new ArrayList<>();
        HomePagerAdapter cards = (HomePagerAdapter) ((ViewPager) main.findViewById(R.id.view_pager)).getAdapter();
        // A looping adapter has one extra copy at each end. With three rooms the count is 5, and
        // indices 1 to 3 are read.
        int copies = cards.isLooping() ? 1 : 0;
        for (int i = copies; i < cards.getCount() - copies; i++) {
            // Each card fragment carries its room in its arguments under "card_info".
            RoomsBean room = cards.getPagerItem(i).getArguments().getParcelable("card_info");
            rooms.add(room.title + " (" + room.desc + ")");
        }
        return rooms;
    }

    @Test
    public void firstStartAgreedShowsTheServersUserOnTheHomeTab() throws InterruptedException {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy instanceof UserPrivacyDialog && privacy.isShowing());
        System.out.println("Splash: the privacy dialog shows; agreeing");
        privacy.findViewById(R.id.mBtnAgree).performClick();
        // The agreement is stored under the splash's own key, the same value the later-start tests
        // preset.
        assertTrue(KvStore.getBoolean(splash.get().agreePrivacyKey, false));

        // The permission prompt: the user denies, and the main screen opens all the same.
        Activity prompt = Robolectric.buildActivity(BridgeActivity.class, nextStarted(splash.get())).setup().get();
        // The splash started the permission library's bridge activity, which made the request. Its
        // last request gives the permissions and the request code to answer.
        PermissionsRequest asked = shadowOf(prompt).getLastRequestedPermission();
        shadowOf(prompt).clearNextStartedActivities(); // the system's permission screen, not run here
        System.out.println("Permissions asked: " + String.join(", ", asked.requestedPermissions) + "; denying");
        // Every requested permission is answered as denied.
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        prompt.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        Intent main = nextStarted(splash.get());
        assertEquals(NewMainActivity.class.getName(), main.getComponent().getClassName());
        // The splash finishes once it has started the main screen.
        assertTrue(splash.get().isFinishing());

        NewMainActivity activity = Robolectric.buildActivity(NewMainActivity.class, main).setup().get();
        TextView name = activity.findViewById(R.id.tv_name);
        // Waits for both the nickname on screen and more than one room card, since either may
        // arrive first.
        waitFor(() -> UserLiveData.getNickName().equals(name.getText().toString()) && roomCards(activity).size() > 1);
        String coins = ((TextView) activity.findViewById(R.id.tv_coin_count)).getText().toString();
        System.out.println("Main screen: tab \"" + selectedTab(activity) + "\" selected; user " + name.getText()
                + " (uid " + UserLiveData.getUid() + "), coins " + coins + "; room cards: " + String.join(", ", roomCards(activity)));

        // The recorded paths show the visitor login went to the server.
        assertTrue(requests.contains("/visitorLogin"));
        assertEquals(activity.getString(R.string.game), selectedTab(activity));
        assertEquals("答题玩家", name.getText().toString());
        assertEquals("1000", coins);
        // The account kept in the store holds the same uid as the in-memory user.
        assertEquals(UserLiveData.getUid(), KvStore.getParcelable("account_info", UserInfo.class).user_info.base.uid);
        assertNotNull(KvStore.getParcelable("activity_entry", ActivityBean.class)); // the remote config, kept
        assertEquals(2, AdManager.INSTANCE.getAdInfo("SINGLE_RESULT").sdks.size()); // the ad placements, kept
    }

    @Test
    public void declineClosesTheSplashAndAsksAgainNextStart() throws InterruptedException {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog first = ShadowDialog.getLatestDialog();
        // Cancel finishes the splash. Running the clock two seconds shows that no delayed start
        // follows.
        first.findViewById(R.id.mBtnCancel).performClick();
        assertTrue(splash.get().isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        // The first splash is fully torn down before a second one is built.
        splash.pause().stop().destroy();

        Robolectric.buildActivity(SplashActivity.class).setup();
        // A new dialog instance is showing, so declining stored no consent.
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    @Config(application = NoDeviceIdApplication.class)
    public void withoutADeviceIdTheVisitorLoginStaysOffTheServer() throws InterruptedException {
        // A later start: the consent stored, the splash goes straight to the main screen.
        KvStore.putBoolean("AGREE_PRIVACY", true);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // With consent preset, no privacy dialog is shown.
        assertNull(ShadowDialog.getLatestDialog());
        Robolectric.buildActivity(NewMainActivity.class, nextStarted(splash.get())).setup();
        // The room request shows that the main screen has made its network start. The visitor
        // login is checked after it.
        waitFor(() -> requests.contains("/roomEntryInfosV1"));

        LoginViewModel login = new ViewModelProvider(MainApplication.getInstance()).get(LoginViewModel.class);
        // Calling visitorLogin directly yields "设备异常" in its live data value right away, and the
        // recorded paths show no login request was made.
        assertEquals("设备异常", login.visitorLogin().getValue().message);
        assertFalse(UserLiveData.isLoggedIn());
        assertFalse(requests.contains("/visitorLogin"));
    }
}
