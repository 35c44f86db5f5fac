/*
 * Tests the main screen's three bottom tabs (rank, home and task) and the login guards behind them
 * and behind guarded routes. Each test covers one kind of user: a full account, a visitor, or a
 * user who has logged out. Each test keeps its NewMainActivity controller in main, so stop() can
 * pause, stop and destroy it afterwards. Helpers read the state: tab views by index, the selected
 * tab by its visible name, tab fragments by TabType name, and the number of /visitorLogin requests
 * the server has seen. guard() takes LoginGuardViewModel from the application's ViewModel store.
 */
package app.main.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static cn.lannenia.mars.AppRun.nextStarted;
import static cn.lannenia.mars.AppRun.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import app.info.UserLiveData;
import app.ui.main.LoginGuardViewModel;
import cn.lannenia.mars.AppRun;
import cn.lannenia.mars.MainApplication;
import cn.lannenia.mars.R;
import cn.lannenia.mars.StandInServer;
import cn.lannenia.mars.ui.login.WeChatLoginActivity;
import cn.lannenia.mars.ui.main.NewMainActivity;
import cn.lannenia.mars.ui.main.center.TaskCenterFragment;
import cn.lannenia.mars.ui.task.TaskCenterActivity;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The main screen's bottom tabs and the login guards behind them and behind guarded routes. */
@RunWith(RobolectricTestRunner.class)
public class MainTabBarTest {
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Only the path of each request is kept, which is all visitorLogins() needs.
     */
    @Rule
    public final StandInServer server = new StandInServer(exchange -> requests.add(exchange.getRequestURI().getPath()));
    private ActivityController<NewMainActivity> main;

    @After
    public void stop() {
        // main stays null if a test fails before its activity is assigned.
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    /** The tab views in their order: rank, home, task. */
    private View tab(int index) {
        return ((ViewGroup) main.get().findViewById(R.id.view_tab_bottom)).getChildAt(index);
    }

    private String selectedTab() {
        // Only the selected tab shows its name. The first tab with a visible name is returned, or
        // null if no tab shows one.
        for (int i = 0; i < 3; i++) {
            TextView name = tab(i).findViewById(R.id.tv_tab_name);
            if (name.getVisibility() == View.VISIBLE) {
                return name.getText().toString();
            }
        }
        return null;
    }

    private Fragment fragment(TabType tab) {
        // Tab fragments are tagged with their TabType constant's name, such as "TASK".
        return main.get().getSupportFragmentManager().findFragmentByTag(tab.name());
    }

    private long visitorLogins() {
        return requests.stream().filter("/visitorLogin"::equals).count();
    }

    private LoginGuardViewModel guard() {
        // The application is the ViewModelStoreOwner here, so every call gets the one model shared
        // app-wide, not a per-activity model.
        return new ViewModelProvider(MainApplication.getInstance()).get(LoginGuardViewModel.class);
    }

    @Test
    public void taskTabShowsTheTaskCenterForAFullAccount() throws InterruptedException {
        main = AppRun.startWithFullAccount();
        tab(2).performClick();
        // The task fragment must be added, the home fragment hidden, and the selected label set to
        // the mine string.
        waitFor(() -> fragment(TabType.TASK) instanceof TaskCenterFragment && fragment(TabType.TASK).isAdded());
        assertTrue(fragment(TabType.HOME).isHidden());
        assertEquals(main.get().getString(R.string.mine), selectedTab());

        // A full account passes the phone_check/ guard.
        guard().navigateGuarded(main.get(), "/me/phone_check/task", null);
        // A full account passes the phone_check guard and goes straight to TaskCenterActivity.
        assertEquals(TaskCenterActivity.class.getName(), nextStarted(main.get()).getComponent().getClassName());
    }

    @Test
    public void aVisitorOnTheTaskTabOrAPhoneCheckRouteGetsTheLoginPage() throws InterruptedException {
        main = AppRun.startAsVisitor();
        tab(2).performClick();
        // A visitor is sent to the login page. No task fragment is created, and the selection
        // stays on the game tab.
        assertEquals(WeChatLoginActivity.class.getName(), nextStarted(main.get()).getComponent().getClassName());
        assertNull(fragment(TabType.TASK));
        assertEquals(main.get().getString(R.string.game), selectedTab());

        guard().navigateGuarded(main.get(), "/me/phone_check/task", null);
        assertEquals(WeChatLoginActivity.class.getName(), nextStarted(main.get()).getComponent().getClassName());
    }

    @Test
    public void loggedOutTheTaskTabAndLoginCheckRoutesStartTheVisitorLoginAndTheRankTabTheLoginPage() throws InterruptedException {
        main = AppRun.startAsVisitor();
        // The count taken before logout lets each later visitor login be checked as before + 1 and
        // before + 2.
        long before = visitorLogins();
        UserLiveData.logout();
        tab(2).performClick();
        // Logged out, the task tab starts a visitor login instead of opening a page. The wait sees
        // the user logged in again with exactly one more /visitorLogin request.
        waitFor(() -> UserLiveData.isLoggedIn() && visitorLogins() == before + 1);
        assertNull(fragment(TabType.TASK));
        assertEquals(main.get().getString(R.string.game), selectedTab());

        UserLiveData.logout();
        tab(0).performClick();
        assertEquals(WeChatLoginActivity.class.getName(), nextStarted(main.get()).getComponent().getClassName());
        // The rank tab, unlike the task tab, goes to the login page and is not created.
        assertNull(fragment(TabType.RANK));

        guard().navigateGuarded(main.get(), "/game/login_check/single_mode", null);
        // A login_check route with no user also triggers a visitor login, which brings the count
        // to before + 2.
        waitFor(() -> UserLiveData.isLoggedIn() && visitorLogins() == before + 2);
        shadowOf(Looper.getMainLooper()).idle();
        // After the main looper is idled, no activity has been started, so the route did not open
        // the page it names.
        assertNull(shadowOf(main.get()).getNextStartedActivity());
    }
}
