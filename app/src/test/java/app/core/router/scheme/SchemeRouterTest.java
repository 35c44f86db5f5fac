package app.core.router.scheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.info.UserLiveData;
import cn.lannenia.mars.WebViewActivity;
import cn.lannenia.mars.bean.BaseBean;
import cn.lannenia.mars.bean.UserInfo;
import cn.lannenia.mars.bean.UserInfoBean;
import cn.lannenia.mars.game.SingleModeActivity;

@RunWith(RobolectricTestRunner.class)
public class SchemeRouterTest {

    @Before
    public void setUp() {
        // The single-player quiz is behind the login check.
        UserInfo user = new UserInfo();
        user.user_info = new UserInfoBean();
        // The base bean is read from a freshly obtained, empty Parcel, so it exists with default
        // fields before uid is given the value 7.
        user.user_info.base = BaseBean.CREATOR.createFromParcel(Parcel.obtain());
        user.user_info.base.uid = 7L;
        UserLiveData.setUserInfo(user);
    }

    /** ARouter runs its interceptors on a worker thread, then starts the page on the main one. */
    public static Intent awaitStartedActivity() throws InterruptedException {
        // Makes up to 200 rounds with a 10 ms sleep in each, about two seconds in all, before it
        // gives up and returns null.
        for (int i = 0; i < 200; i++) {
            // The main looper is drained on each round, so a start that the worker thread posted
            // back to the main thread gets delivered before the queue is read.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the Intent it returns, so each start is seen once;
            // the final null check depends on the earlier Intents having been taken.
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(10);
        }
        return null;
    }

    @Test
    public void opensAllowedRoutesOnly() throws Exception {
        // The query's room_id=3 must reach the quiz Intent as the string extra "3".
        SchemeRouter.openScheme("mars://single_solo?room_id=3");
        Intent quiz = awaitStartedActivity();
        assertEquals(SingleModeActivity.class.getName(), quiz.getComponent().getClassName());
        assertEquals("3", quiz.getStringExtra("room_id"));

        SchemeRouter.route("https://h5.test/page");
        Intent web = awaitStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://h5.test/page", web.getStringExtra("url"));

        // The unknown path is refused up front. None of the three route calls below may start
        // anything, so the wait runs its full two seconds and returns null.
        assertFalse(SchemeRouter.isRouteAllowed("mars://no_such_page?room_id=3"));
        SchemeRouter.route("mars://no_such_page?room_id=3");
        SchemeRouter.route("ftp://files.test/a");
        SchemeRouter.route(null);
        assertNull(awaitStartedActivity());
    }
}
