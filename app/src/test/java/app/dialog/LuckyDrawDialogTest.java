/*
 * Drives the lucky card draw dialog against StandInServer, which records each request into
 * requests as its path, a space and its body. The first test opens the draw from the tab bar's
 * mine tab and its exchange button, and pays gold for a first pick. It then checks that a second
 * pick is ignored until the again button has run the video, takes a video pick and closes the
 * dialog. The second test empties a visitor's gold and opens the draw from the quiz's notice icon.
 * There it checks that starting only shows a toast. Every step follows one pattern: act on a view,
 * then either poll with waitFor or advance the looper clock with idle.
 */
package app.dialog;

import static cn.lannenia.mars.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.api.Endpoints;
import app.info.UserLiveData;
import app.net.api.ApiClient;
import app.net.api.ResponseType;
import cn.lannenia.mars.AppRun;
import cn.lannenia.mars.R;
import cn.lannenia.mars.StandInServer;
import cn.lannenia.mars.game.SingleModeActivity;
import cn.lannenia.mars.ui.main.NewMainActivity;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The lucky card draw, from the task tab's exchange button and from the single-player quiz. */
@RunWith(RobolectricTestRunner.class)
public class LuckyDrawDialogTest {
    /** Each request as "path body". */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * The rule gives each test a fresh server. withBodies appends every exchange to requests as
     * "path body", and sent() filters that list by path.
     */
    @Rule
    public final StandInServer server = new StandInServer(AppRun.withBodies(requests));

    /** Runs the main looper for {@code millis} of the clock, in steps, as time passes on a device. */
    public static void idle(long millis) {
        // Steps of 10 ms let delayed posts fire in order as the clock moves. The total is rounded
        // up to a multiple of 10: idle(25) runs 30 ms.
        for (long passed = 0; passed < millis; passed += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    public static List<String> sent(List<String> requests, String path) {
        // Matching the path plus a space keeps "/exchangeLottery2" from also counting a longer
        // path that shares its prefix, such as "/exchangeLottery20".
        return requests.stream().filter(r -> r.startsWith(path + " ")).collect(Collectors.toList());
    }

    /** The lucky draw dialog the activity shows, once it shows. */
    public static LuckyDrawDialog drawDialog(FragmentActivity activity) throws InterruptedException {
        // The one-element array lets the lambda hand back the dialog it found, because a lambda
        // can only capture effectively final locals.
        LuckyDrawDialog[] found = new LuckyDrawDialog[1];
        waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // Only a dialog whose view is attached to the window counts, so the helper never
                // returns a dialog that is still being added and cannot take clicks yet.
                if (f instanceof LuckyDrawDialog && f.getView() != null && f.getView().isAttachedToWindow()) {
                    found[0] = (LuckyDrawDialog) f;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Starts the shuffle, waits until the cards take a pick, and picks card {@code card}. */
    public static void pick(View draw, int card, List<String> requests, int picks) throws InterruptedException {
        draw.findViewById(card).performClick();
        // The caller passes the running total of exchange requests it expects: 1 after the first
        // pick, 2 after the second.
        waitFor(() -> sent(requests, "/exchangeLottery2").size() == picks);
        // The again button showing is the sign that the pick's result is on screen, so the
        // caller's next assertions don't race it.
        waitFor(() -> draw.findViewById(R.id.btn_again).getVisibility() == View.VISIBLE);
    }

    @Test
    public void taskTabExchangeDrawsTheFirstPrizeForGoldThenTheSecondAfterTheVideo() throws InterruptedException {
        NewMainActivity main = AppRun.startWithFullAccount().get();
        ViewGroup tabs = main.findViewById(R.id.view_tab_bottom);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Clicks the tab whose name equals the mine string; the loop still checks every tab.
            if (main.getString(R.string.mine).contentEquals(((TextView) tabs.getChildAt(i).findViewById(R.id.tv_tab_name)).getText())) {
                tabs.getChildAt(i).performClick();
            }
        }
        // The exchange button only exists once the selected tab's fragment has been inflated, so
        // it is polled for.
        waitFor(() -> main.findViewById(R.id.view_obtain_sp) != null);
        main.findViewById(R.id.view_obtain_sp).performClick();
        View draw = drawDialog(main).requireView();
        // The start label must show the 100-gold price that the gold check below subtracts.
        assertEquals("消耗100金币抽奖", ((TextView) draw.findViewById(R.id.tv_start)).getText().toString());

        // Gold is read before the paid draw so the result can be checked as gold - 100 + 500; for
        // example, 1000 becomes 1400.
        long gold = UserLiveData.getAccount().gold;
        draw.findViewById(R.id.tv_start).performClick();
        // Advances the looper clock 2.5 seconds after the start click, before the first card is
        // picked.
        idle(2500);
        pick(draw, R.id.ldc_card2, requests, 1);
        // The first prize is the data's first reward (500 gold), bought with the draw's gold.
        assertTrue(sent(requests, "/exchangeLottery2").get(0).matches(".*\"index\":6.*\"type\":\"GOLD\".*"));
        // The account update arrives asynchronously, so the new total is polled rather than read
        // once.
        waitFor(() -> UserLiveData.getAccount().gold == gold - 100 + 500);
        assertEquals("再抽一次", ((TextView) draw.findViewById(R.id.tv_again)).getText().toString());

        // A second pick without the video draws nothing.
        draw.findViewById(R.id.ldc_card4).performClick();
        // After 1.5 s of looper time there is still only one exchange request: the card click
        // without the video sent no draw.
        idle(1500);
        assertEquals(1, sent(requests, "/exchangeLottery2").size());

        // After the video, the second pick draws the second reward, as a video draw.
        draw.findViewById(R.id.btn_again).performClick();
        // The again button hides once the video begins, and the second pick must wait for that.
        waitFor(() -> draw.findViewById(R.id.btn_again).getVisibility() == View.GONE);
        pick(draw, R.id.ldc_card4, requests, 2);
        // The second request asks for the data's next reward, index 7, and pays with the video
        // rather than with gold.
        assertTrue(sent(requests, "/exchangeLottery2").get(1).matches(".*\"index\":7.*\"type\":\"VIDEO\".*"));
        assertEquals("收下", ((TextView) draw.findViewById(R.id.tv_again)).getText().toString());
        draw.findViewById(R.id.btn_again).performClick();
        // Clicking the again button once more takes the prize, and the dialog must leave the
        // fragment manager.
        waitFor(() -> drawDialogGone(main));
    }

    private static boolean drawDialogGone(FragmentActivity activity) {
        // Each poll advances the looper 10 ms, so the fragment removal posted to the main thread
        // gets a chance to run between checks.
        idle(10);
        return activity.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof LuckyDrawDialog);
    }

    /** Spends all of the user's gold on the server, as five ranked matches in the 200-gold room do. */
    public static void spendAllGold(List<String> requests) throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            // Results and errors are ignored. At 200 gold each, five matches take 1000 gold, and
            // the wait below only counts the five /seasonMatch requests the server received.
            ApiClient.getInstance().postJson(Endpoints.seasonMatch, "{\"room_id\":\"2\"}", null, new ResponseType<>(Object.class))
                    .subscribe(x -> { }, e -> { });
        }
        waitFor(() -> sent(requests, "/seasonMatch").size() == 5);
    }

