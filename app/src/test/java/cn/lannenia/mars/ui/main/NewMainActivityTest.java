/*
 * Checks two things the main screen starts when opened as a visitor. ConfigViewModel fetches the
 * remote config, which is parsed into typed entries and cached in KvStore under per-key names, and
 * a failed fetch clears both the list and the cache. A device token set on the application-scoped
 * PushTokenViewModel is reported to the server. The server handler records each path together with
 * its query so requests can be matched on a parameter.
 */
package cn.lannenia.mars.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static cn.lannenia.mars.AppRun.waitFor;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import app.push.PushTokenViewModel;
import app.ui.main.ConfigViewModel;
import app.util.KvStore;
import cn.lannenia.mars.AppRun;
import cn.lannenia.mars.MainApplication;
import cn.lannenia.mars.StandInServer;
import cn.lannenia.mars.bean.config.ActivityBean;
import cn.lannenia.mars.bean.config.ActivityConfig;
import cn.lannenia.mars.bean.config.BaseConfig;
import cn.lannenia.mars.bean.config.QuestionList;
import cn.lannenia.mars.bean.config.ShareQuestionBean;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** What the main screen starts besides its tabs: the remote config and the push token upload. */
@RunWith(RobolectricTestRunner.class)
public class NewMainActivityTest {
    /**
     * Written from the server's thread and read by waitFor's polling, so it must be thread-safe.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    @Rule
    public final StandInServer server = new StandInServer(exchange -> requests.add(exchange.getRequestURI().getPath()
            + (exchange.getRequestURI().getQuery() == null ? "" : "?" + exchange.getRequestURI().getQuery())));
    private ActivityController<NewMainActivity> main;

    @After
    public void stop() {
        // main stays null if a test failed before the screen started, so teardown skips it.
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    @Test
    public void remoteConfigIsParsedByKeyAndCachedAndAnErrorCachesNothing() throws InterruptedException {
        main = AppRun.startAsVisitor();
        ConfigViewModel configs = new ViewModelProvider(main.get()).get(ConfigViewModel.class);
        waitFor(() -> configs.getConfigs().getValue() != null);
        List<BaseConfig> list = configs.getConfigs().getValue();
        // The config answer yields exactly two entries in this order, each parsed into its own
        // type.
        assertEquals(2, list.size());
        assertTrue(list.get(0) instanceof ActivityConfig);
        assertTrue(list.get(1) instanceof ShareQuestionBean);
        QuestionList share = KvStore.getParcelable("share_question", QuestionList.class);
        assertEquals("来答题大咖和我比一比", share.desc);
        assertEquals("中国的首都是哪座城市？", share.question_list.get(0).content);
        assertNotNull(KvStore.getParcelable("activity_entry", ActivityBean.class));

        // With the server stopped, the next fetch fails.
        server.stop();
        // The cache entries are removed first, so the nulls below show the failed fetch wrote
        // nothing; otherwise they could not be told apart from old values.
        KvStore.remove("share_question");
        KvStore.remove("activity_entry");
        AtomicInteger changes = new AtomicInteger();
        Observer<List<BaseConfig>> counter = value -> changes.incrementAndGet();
        configs.getConfigs().observeForever(counter); // hears the list it holds: 1
        configs.fetchConfigs(); // cleared: 2; the error: 3
        // Waits for all three changes: the held list, the clearing, and the error's null.
        waitFor(() -> changes.get() == 3);
        // Removes the forever observer so it does not outlive this test.
        configs.getConfigs().removeObserver(counter);
        assertNull(configs.getConfigs().getValue());
        assertNull(KvStore.getParcelable("share_question", QuestionList.class));
        assertNull(KvStore.getParcelable("activity_entry", ActivityBean.class));
    }

    @Test
    public void aPushTokenAfterLoginIsReportedToTheServer() throws InterruptedException {
        main = AppRun.startAsVisitor();
        // The ViewModel is scoped to the application, so this is the same instance the main screen
        // observes; setValue runs on Robolectric's main thread.
        new ViewModelProvider(MainApplication.getInstance()).get(PushTokenViewModel.class).getDeviceToken().setValue("device-token-1");
        // Matches on the path prefix and on the token parameter, so any other parameters may come
        // in any order.
        waitFor(() -> requests.stream().anyMatch(r -> r.startsWith("/pushReport?") && r.contains("umeng_device_token=device-token-1")));
    }
}
