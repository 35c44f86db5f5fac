package cn.lannenia.mars.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static cn.lannenia.mars.AppRun.nextStarted;
import static cn.lannenia.mars.AppRun.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import app.info.UserLiveData;
import cn.lannenia.mars.AppRun;
import cn.lannenia.mars.R;
import cn.lannenia.mars.StandInServer;
import cn.lannenia.mars.dialog.BaseDialog;
import cn.lannenia.mars.game.RankMatchingActivity;
import cn.lannenia.mars.game.SingleModeActivity;
import cn.lannenia.mars.ui.sign.SignDialog;
import cn.lannenia.mars.ui.task.TaskCenterActivity;
import cn.lannenia.mars.ui.withdraw.WithDrawActivity;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The legacy main screen, started by its explicit intent once the user has logged in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    private final List<String> requests = new CopyOnWriteArrayList<>();
    @Rule
    public final StandInServer server = new StandInServer(exchange -> requests.add(exchange.getRequestURI().getPath()));

    /** The page a route opened; routes start pages from the application. */
    private static String routed() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    /** A finger on {@code view} at (x, y) in its own frame, where the screen shows it: the touch goes to whatever is there. */
    private static void tap(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        View window = view.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at[0] + x, at[1] + y, 0));
        shadowOf(Looper.getMainLooper()).idle(); // the click, which the view posts
    }

    /** Taps the middle of the view with {@code id}, once it shows at a size a finger can use. */
    private static void tap(MainActivity main, int id) {
        View view = main.findViewById(id);
        float finger = 48 * main.getResources().getDisplayMetrics().density;
        assertTrue(view.isShown() && view.getWidth() >= finger && view.getHeight() >= finger);
        tap(view, view.getWidth() / 2, view.getHeight() / 2);
    }

    @Test
    public void itsViewsOpenTheirPagesAndTheLoginChecksTheSignIn() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The current main screen keeps the legacy views out of sight; a visitor's legacy screen checks no task:
        // no task dot.
        assertFalse(AppRun.startAsVisitor().get().findViewById(R.id.group_legacy).isShown());
        ActivityController<MainActivity> visitor = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        assertEquals(View.GONE, visitor.get().findViewById(R.id.iv_red_point).getVisibility());
        visitor.pause().stop().destroy();

        AppRun.logInByPhone();
        shadowOf(app).clearNextStartedActivities();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        MainActivity main = controller.get();

        // After the login: the daily sign-in, then the offline reward.
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SignDialog));
        waitFor(() -> requests.contains("/ACCOUNT_OFFLINE"));
        waitFor(() -> main.findViewById(R.id.iv_activity).getVisibility() == View.VISIBLE);

        // The double sign: the video, then what the server pays for it.
        SignDialog sign = (SignDialog) main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof SignDialog).findFirst().get();
        long gold = UserLiveData.getAccount().gold;
        waitFor(() -> sign.getView() != null);
        sign.requireView().findViewById(R.id.view_sign_double).performClick();
        waitFor(() -> !sign.isAdded());
        assertEquals(gold + 20, UserLiveData.getAccount().gold); // the first day's 10, doubled

        // The region view, drawn as the screen would draw it (Robolectric draws no window).
        View region = main.findViewById(R.id.select_type_view);
        region.draw(new Canvas(Bitmap.createBitmap(region.getWidth(), region.getHeight(), Bitmap.Config.ARGB_8888)));
        tap(region, 1, 1);
        assertEquals(RankMatchingActivity.class.getName(), routed());
        tap(region, region.getWidth() - 1, region.getHeight() - 1);
        assertEquals(SingleModeActivity.class.getName(), routed());

        tap(main, R.id.view_group_task);
        assertEquals(TaskCenterActivity.class.getName(), routed());
        tap(main, R.id.tv_withdraw);
        assertEquals(WithDrawActivity.class.getName(), routed());
        tap(main, R.id.button_ranking_list);
        assertEquals("Mars_Rank_List_Page_Flutter", nextStarted(main).getStringExtra("url"));
        tap(main, R.id.view_head);
        assertEquals("Mars_Setting_Page_Flutter", nextStarted(main).getStringExtra("url"));
        tap(main, R.id.iv_activity);
        assertEquals(SingleModeActivity.class.getName(), routed());

        for (int i = 0; i < 5; i++) {
            tap(main, R.id.view_show_info);
        }
        assertEquals("信息", ((BaseDialog) ShadowDialog.getLatestDialog()).mTvTitle.getText().toString());

        // The task dot shows the server's task state again on every return to the screen: the daily login's
        // reward waits there.
        TaskView task = main.findViewById(R.id.view_group_task);
        task.setActive(false);
        controller.pause().resume();
        waitFor(() -> task.findViewById(R.id.iv_red_point).getVisibility() == View.VISIBLE);
    }
}
