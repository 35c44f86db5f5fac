/*
 * Robolectric tests drive the home tab of NewMainActivity, started as a visitor through AppRun,
 * against the StandInServer rule, whose callback records the path of every request in `requests`.
 * A test may edit the server's JSON data before the start, then polls with waitFor until the
 * views, fragments, dialogs or toasts reflect it, and asserts on texts, started intents and the
 * account. The helpers find the home fragment by its "HOME" tag, its ViewPager, and the pager
 * index of a room card by title, which `enter` then taps. The activity controller `main` is shared
 * between each test and the @After method, which tears it down.
 */
package cn.lannenia.mars.ui.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static cn.lannenia.mars.AppRun.nextStarted;
import static cn.lannenia.mars.AppRun.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.dialog.ConfirmDialog;
import app.dialog.PopAwardNoticeDialog;
import app.info.UserLiveData;
import app.reward.RewardHolder;
import cn.lannenia.mars.AppRun;
import cn.lannenia.mars.R;
import cn.lannenia.mars.StandInServer;
import cn.lannenia.mars.bean.home.RoomsBean;
import cn.lannenia.mars.dialog.ToolsBagDialog;
import cn.lannenia.mars.game.RankMatchingActivity;
import cn.lannenia.mars.game.SingleModeActivity;
import cn.lannenia.mars.ui.login.WeChatLoginActivity;
import cn.lannenia.mars.ui.main.NewMainActivity;
import cn.lannenia.mars.ui.main.home.NewHomeFragment.HomePagerAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.idlefish.flutterboost.FlutterBoost;
import device.fingerprint.DeviceFingerprint;
import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home tab from the app's start: room cards, entering a room, award notices, season guide, version info, props. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * A copy-on-write list, so the polling lambdas on the test thread can read it while the
     * server's callback keeps adding paths.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Only the path of each request URI is kept, so a query string never takes part in the
     * `contains` checks below.
     */
    @Rule
    public final StandInServer server = new StandInServer(exchange -> requests.add(exchange.getRequestURI().getPath()));
    /**
     * Stays null until a test starts the app, which is why `stop` checks it before tearing down.
     */
    private ActivityController<NewMainActivity> main;

    /** Hears the chip rewards that a claim sends. */
    public static class ChipEvents {
        /**
         * Copy-on-write for the same reason as `requests`: `waitFor` reads the size while the
         * subscriber may still be adding.
         */
        final List<RewardHolder> heard = new CopyOnWriteArrayList<>();

        /**
         * Default thread mode, so `onReward` runs on whichever thread posts the RewardHolder; the
         * test only registers this listener for the award test.
         */
        @Subscribe
        public void onReward(RewardHolder holder) {
            heard.add(holder);
        }
    }

    @After
    public void stop() {
        // The full pause, stop, destroy walk runs the activity's teardown, so nothing it started
        // reaches into the next test.
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    private View home() {
        // Throws if the HOME fragment is missing or has no view yet; callers run after the start,
        // when the tab exists.
        return main.get().getSupportFragmentManager().findFragmentByTag("HOME").requireView();
    }

    private ViewPager pager() {
        return home().findViewById(R.id.view_pager);
    }

    /**
     * Throws if `id` is absent from `root` or is not a TextView; the tests use it only on ids that
     * show text.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The index of the first card for the room with {@code title}, once the server's three rooms are on the cards. */
    private int card(String title) throws InterruptedException {
        // With the real rooms at indexes 1 to 3 and copies at 0 and 4, the search below can start
        // at 1 and still see each room once.
        waitFor(() -> pager().getAdapter().getCount() == 5); // three rooms, looping: a copy at each end
        HomePagerAdapter cards = (HomePagerAdapter) pager().getAdapter();
        // There is no upper bound: the title must belong to one of the server's rooms, and the
        // first index holding it is returned.
        for (int i = 1; ; i++) {
            // Each card fragment carries its room as the "card_info" parcelable argument, which is
            // read here instead of the card's views so the page need not be laid out.
            if (title.equals(((RoomsBean) cards.getPagerItem(i).getArguments().getParcelable("card_info")).title)) {
                return i;
            }
        }
    }

    /** Shows the card for {@code title} and taps the start button under it. */
    private void enter(String title) throws InterruptedException {
        // Without smooth scrolling the current item changes at once, so the tap below acts on this
        // card and not on a page still in motion.
        pager().setCurrentItem(card(title), false);
        // The start button sits on the home view, not on the card, and acts on whichever card is
        // current.
        home().findViewById(R.id.button_game).performClick();
    }

    @Test
    public void aSingleRoomFromTheServerTakesThePlaceholdersCard() throws Exception {
        // The data is changed before the start so the first room request already returns it.
        JsonArray rooms = server.data().getAsJsonArray("rooms");
        // Index 2 goes first because removing index 0 first would shift the old third room to
        // index 2 and leave the wrong room.
        rooms.remove(2);
        rooms.remove(0); // only the ranked room
        main = AppRun.startAsVisitor();
        // With one room the adapter adds no looping copies, so the count is 1 and item 0 must be
        // room id 2.
        waitFor(() -> requests.contains("/roomEntryInfosV1") && pager().getAdapter().getCount() == 1
                && ((RoomsBean) ((HomePagerAdapter) pager().getAdapter()).getPagerItem(0).getArguments().getParcelable("card_info")).id == 2);
    }

    @Test
    public void eachLineOfTheNewsThatAReloadBringsShows() throws Exception {
        // The news is set before the start so the first home info carries exactly these two lines.
        server.data().add("news", new JsonParser().parse("[\"第一条\", \"第二条\"]"));
        main = AppRun.startAsVisitor();
        waitFor(() -> "第二条".equals(text(home(), R.id.tv_danmu)));
        // After the last line the home info is reloaded, with other news.
        server.data().add("news", new JsonParser().parse("[\"第三条\", \"第四条\"]"));
        // At most 100 rounds: each one advances the main looper by one second of simulated time
        // and sleeps 30 ms so the reload on the server's thread can answer; the assertion below
        // reports any timeout.
        for (int i = 0; i < 100 && !"第四条".equals(text(home(), R.id.tv_danmu)); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(30);
        }
        assertEquals("第四条", text(home(), R.id.tv_danmu));
    }

    @Test
    public void homeShowsTheServersRoomsRankNewsAndUserAndTheGradeBadgeOpensTheRankTab() throws InterruptedException {
        main = AppRun.startAsVisitor();
        // `card` also waits for the five-page count, so the pager is rebuilt from the server's
        // rooms before the index is used.
        int rankRoom = card("积分专场"); // the placeholder card rebuilt into the server's rooms
        pager().setCurrentItem(rankRoom, false);
        HomePagerAdapter cards = (HomePagerAdapter) pager().getAdapter();
        // The adapter creates a page's fragment only when the pager needs it, so both the fragment
        // and its view may be null at first.
        waitFor(() -> cards.getFragment(rankRoom) != null && cards.getFragment(rankRoom).getView() != null);
        View card = cards.getFragment(rankRoom).requireView();
        assertEquals("排位赛", text(card, R.id.tv_card_hint));
        assertEquals("200金币", text(card, R.id.tv_times_tickets));
        assertEquals("00:00-23:59", text(card, R.id.tv_time_range));

        waitFor(() -> "欢迎来到答题大咖".equals(text(home(), R.id.tv_danmu)));
        // The grade text is the season rank from the user data with "名" appended.
        assertEquals(UserLiveData.getSeasonInfo().rank + "名", text(home(), R.id.tv_rank_grade_name));
        assertEquals(View.VISIBLE, home().findViewById(R.id.iv_rank_grade_image).getVisibility());
        assertEquals("答题玩家", text(home(), R.id.tv_name));
        // 1000 is the visitor's starting gold, which the award test below also counts from.
        assertEquals("1000", text(home(), R.id.tv_coin_count));

        // The badge starts NewMainActivity again; `newIntent` delivers that intent to the running
        // instance, so the tab switch happens on the same fragment manager.
        home().findViewById(R.id.include_grade).performClick();
        Intent tab = nextStarted(main.get());
        assertEquals(NewMainActivity.class.getName(), tab.getComponent().getClassName());
        main.newIntent(tab);
        // Tabs switch by show and hide: the RANK fragment must be added and shown, and HOME stays
        // added but hidden.
        waitFor(() -> {
            Fragment rank = main.get().getSupportFragmentManager().findFragmentByTag("RANK");
            return rank != null && rank.isAdded() && !rank.isHidden();
        });
        assertTrue(main.get().getSupportFragmentManager().findFragmentByTag("HOME").isHidden());
    }

    @Test
    public void startButtonOpensTheCardsRoomOrTheLoginPage() throws InterruptedException {
        main = AppRun.startAsVisitor();
        // Room id 1 opens the single mode and room id 2 the ranked matching, each with the id as a
        // string extra.
        enter("金币专场");
        Intent single = nextStarted(main.get());
        assertEquals(SingleModeActivity.class.getName(), single.getComponent().getClassName());
        assertEquals("1", single.getStringExtra("room_id"));

        enter("积分专场");
        Intent rank = nextStarted(main.get());
        assertEquals(RankMatchingActivity.class.getName(), rank.getComponent().getClassName());
        assertEquals("2", rank.getStringExtra("room_id"));

        // After a logout the same tap starts the login page instead of a room.
        UserLiveData.logout();
        enter("金币专场");
        assertEquals(WeChatLoginActivity.class.getName(), nextStarted(main.get()).getComponent().getClassName());
    }

    @Test
    public void aClosedRoomOrTooLittleGoldOnlyToasts() throws InterruptedException {
        main = AppRun.startAsVisitor();
        // The default zone is JVM-wide, so the finally block restores it for every later test.
        TimeZone zone = TimeZone.getDefault();
        try {
            // Where it is noon now, the evening room (20:00-23:00) is closed.
            int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
            // The offset makes the local hour 12: at 04:00 UTC it is (12 - 4) hours = 8 h, at
            // 20:00 UTC it is -8 h.
            TimeZone.setDefault(new SimpleTimeZone((12 - utcHour) * 3_600_000, "noon"));
            enter("夜间专场");
            assertEquals(main.get().getString(R.string.page_out_of_date), ShadowToast.getTextOfLatestToast());
        } finally {
            TimeZone.setDefault(zone);
        }

        // A player without the season's free match, down to 100 gold, at the 200-gold room.
        UserLiveData.updateGold(100);
        enter("积分专场");
        assertEquals(main.get().getString(R.string.string_text_lack), ShadowToast.getTextOfLatestToast());
        // After the shortage toast the pager no longer shows the ranked card but the gold-room
        // card.
        RoomsBean shown = ((HomePagerAdapter) pager().getAdapter()).getPagerItem(pager().getCurrentItem()).getArguments().getParcelable("card_info");
        assertEquals("金币专场", shown.title);
        // Running the pending main-looper tasks first means a delayed start would already be
        // recorded when the null check runs.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(main.get()).getNextStartedActivity());
    }

    @Test
    public void dayAwardNoticeClaimsGoldAndChipAndAStaleClaimFails() throws InterruptedException {
        main = AppRun.startAsVisitor();
        // Registered on the default bus only for this test; the finally block unregisters it so
        // later posts do not reach it.
        ChipEvents chips = new ChipEvents();
        EventBus.getDefault().register(chips);
        try {
            // Two notices asked for before any claim: both offer the award.
            FlutterBoost.instance().channel().sendEvent("day_award", new HashMap<>());
            FlutterBoost.instance().channel().sendEvent("day_award", new HashMap<>());
            String tag = PopAwardNoticeDialog.class.getName();
            // The notice dialog is added under its class name as the tag.
            waitFor(() -> main.get().getSupportFragmentManager().findFragmentByTag(tag) != null);
            PopAwardNoticeDialog first = (PopAwardNoticeDialog) main.get().getSupportFragmentManager().findFragmentByTag(tag);
            View notice = first.requireView();
            assertEquals("昨日排名奖励", text(notice, R.id.tv_group_desc));
            assertEquals("No." + UserLiveData.getSeasonInfo().rank, text(notice, R.id.tv_rank));
            // The left award is 100 gold and the right one is 1 chip, matching the 1000 to 1100
            // gold and the chip reward (product 1, number 1) asserted below.
            assertEquals("100", text(notice, R.id.tv_left_award));
            assertEquals("1", text(notice, R.id.tv_right_award));
            assertEquals(main.get().getString(R.string.go_accommodation_scheme1), text(notice, R.id.tv_dismiss));

            // The dismiss view carries the claim text, and tapping it sends the claim.
            notice.findViewById(R.id.tv_dismiss).performClick();
            waitFor(() -> chips.heard.size() == 1);
            assertTrue(requests.contains("/seasonAward"));
            // 1000 starting gold plus the 100 from the notice.
            assertEquals(1100L, UserLiveData.getAccount().gold);
            assertEquals(1L, chips.heard.get(0).reward.product_id);
            assertEquals(1, chips.heard.get(0).reward.number);

            // The second notice takes the same tag, so it is told apart from the first by identity
            // and must have a view before it is tapped.
            waitFor(() -> {
                Fragment next = main.get().getSupportFragmentManager().findFragmentByTag(tag);
                return next != null && next != first && next.getView() != null;
            });
            PopAwardNoticeDialog second = (PopAwardNoticeDialog) main.get().getSupportFragmentManager().findFragmentByTag(tag);
            assertNotSame(first, second);
            second.requireView().findViewById(R.id.tv_dismiss).performClick();
            // The second claim is refused, so the gold stays at 1100.
            waitFor(() -> "领取失败".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(1100L, UserLiveData.getAccount().gold);
        } finally {
            EventBus.getDefault().unregister(chips);
        }
    }

    @Test
    public void seasonGuideWalksToItsEndAndTellsTheServer() throws InterruptedException {
        main = AppRun.startAsVisitor();
        // The guide is added to the activity's container, not to the home fragment's views.
        ViewGroup container = main.get().findViewById(R.id.container);
        // The guide appears after the start without any tap, so it is polled for.
        waitFor(() -> guide(container) != null);
        HomePageGuideView guide = guide(container);
        // The steps run in order; the enter view only becomes visible after the card's flip, hence
        // the wait before tapping it.
        guide.findViewById(R.id.btn_season_check).performClick();
        guide.findViewById(R.id.card_soul_lucky).performClick();
        waitFor(() -> guide.findViewById(R.id.tv_enter).getVisibility() == View.VISIBLE); // the card has flipped
        guide.findViewById(R.id.tv_enter).performClick();
        guide.findViewById(R.id.tv_btn_guide_enter).performClick();
        assertEquals("攒积分赢赛季奖励", text(guide, R.id.tv_card_hint));
        // A tap on the guide itself removes it from the container, which then reports the finish
        // to the server.
        guide.performClick();
        assertNull(guide.getParent());
        assertNull(guide(container));
        waitFor(() -> requests.contains("/seasonGuideFinish"));
    }

    /**
     * Only direct children are scanned; the first guide found is returned, or null when none is
     * there.
     */
    private static HomePageGuideView guide(ViewGroup container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof HomePageGuideView) {
                return (HomePageGuideView) container.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void fiveTapsShowTheVersionInfo() throws InterruptedException {
        main = AppRun.startAsVisitor();
        View info = home().findViewById(R.id.view_show_info);
        // Four taps must not open the dialog; `instanceof` also holds when there is no dialog yet,
        // since it is false for null.
        for (int i = 0; i < 4; i++) {
            info.performClick();
        }
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof ConfirmDialog));
        info.performClick();
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String message = dialog.getMessageView().getText().toString();
        // The message is passed as the failure text, so a failed check shows the whole dialog
        // text.
        assertTrue(message, message.contains("pkg：cn.lannenia.mars"));
        assertTrue(message, message.contains("UID：" + UserLiveData.getUid()));
        assertTrue(message, message.contains("versionName："));
        assertTrue(message, message.contains("channel："));
        assertTrue(message, message.contains("df_id:" + DeviceFingerprint.getDeviceId()));
        // A non-empty id makes the "df_id:" check above meaningful, since an empty id would match
        // any message containing the label.
        assertTrue(message, !DeviceFingerprint.getDeviceId().isEmpty());
    }

    @Test
    public void theBagListsThePlayersProps() throws InterruptedException {
        main = AppRun.startAsVisitor();
        // The bag is a dialog fragment added under its class name.
        home().findViewById(R.id.view_bag).performClick();
        String tag = ToolsBagDialog.class.getName();
        waitFor(() -> {
            Fragment bag = main.get().getSupportFragmentManager().findFragmentByTag(tag);
            // Four items: the props the server's player holds.
            return bag != null && bag.getView() != null
                    && ((RecyclerView) bag.requireView().findViewById(R.id.ui_tools_list)).getAdapter().getItemCount() == 4;
        });
        RecyclerView list = main.get().getSupportFragmentManager().findFragmentByTag(tag).requireView().findViewById(R.id.ui_tools_list);
        assertTrue(requests.contains("/prop"));
        // A measure and layout make the RecyclerView create its rows; without them `getChildAt(0)`
        // has no row. `measure(0, 0)` passes unspecified specs, then the list is given 1000 by
        // 2000 pixels.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("幸运卡", text(list.getChildAt(0), R.id.ui_tool_name));
        assertEquals("x1", text(list.getChildAt(0), R.id.ui_tool_number));
    }
}
