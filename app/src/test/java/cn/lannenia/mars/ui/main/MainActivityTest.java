package cn.lannenia.mars.ui.main;

import static org.junit.Assert.assertEquals;
import static cn.lannenia.mars.AppRun.nextStarted;
import static cn.lannenia.mars.AppRun.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import app.net.api.ApiClientTest;
import cn.lannenia.mars.AppRun;
import cn.lannenia.mars.R;
import cn.lannenia.mars.dialog.BaseDialog;
import cn.lannenia.mars.game.RankMatchingActivity;
import cn.lannenia.mars.game.SingleModeActivity;
import cn.lannenia.mars.ui.sign.SignDialog;
import cn.lannenia.mars.ui.task.TaskCenterActivity;
import cn.lannenia.mars.ui.withdraw.WithDrawActivity;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import stubs.server.GameServer;

/** The legacy main screen, started by its explicit intent once the user has logged in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private GameServer server;

    @Before
    public void startServer() throws IOException, InterruptedException {
        server = ApiClientTest.startServer(exchange -> requests.add(exchange.getRequestURI().getPath()));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The page a route opened; routes start pages from the application. */
    private static String routed() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    private static void tap(View view, int x, int y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void itsViewsOpenTheirPagesAndTheLoginChecksTheSignIn() throws InterruptedException {
        AppRun.startWithFullAccount();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        MainActivity main = controller.get();

        // After the login: the daily sign-in, then the offline reward.
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SignDialog));
        waitFor(() -> requests.contains("/ACCOUNT_OFFLINE"));
        waitFor(() -> main.findViewById(R.id.iv_activity).getVisibility() == View.VISIBLE);

        // The legacy views share the layout with the current main screen, in a group it keeps hidden; the
        // region view is laid out and drawn here as the screen would show it.
        View region = main.findViewById(R.id.select_type_view);
        region.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        region.layout(0, 0, region.getMeasuredWidth(), region.getMeasuredHeight());
        region.draw(new Canvas(Bitmap.createBitmap(region.getWidth(), region.getHeight(), Bitmap.Config.ARGB_8888)));
        tap(region, 1, 1);
        assertEquals(RankMatchingActivity.class.getName(), routed());
        tap(region, region.getWidth() - 1, region.getHeight() - 1);
        assertEquals(SingleModeActivity.class.getName(), routed());

        main.findViewById(R.id.view_group_task).performClick();
        assertEquals(TaskCenterActivity.class.getName(), routed());
        main.findViewById(R.id.tv_withdraw).performClick();
        assertEquals(WithDrawActivity.class.getName(), routed());
        main.findViewById(R.id.button_ranking_list).performClick();
        assertEquals("Mars_Rank_List_Page_Flutter", nextStarted(main).getStringExtra("url"));
        main.findViewById(R.id.view_head).performClick();
        assertEquals("Mars_Setting_Page_Flutter", nextStarted(main).getStringExtra("url"));
        main.findViewById(R.id.iv_activity).performClick();
        assertEquals(SingleModeActivity.class.getName(), routed());

        for (int i = 0; i < 5; i++) {
            main.findViewById(R.id.view_show_info).performClick();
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