    @Test
    public void withoutEnoughGoldTheSingleQuizNoticeShowsTheDefaultDrawThatWillNotStart() throws InterruptedException {
        AppRun.startAsVisitor();
        spendAllGold(requests);
        SingleModeActivity quiz = Robolectric.buildActivity(SingleModeActivity.class).setup().get();
        // The quiz sends /playerStart as it is set up. Waiting for that request and then 500 ms of
        // looper time lets the quiz settle before the notice is clicked.
        waitFor(() -> !sent(requests, "/playerStart").isEmpty());
        idle(500);
        quiz.findViewById(R.id.iv_notice).performClick();
        LuckyDrawDialog dialog = drawDialog(quiz);
        View draw = dialog.requireView();
        // This draw can be cancelled, unlike a draw the user must finish.
        assertTrue(dialog.isCancelable());
        assertEquals("消耗50000金币抽奖", ((TextView) draw.findViewById(R.id.tv_start)).getText().toString());
        draw.findViewById(R.id.tv_start).performClick();
        // The start click only shows a toast, and the start button stays enabled because no draw
        // began.
        assertEquals("金币不足，请赚取金币后再来~", ShadowToast.getTextOfLatestToast());
        assertTrue(draw.findViewById(R.id.tv_start).isEnabled());
        draw.findViewById(R.id.iv_close).performClick();
        waitFor(() -> drawDialogGone(quiz));
        // Closing the dialog must leave the quiz activity running.
        assertFalse(quiz.isFinishing());
    }
}
