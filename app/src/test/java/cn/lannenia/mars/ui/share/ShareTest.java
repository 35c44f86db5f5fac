/*
 * Checks the "/me/share" route: after a visitor start has cached the server's share questions
 * under "share_question" in KvStore, ShareActivity fills its quiz card from them, sends it to
 * WeChat and finishes with RESULT_OK, or finishes cancelled when the questions have no options.
 * The test instance listens on EventBus around each test, and `onShared` sets `shared` when a
 * ShareCompleteEvent is posted.
 */
package cn.lannenia.mars.ui.share;

import static cn.lannenia.mars.AppRun.nextStarted;
import static cn.lannenia.mars.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;
import app.screenshot.ShareCompleteEvent;
import app.util.KvStore;
import app.util2.RouterUtils;
import cn.lannenia.mars.AppRun;
import cn.lannenia.mars.R;
import cn.lannenia.mars.StandInServer;
import cn.lannenia.mars.bean.QuestionBean;
import cn.lannenia.mars.bean.config.QuestionList;
import cn.lannenia.mars.ui.main.NewMainActivity;
import cn.lannenia.mars.wxapi.WXEntryActivity;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Sharing a quiz card to WeChat, from the server's cached share questions, through the WeChat stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    @Rule
    public final StandInServer server = new StandInServer();
    /**
     * JUnit makes a new instance for each test, so this starts false every time.
     */
    private boolean shared;

    @Before
    public void listen() {
        // Registered before and unregistered after each test, so the bus never keeps a finished
        // test instance.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onShared(ShareCompleteEvent event) {
        shared = true;
    }

    @Test
    public void shareRouteSendsTheQuizCardToWeChatAndReturnsOk() throws InterruptedException {
        NewMainActivity main = AppRun.startAsVisitor().get();
        // The questions are fetched and cached after the start, so the route is only used once
        // they are stored.
        waitFor(() -> KvStore.getParcelable("share_question", QuestionList.class) != null);
        RouterUtils.navigate("/me/share", null);
        // The route only records the intent it starts; the activity is built from that intent by
        // hand.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, nextStarted(main)).setup().get();
        assertEquals("中国的首都是哪座城市？", ((TextView) share.findViewById(R.id.tv_text_question_container)).getText().toString());
        assertEquals("C.北京", ((TextView) share.findViewById(R.id.tv_answer3)).getText().toString());
        assertTrue(((ImageView) share.findViewById(R.id.qr_code)).getDrawable() instanceof BitmapDrawable);

        // The screen sends the card and finishes on its own, without further taps.
        waitFor(share::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
        assertEquals(WXEntryActivity.class.getName(), nextStarted(share).getComponent().getClassName());
        assertTrue(shared);
    }

    @Test
    public void aShareQuestionWithoutOptionsClosesCancelled() throws InterruptedException {
        NewMainActivity main = AppRun.startAsVisitor().get();
        waitFor(() -> KvStore.getParcelable("share_question", QuestionList.class) != null);
        QuestionList questions = KvStore.getParcelable("share_question", QuestionList.class);
        // Every question loses its options and the list is written back, since the screen reads
        // the cache and not the server.
        for (QuestionBean question : questions.question_list) {
            question.options = null;
        }
        KvStore.putParcelable("share_question", questions);
        RouterUtils.navigate("/me/share", null);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, nextStarted(main)).setup().get();
        // With no options the screen finishes during `setup`, before any card is sent.
        assertTrue(share.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(share).getResultCode());
    }
}
