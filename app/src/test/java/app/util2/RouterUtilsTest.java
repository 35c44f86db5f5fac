/*
 * Checks routing by path. A plain route starts its activity, here WebViewActivity for
 * "/web/activity". A login-checked route with no user logged in is interrupted and starts nothing.
 */
package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static app.core.router.scheme.SchemeRouterTest.awaitStartedActivity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.info.UserLiveData;
import cn.lannenia.mars.WebViewActivity;

@RunWith(RobolectricTestRunner.class)
public class RouterUtilsTest {

    @Test
    public void routeOpensItsActivityAndLoginCheckStopsGuests() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        RouterUtils.navigate("/web/activity", null);
        // A null from awaitStartedActivity means no activity was started, so the non-null check
        // proves the route opened something.
        Intent opened = awaitStartedActivity();
        assertNotNull(opened);
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());

        UserLiveData.logout();
        // The interrupt may arrive off the test thread, so a latch waits for it with a five-second
        // limit.
        CountDownLatch interrupted = new CountDownLatch(1);
        RouterUtils.navigate(app, "/game/login_check/single_mode", null, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
            }

            @Override
            public void onInterrupt(Postcard postcard) {
                interrupted.countDown();
            }
        });
        assertTrue(interrupted.await(5, TimeUnit.SECONDS));
        // Runs pending main-thread work before the check, so a start posted after the interrupt
        // would still show up.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
