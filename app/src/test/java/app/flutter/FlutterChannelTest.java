/*
 * Plays the Dart side of the app's Flutter pages. call() sends a MethodCall on
 * flutter_native_channel of FlutterBoost's engine and waits for the app to answer through a Reply;
 * FlutterBoost channel listeners observe the events the app sends. Each test starts the app, as a
 * visitor or with a full account, and opens the rank tab or the settings page, which then answers
 * the channel. releaseTheChannel drops that handler after every test. StandInServer keeps each
 * exchange, so requested() can check that an action reached the server. started() drains the
 * started-activity queue until it meets an Intent of the wanted class.
 */
package app.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static cn.lannenia.mars.AppRun.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import app.api.Endpoints;
import app.info.UserLiveData;
import app.util.KvStore;
import cn.lannenia.mars.AppRun;
import cn.lannenia.mars.R;
import cn.lannenia.mars.StandInServer;
import cn.lannenia.mars.WebViewActivity;
import cn.lannenia.mars.bean.UserInfo;
import cn.lannenia.mars.flutter.WLFlutterActivity;
import cn.lannenia.mars.game.RankMatchingActivity;
import cn.lannenia.mars.ui.login.WeChatLoginActivity;
import cn.lannenia.mars.ui.main.NewMainActivity;
import cn.lannenia.mars.ui.setting.SettingPrivacyActivity;
import cn.lannenia.mars.ui.task.RankDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostPlugin;
import com.sun.net.httpserver.HttpExchange;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's side of its Flutter pages, from the app's start: the rank tab (or the settings page) is opened, and the
 * test plays the Dart side on the stand-in engine's {@code flutter_native_channel} and FlutterBoost's events.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterChannelTest {
    /**
     * A copy-on-write list, because the server thread appends to it while the test thread streams
     * over it.
     */
    private final List<HttpExchange> requests = new CopyOnWriteArrayList<>();
    @Rule
    public final StandInServer server = new StandInServer(requests::add);

    /** A reply on the channel, as the Dart side receives it. */
    private static class Reply implements MethodChannel.Result {
        /**
         * The flags are volatile because the app may answer on another thread while call() polls
         * them. notImplemented also sets answered, so the wait ends in both cases.
         */
        volatile boolean answered, notImplemented;
        volatile Object value;

        @Override
        public void success(Object result) {
            value = result;
            answered = true;
        }

        @Override
        public void notImplemented() {
            notImplemented = answered = true;
        }
    }

    @After
    public void releaseTheChannel() {
        // The handler is cleared after each test, so no page from an earlier test is left
        // answering calls.
        FlutterBoost.instance().engineProvider().getDartExecutor().setMessageHandler("flutter_native_channel", null);
    }

    /** Calls a method from the Dart side and waits for its reply. */
    private static Reply call(String method) throws InterruptedException {
        Reply reply = new Reply();
        // The Reply is both the callback and the record the test reads once the wait is over.
        FlutterBoost.instance().engineProvider().getDartExecutor().send("flutter_native_channel", new MethodCall(method, null), reply);
        waitFor(() -> reply.answered);
        return reply;
    }

    /** Opens the rank tab, the first in the bottom bar, and waits for its Flutter page's view. */
    private static void openRankTab(Activity main) throws InterruptedException {
        ((ViewGroup) main.findViewById(R.id.view_tab_bottom)).getChildAt(0).performClick();
        // Waits until the fragment tagged RANK exists and has a view, which is the point at which
        // the tests start calling the channel.
        FragmentManager fragments = ((FragmentActivity) main).getSupportFragmentManager();
        waitFor(() -> fragments.findFragmentByTag("RANK") != null && fragments.findFragmentByTag("RANK").getView() != null);
    }

    /** The next started activity of the given class, skipping others started on the way. */
    private static Intent started(Class<? extends Activity> type) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] found = {null};
        waitFor(() -> {
            // Each poll takes Intents off the queue one at a time. Other classes are consumed and
            // dropped, the loop stops at the first match or an empty queue, and waitFor retries
            // until a match appears.
            for (Intent i; found[0] == null && (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private boolean requested(String path) {
        // Only the URI path is compared, so any query string is ignored.
        return requests.stream().anyMatch(e -> e.getRequestURI().getPath().equals(path));
    }

    @Test
    public void rankTabGetsGradesAndSeasonRankAndOpensTheIncomeRanksAndRankMatching() throws InterruptedException {
        Activity main = AppRun.startAsVisitor().get();
        openRankTab(main);

        // grade_list answers a JSON string holding three grades; the first grade's name is
        // checked.
        JsonArray grades = new JsonParser().parse((String) call("grade_list").value).getAsJsonArray();
        assertEquals(3, grades.size());
        assertEquals("青铜", grades.get(0).getAsJsonObject().get("name").getAsString());
        JsonObject season = new JsonParser().parse((String) call("rank_list").value).getAsJsonObject();
        // The first row of the season rank list carries the signed-in visitor's own uid.
        assertEquals(UserLiveData.getUid(), season.getAsJsonArray("rank_list").get(0).getAsJsonObject().get("id").getAsLong());

        // rank_dialog answers with an empty string and shows RankDialog. Its rows are awaited, and
        // then the server is checked for the /rankingOffline request.
        assertEquals("", call("rank_dialog").value);
        RankDialog ranks = (RankDialog) ShadowDialog.getLatestDialog();
        RecyclerView rows = ranks.findViewById(R.id.rv_rank);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        assertTrue(requested("/rankingOffline"));

        // Opening the Native_Rank_Matching container, as the Dart side would, must start
        // RankMatchingActivity.
        FlutterBoost.instance().platform().openContainer(main, "Native_Rank_Matching", new HashMap<>(), 0, new HashMap<>());
        started(RankMatchingActivity.class);

        // A method the app does not handle comes back as notImplemented rather than as a value.
        assertTrue(call("no_such_method").notImplemented);
    }

    @Test
    public void signStateThenSignAddsTheRewardOnceAndASecondSignRepliesZero() throws InterruptedException {
        Activity main = AppRun.startAsVisitor().get();
        openRankTab(main);
        // Gold is read before signing, so the reward shows as gold + 10; for example, 1000 becomes
        // 1010.
        long gold = UserLiveData.getAccount().gold;

        JsonObject state = new JsonParser().parse((String) call("sign_state").value).getAsJsonObject();
        assertEquals(0, state.get("finish_days").getAsInt());
        assertEquals(10, state.get("reward").getAsInt());

        // A successful sign answers 1 and sends /TASK_SIGN. Gold then rises by the state's reward
        // of 10.
        assertEquals(1, call("sign").value);
        assertTrue(requested("/TASK_SIGN"));
        waitFor(() -> UserLiveData.getAccount().gold == gold + 10);
        state = new JsonParser().parse((String) call("sign_state").value).getAsJsonObject();
        assertEquals(1, state.get("finish_days").getAsInt());
        assertEquals("FINISHED", state.get("task_status").getAsString());

        // The server refuses a second sign-in on the same day.
        assertEquals(0, call("sign").value);
        // The refused sign answers 0 and leaves gold where the first sign put it.
        assertEquals(gold + 10, UserLiveData.getAccount().gold);
    }

    /** Opens the settings page from the home head, over the main screen, as the system does. */
    private static ActivityController<WLFlutterActivity> openSettings(ActivityController<NewMainActivity> home) throws InterruptedException {
        home.get().findViewById(R.id.view_head).performClick();
        // The head click starts WLFlutterActivity with the settings page's name as its url extra.
        Intent settings = started(WLFlutterActivity.class);
        assertEquals("Mars_Setting_Page_Flutter", settings.getStringExtra("url"));
        home.pause();
        // Robolectric does not launch started activities, so home is paused and the page is built
        // from the captured Intent, much as the system would do.
        return Robolectric.buildActivity(WLFlutterActivity.class, settings).setup();
    }

    /** Closes the settings page as the system does: it pauses, the main screen comes back, then the page ends. */
    private static void close(ActivityController<WLFlutterActivity> settings, ActivityController<NewMainActivity> home) {
        // The order mirrors a real close. The page pauses, home resumes, and only then is the page
        // stopped and destroyed.
        settings.pause();
        home.resume();
        settings.stop().destroy();
    }

    @Test
    public void settingsPageOpensTheAgreementsAndThePrivacySettingsAndTheRankTabAnswersAfterIt() throws InterruptedException {
        ActivityController<NewMainActivity> home = AppRun.startWithFullAccount();
        Activity main = home.get();
        // The settings page answers its own calls, the rank tab never opened.
        ActivityController<WLFlutterActivity> page = openSettings(home);

        // Each agreement call answers at once and starts WebViewActivity with the matching H5
        // page.
        assertEquals("", call("mars_setting_user_protocol").value);
        assertEquals(Endpoints.H5Pages.agreementPage, started(WebViewActivity.class).getStringExtra("url"));
        call("mars_setting_user_private");
        assertEquals(Endpoints.H5Pages.privacyPage, started(WebViewActivity.class).getStringExtra("url"));

        call("mars_setting_private_setting");
        // The phone-state permission is granted before the privacy page is built. Its phone row
        // therefore shows have_authorization, while storage shows un_opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ActivityController<SettingPrivacyActivity> privacy = Robolectric.buildActivity(SettingPrivacyActivity.class, started(SettingPrivacyActivity.class)).setup();
        TextView phone = privacy.get().findViewById(R.id.layout_privacy_phone).findViewById(R.id.txt_subtitle);
        TextView storage = privacy.get().findViewById(R.id.layout_privacy_storage).findViewById(R.id.txt_subtitle);
        assertEquals(main.getString(R.string.have_authorization), phone.getText().toString());
        assertEquals(main.getString(R.string.un_opened), storage.getText().toString());

        privacy.get().findViewById(R.id.layout_privacy_storage).performClick();
        // Clicking the storage row sends the user to the system's app-details settings.
        Intent appSettings = shadowOf(privacy.get()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, appSettings.getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Storage access is granted while the user is away, and the pause and resume make the page
        // read the permissions again.
        privacy.pause().resume();
        assertEquals(main.getString(R.string.have_authorization), storage.getText().toString());

        // Once the page has closed, the rank tab answers; and again after the page has been over it.
        close(page, home);
        openRankTab(main);
        assertFalse(call("grade_list").notImplemented);
        ((ViewGroup) main.findViewById(R.id.view_tab_bottom)).getChildAt(1).performClick();
        close(openSettings(home), home);
        assertFalse(call("rank_list").notImplemented);
    }

    @Test
    public void accountCancelMarksTheUserAndTheStatusRepliesIt() throws InterruptedException {
        Activity main = AppRun.startWithFullAccount().get();
        openRankTab(main);
        // The account status is 0 before any cancel request.
        assertEquals(0, call("get_user_account_status").value);

        assertEquals("", call("mars_account_cancel_confirm").value);
        // The confirm call answers at once, but the status changes only after the /userCancel
        // round trip, so it is polled.
        waitFor(() -> UserLiveData.getCancelApplyStatus() == 1);
        assertTrue(requested("/userCancel"));
        assertEquals(1, call("get_user_account_status").value);
    }

    @Test
    public void logoutEndsTheSessionOnTheServerAndTheMainScreenAsksForLogin() throws InterruptedException {
        Activity main = AppRun.startWithFullAccount().get();
        openRankTab(main);
        String token = UserLiveData.getAccessToken();

        Reply reply = new Reply();
        FlutterBoost.instance().engineProvider().getDartExecutor().send("flutter_native_channel", new MethodCall("user_logout", null), reply);
        // The call is sent directly instead of through call(). The reply is asserted straight
        // away, so user_logout must answer on the spot, before its network work completes.
        assertTrue(reply.answered); // the page's call completes; the page is left for the main screen
        // The logout sends the user back to NewMainActivity.
        started(NewMainActivity.class);
        waitFor(() -> requested("/userLogout"));
        HttpExchange logout = requests.stream().filter(e -> e.getRequestURI().getPath().equals("/userLogout")).findFirst().get();
        // The logout request carries, in its auth_token header, the token that was held before
        // logging out.
        assertEquals(token, logout.getRequestHeaders().getFirst("auth_token"));
        assertFalse(UserLiveData.isLoggedIn());
        // The stored account_info is already gone, but the LiveData observers only see null once
        // the main looper has been idled.
        assertNull(KvStore.getParcelable("account_info", UserInfo.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(UserLiveData.getInstance().getValue()); // its observers are told

        openRankTab(main);
        // With no user left, opening the rank tab starts WeChatLoginActivity instead.
        started(WeChatLoginActivity.class);
    }

    @Test
    public void aChangeOfGoldSendsTheCoinCountToFlutter() throws InterruptedException {
        List<Object> coins = new CopyOnWriteArrayList<>();
        // Records the coin_count argument of each update_coin_event the app sends.
        FlutterBoostPlugin.EventListener dart = (name, args) -> coins.add(args.get("coin_count"));
        FlutterBoost.instance().channel().addEventListener("update_coin_event", dart);
        try {
            AppRun.startAsVisitor();
            // Starting as a visitor reports 1000, and addGold(20) then reports 1020, both as Long
            // values.
            waitFor(() -> coins.contains(1000L));
            UserLiveData.addGold(20);
            waitFor(() -> coins.contains(1020L));
        } finally {
            // The listener is removed in finally, so it does not outlive a failing test.
            FlutterBoost.instance().channel().removeEventListener(dart);
        }
    }
}
