/*
 * Opens DebugActivity by an explicit intent after a visitor start has set up the app's session,
 * then checks its first row plays the test ad, that a typed scheme URI is stored and later routed
 * into SingleModeActivity, and that the back button finishes the screen.
 */
package cn.lannenia.mars.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static cn.lannenia.mars.AppRun.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.core.router.scheme.SchemeRouter;
import cn.lannenia.mars.AppRun;
import cn.lannenia.mars.R;
import cn.lannenia.mars.StandInServer;
import cn.lannenia.mars.game.SingleModeActivity;
import java.util.ArrayList;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The debug screen, opened by its explicit intent. */
@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {
    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void playsTheTestAdStoresATypedRouteAndClosesOnBack() throws InterruptedException {
        // Only the session this start sets up is needed; its controller is not kept.
        AppRun.startAsVisitor();
        Application app = RuntimeEnvironment.getApplication();
        // `setup` runs create, start, resume and makes the screen visible, so its list is laid out
        // for the row lookup below.
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class, new Intent(app, DebugActivity.class)).setup().get();

        View row = ((RecyclerView) debug.findViewById(R.id.recycler_view)).getChildAt(0);
        assertEquals("测试广告位", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        row.performClick();
        // The ad stand-in shows the video, and the app logs the shown ad.
        waitFor(() -> ShadowLog.getLogsForTag("mars").stream().anyMatch(log -> log.msg.contains("third-ad-view")));

        ((EditText) debug.findViewById(R.id.edit_uri)).setText("mars://single_solo?room_id=2");
        ArrayList<View> open = new ArrayList<>();
        // The open button is looked up by its text, and the first match is tapped.
        debug.getWindow().getDecorView().findViewsWithText(open, "打开", View.FIND_VIEWS_WITH_TEXT);
        open.get(0).performClick();
        // Cleared so the next started activity can only come from routing the stored URI.
        shadowOf(app).clearNextStartedActivities();
        SchemeRouter.routeStored();
        // Routing may start the activity later, so the test polls before reading the intent.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent quiz = shadowOf(app).getNextStartedActivity();
        assertEquals(SingleModeActivity.class.getName(), quiz.getComponent().getClassName());
        // The `room_id` query parameter of the URI arrives as the string extra "2".
        assertEquals("2", quiz.getStringExtra("room_id"));

        debug.findViewById(R.id.iv_back).performClick();
        assertTrue(debug.isFinishing());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's guard against double clicks opens again for later clicks
    }
}
