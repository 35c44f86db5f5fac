package app.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static cn.lannenia.mars.AppRun.waitFor;

import androidx.activity.ComponentActivity;
import app.promo.RewardVideoManager;
import app.util.KvStore;
import cn.lannenia.mars.AppRun;
import cn.lannenia.mars.StandInServer;
import cn.lannenia.mars.bean.RewardVideo;
import cn.lannenia.mars.ui.main.NewMainActivity;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.gson.JsonParser;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Reward videos for a placement key, through the sources the server configures for it. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    @Rule
    public final StandInServer server = new StandInServer();
    private ActivityController<NewMainActivity> main;

    @After
    public void stop() {
        RewardVideoAD.NO_AD.clear();
        TTAdSdk.noAdFor().clear();
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    /** Plays the reward video for {@code key} and waits for its one result. */
    private RewardVideo play(String key) throws InterruptedException {
        List<RewardVideo> results = new CopyOnWriteArrayList<>();
        RewardVideoManager.INSTANCE.showRewardVideo(main.get(), key, "", false, results::add);
        waitFor(() -> !results.isEmpty());
        return results.get(0);
    }

    @Test
    public void aRewardVideoPlaysThroughItsSourcesInTurn() throws InterruptedException {
        main = AppRun.startAsVisitor();
        waitFor(() -> AdManager.INSTANCE.getAdInfo("SINGLE_RESULT") != null); // gdt, then tt

        // The first source plays; a second request while it loads is dropped.
        List<RewardVideo> first = new CopyOnWriteArrayList<>();
        List<RewardVideo> second = new CopyOnWriteArrayList<>();
        RewardVideoManager.INSTANCE.showRewardVideo(main.get(), "SINGLE_RESULT", "", false, first::add);
        RewardVideoManager.INSTANCE.showRewardVideo(main.get(), "SINGLE_RESULT", "", false, second::add);
        waitFor(() -> !first.isEmpty());
        assertTrue(first.get(0).result);
        assertEquals(0, second.size());

        // A screen that closes before its ad answers blocks no later video.
        ActivityController<ComponentActivity> closed = Robolectric.buildActivity(ComponentActivity.class).setup();
        RewardVideoManager.INSTANCE.showRewardVideo(closed.get(), "SINGLE_RESULT", "", false, video -> { });
        closed.pause().stop().destroy();
        assertTrue(play("SINGLE_RESULT").result);

        // No gdt ad: the tt source plays instead.
        RewardVideoAD.NO_AD.add("gdt_single_result");
        assertTrue(play("SINGLE_RESULT").result);

        // No ad anywhere, the default tt place included: not completed.
        TTAdSdk.noAdFor().add("tt_single_result");
        TTAdSdk.noAdFor().add("YOUR_TT_AD_PLACE_ID");
        assertFalse(play("SINGLE_RESULT").result);
        assertFalse(play("TASK_CENTER_DAILY").result);
    }

    @Test
    public void withAnAdBlacklistFromTheServerEveryVideoCountsAsWatchedWithoutAnAd() throws Exception {
        server.data().getAsJsonArray("configs")
                .add(new JsonParser().parse("{\"key\":\"ad_channel_blacklist\",\"value\":[\"vivo\",\"official\"]}"));
        main = AppRun.startAsVisitor();
        waitFor(() -> !KvStore.getString("ad_channel_blacklist").isEmpty());

        // No source has an ad, and no ad is asked for: each video counts as watched.
        RewardVideoAD.NO_AD.add("gdt_single_result");
        TTAdSdk.noAdFor().add("tt_single_result");
        TTAdSdk.noAdFor().add("YOUR_TT_AD_PLACE_ID");
        assertTrue(play("SINGLE_RESULT").result);
        assertTrue(play("TASK_CENTER_DAILY").result);
    }
}
