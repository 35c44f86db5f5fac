/*
 * Plays the single-player quiz through its screens and dialogs against a StandInServer. The
 * server's hook records every request as "path body", puts the body back for the handler, and
 * holds /playerStimulate until the test releases it. The helpers chain together: openFromHome uses
 * tapStart to open the quiz, waitForQuestion waits until a question can be tapped, answer taps an
 * option and returns the result dialog, and answerRight repeats both steps along a fixed list of
 * titles. The tests check request strings, dialog texts, toasts and coin counts, which change from
 * 1000 by each question's award.
 */
package cn.lannenia.mars.game;

import static cn.lannenia.mars.AppRun.nextStarted;
import static cn.lannenia.mars.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import app.dialog.AnswerResultDialog;
import app.dialog.MessageDialog;
import app.dialog.RedBagDialog;
import app.dialog.ViewCountDialog;
import cn.lannenia.mars.AppRun;
import cn.lannenia.mars.R;
import cn.lannenia.mars.StandInServer;
import cn.lannenia.mars.WebViewActivity;
import cn.lannenia.mars.ui.main.NewMainActivity;
import cn.lannenia.mars.ui.share.ShareActivity;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The single-player quiz, opened from the home screen's gold room card, against the stand-in game server: its
 * questions (text, audio with a ringtone, image) and answers come from the server's data file.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleModeTest {
    /**
     * The four option views in screen order, used both to read their texts and to tap them.
     */
    private static final int[] OPTIONS = {R.id.tv_answer1, R.id.tv_answer2, R.id.tv_answer3, R.id.tv_answer4};
    /** Every request as "path body". */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /** Holds the server's answer to the extra reward until the test lets it go, as a network would. */
    private final CountDownLatch stimulate = new CountDownLatch(1);
    @Rule
    public final StandInServer server = new StandInServer(exchange -> {
        try {
            // Reading the body uses up the stream. setStreams hands the handler a fresh stream
            // with the same bytes, and passing null for the output keeps the exchange's own output
            // stream.
            byte[] body = exchange.getRequestBody().readAllBytes();
            requests.add(exchange.getRequestURI().getPath() + " " + new String(body, StandardCharsets.UTF_8));
            exchange.setStreams(new ByteArrayInputStream(body), null);
            if (exchange.getRequestURI().getPath().equals("/playerStimulate")) {
                stimulate.await();
            }
        } catch (IOException | InterruptedException e) {
            // The hook is a Consumer and cannot throw checked exceptions, so they are wrapped.
            throw new IllegalStateException(e);
        }
    });

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Needs an exact match, so the body's keys must come in the order the app writes them.
     */
    private boolean requested(String pathAndBody) {
        return requests.contains(pathAndBody);
    }

    /** Taps the home screen's start button on the gold room's card; the home screen goes behind the quiz it starts. */
    private static Intent tapStart(ActivityController<NewMainActivity> home) throws InterruptedException {
        home.get().findViewById(R.id.button_game).performClick();
        Intent quiz = nextStarted(home.get());
        assertEquals(SingleModeActivity.class.getName(), quiz.getComponent().getClassName());
        // Pausing and stopping home mirrors the system moving it behind the quiz, so its lifecycle
        // matches a phone's.
        home.pause().stop();
        return quiz;
    }

    /** Starts the app and opens the quiz from the home screen. */
    private static SingleModeActivity openFromHome() throws InterruptedException {
        return Robolectric.buildActivity(SingleModeActivity.class, tapStart(AppRun.startAsVisitor())).setup().get();
    }

    /** Waits until the question titled {@code title} is shown and its options take taps. */
    private static void waitForQuestion(SingleModeActivity quiz, String title) throws InterruptedException {
        // The first idle runs a closed dialog's listener before waiting. The last one runs what
        // the newly shown question queued.
        shadowOf(Looper.getMainLooper()).idle(); // a closed dialog's listener, which shows the question again
        // An option alpha of 1 marks the end of the options' appearance, after which taps are
        // taken.
        waitFor(() -> title.equals(text(quiz, R.id.tv_question)) && quiz.findViewById(R.id.tv_answer4).getAlpha() == 1f);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the option reading {@code option} and waits for the result dialog. */
    private static AnswerResultDialog answer(SingleModeActivity quiz, String option) throws InterruptedException {
        // Taps every option with that text. If none matches, nothing is tapped and the wait below
        // waits for a dialog that never comes.
        for (int id : OPTIONS) {
            if (option.equals(text(quiz, id))) {
                quiz.findViewById(id).performClick();
            }
        }
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AnswerResultDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AnswerResultDialog) ShadowDialog.getLatestDialog();
    }

    /** Answers the questions from the first on with {@code answers}, going on to the next one each time. */
    private static void answerRight(SingleModeActivity quiz, String... answers) throws InterruptedException {
        // Titles of the first six questions in order; more than six answers would index past the
        // end.
        String[] titles = {"常识", "地理", "自然", "数学", "天文", "听音识曲"};
        for (int i = 0; i < answers.length; i++) {
            waitForQuestion(quiz, titles[i]);
            // The bottom button of a right answer's dialog moves on to the next question.
            answer(quiz, answers[i]).findViewById(R.id.tv_bottom_btn).performClick();
        }
    }

    private static final String[] FIRST_FIVE = {"四个", "北京", "100", "56", "水星"};

    @Test
    public void rightAnswerShowsTheAwardAndTheNextQuestionWrongOneTheFailedResult() throws InterruptedException {
        SingleModeActivity quiz = openFromHome();
        waitForQuestion(quiz, "常识");
        assertEquals("1关", text(quiz, R.id.tv_current_pass));
        assertEquals("1000金币", text(quiz, R.id.tv_coin_count));
        assertEquals("一年有几个季节？", text(quiz, R.id.tv_text_question_container));

        AnswerResultDialog result = answer(quiz, "四个");
        // The answer is posted with the question's id, here 1.
        assertTrue(requested("/playerAnswer {\"answer\":\"四个\",\"id\":1}"));
        assertEquals("- 第1关 -", text(result, R.id.tv_current_pass));
        assertEquals("获得20金币", text(result, R.id.tv_award));
        assertEquals("下一关", text(result, R.id.tv_bottom_btn));
        result.findViewById(R.id.tv_bottom_btn).performClick();
        waitForQuestion(quiz, "地理");
        assertEquals("2关", text(quiz, R.id.tv_current_pass));
        assertEquals("中国的首都是哪座城市？", text(quiz, R.id.tv_text_question_container));
        // The balance changes after the dialog closes, so the test waits for 1000 + 20 = 1020.
        waitFor(() -> "1020金币".equals(text(quiz, R.id.tv_coin_count)));

        // A wrong answer shows the failed dialog with its revive choices instead of the award.
        result = answer(quiz, "上海");
        assertEquals("答对可得2000金币", text(result, R.id.tv_award));
        assertEquals("查看答案", text(result, R.id.tv_top_btn));
        assertEquals("我再想想", text(result, R.id.tv_bottom_btn));
        assertEquals("分享复活", text(result, R.id.tv_right_desc));
    }

    @Test
    public void networkErrorShowsTheEmptyViewWithRetry() throws Exception {
        ActivityController<NewMainActivity> home = AppRun.startAsVisitor();
        // Stopping the server after home has loaded but before the quiz opens makes only the
        // quiz's first load fail.
        server.stop();
        SingleModeActivity quiz = Robolectric.buildActivity(SingleModeActivity.class, tapStart(home)).setup().get();
        View empty = quiz.findViewById(R.id.empty_view);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("网络连接异常，请检查网络设置", text(quiz, R.id.tv_text));
        assertEquals("刷新", text(quiz, R.id.btn_right));

        // Once the server is restarted, the retry button's fresh attempt reaches it as
        // /playerStart.
        server.start();
        quiz.findViewById(R.id.btn_right).performClick();
        waitFor(() -> requests.stream().anyMatch(r -> r.startsWith("/playerStart")));
    }

    @Test
    public void extraRewardPlaysTheVideoThenAddsTheCoinsOrToastsWithoutIt() throws InterruptedException {
        SingleModeActivity quiz = openFromHome();
        waitForQuestion(quiz, "常识");
        AnswerResultDialog result = answer(quiz, "四个");
        assertEquals("领双倍奖励", text(result, R.id.tv_top_btn));
        result.findViewById(R.id.view_top_btn).performClick();
        // The request has arrived but is held, so the app is still waiting for the answer.
        waitFor(() -> requested("/playerStimulate {\"id\":1}"));
        // Runs the main looper's pending work while the answer is held, before releasing it.
        shadowOf(Looper.getMainLooper()).idle();
        stimulate.countDown();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        Dialog reward = ShadowDialog.getLatestDialog();
        assertFalse(result.isShowing());
        assertEquals("获得50金币", text(reward, R.id.tv_coin_count));
        reward.findViewById(R.id.tv_confirm).performClick();
        waitForQuestion(quiz, "地理");
        // The reward of 50 on top of 1020 gives 1070.
        waitFor(() -> "1070金币".equals(text(quiz, R.id.tv_coin_count)));

        // The player leaves before the video plays: no reward.
        result = answer(quiz, "北京");
        // Finishing the quiz before tapping means the video cannot play. The toast shows, and the
        // count stays at the one earlier /playerStimulate.
        quiz.finish();
        result.findViewById(R.id.view_top_btn).performClick();
        assertEquals("取消观看激励视频", ShadowToast.getTextOfLatestToast());
        assertEquals(1, requests.stream().filter(r -> r.startsWith("/playerStimulate")).count());
    }

    @Test
    public void reviveByShareOrByVideoGoesOnWithTheSameQuestion() throws InterruptedException {
        SingleModeActivity quiz = openFromHome();
        answerRight(quiz, "四个");
        waitForQuestion(quiz, "地理");
        AnswerResultDialog result = answer(quiz, "上海");
        // The right button of the first failed dialog revives by sharing, which starts
        // ShareActivity.
        result.findViewById(R.id.iv_right_btn).performClick();
        Intent shareIntent = nextStarted(quiz);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shareIntent).setup().get();
        waitFor(share::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
        // Share's result is delivered by hand to the quiz, which then asks the server to continue
        // with type SHARE for question 2.
        shadowOf(quiz).receiveResult(shareIntent, Activity.RESULT_OK, null);
        waitFor(() -> requested("/playerAgain {\"type\":\"SHARE\",\"cost_gold\":0,\"id\":2}"));
        Dialog goOn = ShadowDialog.getLatestDialog();
        assertEquals("继续挑战", text(goOn, R.id.tv_confirm));
        goOn.findViewById(R.id.tv_confirm).performClick();
        // The revive continues on the same question, which the next line answers rightly.
        waitForQuestion(quiz, "地理");

        answer(quiz, "北京").findViewById(R.id.tv_bottom_btn).performClick();
        waitForQuestion(quiz, "自然");
        result = answer(quiz, "90");
        // After a share revive the next one is by video, sent as STIMULATE for question 3.
        assertEquals("视频复活", text(result, R.id.tv_right_desc));
        result.findViewById(R.id.iv_right_btn).performClick();
        waitFor(() -> requested("/playerAgain {\"type\":\"STIMULATE\",\"cost_gold\":0,\"id\":3}"));
        goOn = ShadowDialog.getLatestDialog();
        assertEquals("继续挑战", text(goOn, R.id.tv_confirm));
        goOn.findViewById(R.id.tv_confirm).performClick();
        waitForQuestion(quiz, "自然");
        answer(quiz, "100");
    }

    @Test
    public void viewAnswerShowsTheAnalysis() throws InterruptedException {
        SingleModeActivity quiz = openFromHome();
        waitForQuestion(quiz, "常识");
        // A wrong answer's top button opens the analysis dialog with the question's explanation.
        answer(quiz, "三个").findViewById(R.id.view_top_btn).performClick();
        Dialog analysis = ShadowDialog.getLatestDialog();
        assertTrue(analysis instanceof ViewCountDialog && analysis.isShowing());
        assertEquals("春夏秋冬四季。", text(analysis, R.id.tv_notice));
        assertEquals(View.INVISIBLE, analysis.findViewById(R.id.tv_desc).getVisibility());
    }

    private static RedBagDialog redBagAfterSixRightAnswers(SingleModeActivity quiz) throws InterruptedException {
        answerRight(quiz, FIRST_FIVE);
        waitForQuestion(quiz, "听音识曲");
        for (int id : OPTIONS) {
            if ("茉莉花".equals(text(quiz, id))) {
                quiz.findViewById(id).performClick();
            }
        }
        // The red bag is a fragment dialog added under its class name, and its view exists only
        // after it is created, hence the two waits.
        waitFor(() -> quiz.getSupportFragmentManager().findFragmentByTag(RedBagDialog.class.getName()) != null);
        RedBagDialog red = (RedBagDialog) quiz.getSupportFragmentManager().findFragmentByTag(RedBagDialog.class.getName());
        waitFor(() -> red.getView() != null);
        assertEquals("30金币", ((TextView) red.requireView().findViewById(R.id.tv_coin_count)).getText().toString());
        return red;
    }

    @Test
    public void redBagIsClaimedAfterTheVideoThenTheNextQuestionComes() throws InterruptedException {
        SingleModeActivity quiz = openFromHome();
        RedBagDialog red = redBagAfterSixRightAnswers(quiz);
        red.requireView().findViewById(R.id.view_obtain).performClick();
        // Claiming posts the sixth question's id.
        waitFor(() -> requested("/PLAYER_RED {\"id\":6}"));
        waitFor(() -> !red.isAdded());
        waitForQuestion(quiz, "看图识物");
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.iv_img_question_container).getVisibility());
        // isShown also looks at the parents, so it is false once the audio question's views are
        // gone.
        assertFalse(quiz.findViewById(R.id.tv_set_ringtone).isShown()); // the audio question's ringtone went with it
        // 1150 is 1000 plus the six right answers and the red bag's 30; at 20 per answer that is
        // 1000 + 120 + 30.
        waitFor(() -> "1150金币".equals(text(quiz, R.id.tv_coin_count)));
    }

    @Test
    public void redBagWithoutTheVideoToastsAndClaimsNothing() throws InterruptedException {
        SingleModeActivity quiz = openFromHome();
        RedBagDialog red = redBagAfterSixRightAnswers(quiz);
        // With the quiz finished the video cannot play. The toast shows, the button stays
        // clickable and no claim is sent.
        quiz.finish();
        View obtain = red.requireView().findViewById(R.id.view_obtain);
        obtain.performClick();
        assertEquals("看完视频后才能领取红包噢", ShadowToast.getTextOfLatestToast());
        assertTrue(obtain.isClickable());
        assertFalse(requests.stream().anyMatch(r -> r.startsWith("/PLAYER_RED")));
    }

    @Test
    public void audioQuestionPlaysAndOpensItsRingtonePage() throws InterruptedException {
        List<MediaPlayer> players = new CopyOnWriteArrayList<>();
        // Records every MediaPlayer the quiz creates, so the test can check that one of them
        // plays.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Gives every data source a 30000 ms duration, so the shadow player can prepare and play
        // it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        SingleModeActivity quiz = openFromHome();
        waitForQuestion(quiz, "常识");
        assertEquals(View.GONE, quiz.findViewById(R.id.tv_set_ringtone).getVisibility());
        answerRight(quiz, FIRST_FIVE);
        waitForQuestion(quiz, "听音识曲");
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.cl_audio_container).getVisibility());
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.tv_set_ringtone).getVisibility());
        waitFor(() -> players.stream().anyMatch(MediaPlayer::isPlaying));

        // The ringtone button opens WebViewActivity with the page's address in the url extra.
        quiz.findViewById(R.id.tv_set_ringtone).performClick();
        Intent ringtone = nextStarted(quiz);
        assertEquals(WebViewActivity.class.getName(), ringtone.getComponent().getClassName());
        assertEquals("https://iring.diyring.cc/friend/YOUR_PARTNER_ID?wno=600006", ringtone.getStringExtra("url"));
    }
}
