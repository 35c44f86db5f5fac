/*
 * Places HomeFragment in the visitor main screen's fragment_container and checks the room flow.
 * The rooms answer is bound to tags and texts, and tapping a room the user can afford routes to
 * rank matching with its room id. Too little gold instead shows a dialog offering the
 * single-player quiz. A "day_award" event sent over the FlutterBoost channel must show
 * PopAwardNoticeDialog. routed reads the application's start queue, because routes start pages
 * from the application.
 */
package cn.lannenia.mars.ui.main.home;

import static org.junit.Assert.assertEquals;
import static cn.lannenia.mars.AppRun.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import app.dialog.PopAwardNoticeDialog;
import app.info.UserLiveData;
import cn.lannenia.mars.AppRun;
import cn.lannenia.mars.R;
import cn.lannenia.mars.StandInServer;
import cn.lannenia.mars.bean.home.RoomsBean;
import cn.lannenia.mars.dialog.BaseDialog;
import cn.lannenia.mars.game.RankMatchingActivity;
import cn.lannenia.mars.game.SingleModeActivity;
import cn.lannenia.mars.ui.main.NewMainActivity;
import com.idlefish.flutterboost.FlutterBoost;
import java.util.HashMap;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The legacy home, in the main screen's fragment container, where no screen of the app puts it now. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    @Rule
    public final StandInServer server = new StandInServer();

    /**
     * The id must belong to a TextView, or the cast throws.
     */
    private static String text(View home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private static Intent routed() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Polls until some start reaches the application's queue, then removes it, so each call
        // consumes exactly one start.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void showsTheRoomsEntersThemWithEnoughGoldAndShowsTheDayAward() throws InterruptedException {
        ActivityController<NewMainActivity> controller = AppRun.startAsVisitor();
        NewMainActivity main = controller.get();
        HomeFragment fragment = new HomeFragment();
        // commitNow attaches the fragment synchronously, so requireView below does not throw.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitNow();
        View home = fragment.requireView();
        // The RoomsBean tag on times_mode marks that the rooms answer has been bound to the views.
        waitFor(() -> home.findViewById(R.id.times_mode).getTag() instanceof RoomsBean);
        assertEquals("0金币", text(home, R.id.tv_point_tickets));
        assertEquals("200金币", text(home, R.id.tv_times_tickets));
        assertEquals("00:00-23:59", text(home, R.id.tv_times_time_range));

        // Drops starts made while the main screen came up, so routed returns the room's start.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        home.findViewById(R.id.child_point).performClick();
        Intent matching = routed();
        assertEquals(RankMatchingActivity.class.getName(), matching.getComponent().getClassName());
        // The point room passes its id as the string "1".
        assertEquals("1", matching.getStringExtra("room_id"));

        // Too few coins for the 200-coin room: offered the test room, the single-player quiz, instead.
        UserLiveData.updateGold(100);
        // With 100 gold set just before, which is under the 200-coin price shown above, tapping
        // this room opens a dialog instead of routing.
        home.findViewById(R.id.child_times).performClick();
        BaseDialog offer = (BaseDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.str_no_coin_can_not_enter_room), offer.mTvMessage.getText().toString());
        // Confirming accepts the offer and routes to the single-player quiz.
        offer.mTvConfirm.performClick();
        assertEquals(SingleModeActivity.class.getName(), routed().getComponent().getClassName());

        // An empty map is enough; the event name alone brings up the award dialog.
        FlutterBoost.instance().channel().sendEvent("day_award", new HashMap<>());
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PopAwardNoticeDialog));
        controller.pause().stop().destroy(); // ends the home's news ticker, which fetches the rooms again after each round
    }
}
