package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

        // ARouter runs its interceptors on its own thread, then starts the activity on the main one.
        RouterUtils.navigate("/web/activity", null);
        Intent opened = null;
        for (int i = 0; i < 500 && opened == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            opened = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(opened);
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());

        UserLiveData.logout();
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
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
