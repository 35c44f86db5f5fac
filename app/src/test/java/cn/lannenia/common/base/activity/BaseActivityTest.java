/*
 * Checks two things BaseActivity gives its screens. The first is a loading view shown and hidden
 * through showLoading and hideLoading around a request bound to the screen's lifecycle. The second
 * is view binding that the base does for a subclass's annotated fields.
 */
package cn.lannenia.common.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;

import app.lifecycle.bind.LifecycleBinder;
import app.net.callback.EmptyCallback;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.mars.ui.login.WeChatLoginActivity;
import io.reactivex.subjects.PublishSubject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * An empty subclass, so only BaseActivity's own behaviour is under test.
     */
    public static class RequestActivity extends BaseActivity {
    }

    /** A screen shows the loading view when its request starts and hides it when the answer comes. */
    @Test
    public void loadingViewShowsWhileARequestRuns() {
        final RequestActivity activity = Robolectric.buildActivity(RequestActivity.class).setup().get();
        PublishSubject<String> request = PublishSubject.create();
        // Binding the subject to the activity calls onStart on subscribe, so the loading view is
        // shown before any value arrives.
        LifecycleBinder.bindLifecycle(activity, request, new EmptyCallback<String>() {
            @Override
            public void onStart() {
                activity.showLoading();
            }

            @Override
            public void onSuccess(String s) {
                activity.hideLoading();
            }
        });
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The test expects showLoading to have added the loading view as the content frame's last
        // child.
        LoadingView loading = (LoadingView) content.getChildAt(content.getChildCount() - 1);
        assertEquals(View.VISIBLE, loading.getVisibility());

        // Emitting a value calls onSuccess, which hides the loading view.
        request.onNext("done");
        assertEquals(View.GONE, loading.getVisibility());
    }

    /** WeChatLoginActivity never binds itself: its ButterKnife fields are bound by the base. */
    @Test
    public void viewBindingScreenGetsItsViewsBound() {
        WeChatLoginActivity activity = Robolectric.buildActivity(WeChatLoginActivity.class).setup().get();
        assertNotNull(activity.loadingView);
        assertNotNull(activity.viewWechat);
        // The phone-login text being gone shows that the screen's setup ran on the bound views.
        assertEquals(View.GONE, activity.tvPhoneLogin.getVisibility());
    }
}
