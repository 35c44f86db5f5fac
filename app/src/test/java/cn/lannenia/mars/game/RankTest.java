/*
 * Drives ranked play through the real screens against a StandInServer whose hook stores each
 * request in requests, and checks both the screens and what was sent. openMatchingFromTheHomeCard
 * is the shared entry point: it starts the app as a visitor, optionally spends all the gold, and
 * opens the matching screen for room 2. playBattle builds on it to play a whole battle. The tests
 * then follow each next started intent by building that activity from it. Frames are paused before
 * every test so that countdowns move only with the clock.
 */
package cn.lannenia.mars.game;

import static app.dialog.LuckyDrawDialogTest.drawDialog;
import static app.dialog.LuckyDrawDialogTest.idle;
import static app.dialog.LuckyDrawDialogTest.sent;
import static app.dialog.LuckyDrawDialogTest.spendAllGold;
import static cn.lannenia.mars.AppRun.nextStarted;
import static cn.lannenia.mars.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import app.info.UserLiveData;
import cn.lannenia.mars.AppRun;
import cn.lannenia.mars.R;
import cn.lannenia.mars.StandInServer;
import cn.lannenia.mars.bean.BattleResult;
import cn.lannenia.mars.bean.RankModeMatchInfo;
import cn.lannenia.mars.bean.RankModeQuestion;
import cn.lannenia.mars.bean.home.RoomsBean;
import cn.lannenia.mars.ui.main.NewMainActivity;
import cn.lannenia.mars.ui.main.home.NewHomeFragment.HomePagerAdapter;
import cn.lannenia.mars.ui.share.ShareActivity;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Ranked play from the home card: matching, the battle against the robot, the lucky draw, the result. */
@RunWith(RobolectricTestRunner.class)
public class RankTest {
    /** Each request as "path body". */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * The rule starts the server before pauseFrames runs, so the app's first requests already find
     * it listening and are recorded.
     */
    @Rule
    public final StandInServer server = new StandInServer(AppRun.withBodies(requests));

    @Before
    public void pauseFrames() {
        // Frames wait for the clock instead of moving it on, so that the countdowns run in the clock's own time.
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Casts without checking, so an id whose view is not a TextView throws ClassCastException.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Starts the app, turns the home cards to the ranked room and taps start: the matching screen. */
    private ActivityController<RankMatchingActivity> openMatchingFromTheHomeCard(boolean goldSpent) throws InterruptedException {
        NewMainActivity main = AppRun.startAsVisitor().get();
        // Gold is spent before the home card is tapped, so matching already sees the empty
        // balance.
        if (goldSpent) {
            spendAllGold(requests);
        }
        ViewPager pager = main.findViewById(R.id.view_pager);
        // The cards come from the server, so the pager is only ready once its adapter holds more
        // than one card.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 1);
        HomePagerAdapter cards = (HomePagerAdapter) pager.getAdapter();
        // Selects the card whose room id is 2 without smooth scrolling. If no card has id 2, the
        // current card stays selected and the room_id check below fails.
        for (int i = 0; i < cards.getCount(); i++) {
            RoomsBean room = cards.getPagerItem(i).getArguments().getParcelable("card_info");
            if (room.id == 2) {
                pager.setCurrentItem(i, false);
            }
        }
        main.findViewById(R.id.button_game).performClick();
        Intent matching = nextStarted(main);
        assertEquals(RankMatchingActivity.class.getName(), matching.getComponent().getClassName());
        assertEquals("2", matching.getStringExtra("room_id"));
        // setup() takes the matching screen through create, start and resume, so its own requests
        // begin at once.
        return Robolectric.buildActivity(RankMatchingActivity.class, matching).setup();
    }

    @Test
    public void homeCardMatchesAnOpponentAndOpensTheBattle() throws InterruptedException {
        RankMatchingActivity matching = openMatchingFromTheHomeCard(false).get();
        assertEquals(UserLiveData.getNickName(), text(matching, R.id.tv_mine_name));
        // The opponent's name arrives only after matching answers, so the test waits for it
        // instead of reading it once.
        waitFor(() -> "对手".equals(text(matching, R.id.tv_player_name)));
        assertEquals("青铜", text(matching, R.id.tv_player_grade));
        assertEquals(View.VISIBLE, matching.findViewById(R.id.iv_player_avatar).getVisibility());
        // Both requests must be present, with the ranking config sent before the season match for
        // room 2.
        assertTrue(requests.indexOf("/rankingConfig ") < requests.indexOf("/seasonMatch {\"room_id\":\"2\"}"));
        // The same starting balance of 1000 that the single-player quiz shows, less 200, gives
        // 800.
        assertEquals(800, UserLiveData.getAccount().gold); // the room's 200 gold

        Intent battle = nextStarted(matching);
        assertEquals(RankModeActivity.class.getName(), battle.getComponent().getClassName());
        RankModeMatchInfo match = battle.getParcelableExtra("rank_info");
        assertEquals("2", match.room_id);
        assertEquals(5, match.questions.size());
        // Matching closes itself once it hands over to the battle, so back does not return to it.
        assertTrue(matching.isFinishing());
    }

    @Test
    public void withoutEnoughGoldMatchingShowsTheNoGoldDialogAndCloses() throws InterruptedException {
        RankMatchingActivity matching = openMatchingFromTheHomeCard(true).get();
        // The dialog appears only after the server's answer, so the test waits until it is both
        // created and showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog noGold = ShadowDialog.getLatestDialog();
        assertEquals("当前金币不足，请赚足金币再来吧", ((TextView) noGold.findViewById(R.id.mTvMessage)).getText().toString());
        noGold.findViewById(R.id.mTvCancel).performClick();
        // Cancelling the dialog ends the matching screen as well.
        waitFor(matching::isFinishing);
    }

    /**
     * Plays a whole battle from the matching screen, each question answered at once, rightly or wrongly, and
     * returns the battle screen. Checks that the robot answers each question at its own time.
     */
    private RankModeActivity playBattle(boolean right) throws InterruptedException {
        RankMatchingActivity matching = openMatchingFromTheHomeCard(false).get();
        RankModeActivity battle = Robolectric.buildActivity(RankModeActivity.class, nextStarted(matching)).setup().get();
        RankModeMatchInfo match = battle.getIntent().getParcelableExtra("rank_info");
        TextView[] options = {battle.findViewById(R.id.tv_answer1), battle.findViewById(R.id.tv_answer2),
                battle.findViewById(R.id.tv_answer3), battle.findViewById(R.id.tv_answer4)};
        for (RankModeQuestion question : match.questions) {
            // A question is ready when its text is shown, the fourth option is fully opaque and
            // the timer is not at "0s"; tapping earlier could land on the previous question.
            waitFor(() -> question.content.contentEquals(text(battle, R.id.tv_text_question_container))
                    && options[3].getAlpha() == 1f && !"0s".equals(text(battle, R.id.tv_time)));
            idle(50);
            // Props are tried only once, in question 1 of the winning run, so the losing run keeps
            // every answer plain.
            if (right && question.number == 1) {
                // The props as given: "remove a wrong option" takes one wrong option away; a second prop in the
                // same question is refused.
                ViewGroup props = battle.findViewById(R.id.ll_prop_container);
                // Each prop in the match info gets one view, in the same order.
                assertEquals(match.prop.size(), props.getChildCount());
                props.getChildAt(3).performClick();
                assertEquals("已使用", ShadowToast.getTextOfLatestToast());
                // Removing a wrong option leaves 3 of the 4 options enabled, and the right answer
                // is never among the disabled ones.
                assertEquals(3, Arrays.stream(options).filter(View::isEnabled).count());
                assertTrue(Arrays.stream(options).filter(o -> question.answer.contentEquals(o.getText())).allMatch(View::isEnabled));
                props.getChildAt(2).performClick();
                assertEquals("别太贪心，每题只能使用1个道具", ShadowToast.getTextOfLatestToast());
            }
            for (TextView option : options) {
                // Comparing the match to right taps the right answer when right is true, and
                // otherwise the first wrong option. The break keeps it to one tap.
                if (question.answer.contentEquals(option.getText()) == right) {
                    option.performClick();
                    break;
                }
            }
            // Timing starts at the player's tap, and the robot's flag appearing marks its answer.
            // With 600 ms allowed either way, a robot time of 2000 accepts anything from 1400 to
            // 2600 ms.
            long answered = SystemClock.uptimeMillis();
            waitFor(() -> battle.findViewById(R.id.iv_player_flag).getVisibility() == View.VISIBLE);
            long robot = SystemClock.uptimeMillis() - answered;
            assertTrue("robot at " + robot + " ms, given " + question.robot_answer.time,
                    Math.abs(robot - question.robot_answer.time) <= 600);
        }
        return battle;
    }

    @Test
    public void battleScoresTheAnswersReportsTheWinAndShowsTheDrawThenTheResult() throws InterruptedException {
        RankModeActivity battle = playBattle(true);
        View draw = drawDialog(battle).requireView();
        // Reads the body of the first SEASON_REPORT request.
        String report = sent(requests, "/SEASON_REPORT").get(0);
        assertTrue(report, report.contains("\"result\":1"));
        // Splitting with limit -1 keeps trailing empty pieces, so pieces minus one counts every
        // match. For "x1x" split on "x" that gives ["", "1", ""], which is 3 pieces and 2 matches.
        assertEquals(6, report.split("\"result\":1", -1).length - 1); // the match and its five answers
        // The props array must hold one object with no ']' inside it, carrying id 4 and ending
        // with number 1, the question where the prop was used.
        assertTrue(report, report.matches(".*\"prop\":\\[\\{[^]]*\"id\":4,[^]]*\"number\":1}].*")); // the one prop used
        assertTrue(Integer.parseInt(text(battle, R.id.tv_my_score)) > Integer.parseInt(text(battle, R.id.tv_player_score)));
        assertEquals("+100", ((TextView) draw.findViewById(R.id.tv_coin)).getText().toString());
        // The win's gold and the grade the report gives reach the player.
        assertEquals(900, UserLiveData.getAccount().gold);
        assertEquals("https://img.quiz.test/grade1.png", UserLiveData.getSeasonInfo().grade_icon);

        // A draw for the game (no gold spent), then closing the draw opens the result.
        draw.findViewById(R.id.tv_start).performClick();
        idle(2500);
        draw.findViewById(R.id.ldc_card0).performClick();
        waitFor(() -> draw.findViewById(R.id.tv_dismiss).getVisibility() == View.VISIBLE);
        // The draw is paid for by the game, which the request marks as type GAME.
        assertTrue(sent(requests, "/exchangeLottery2").get(0).contains("\"type\":\"GAME\""));
        draw.findViewById(R.id.tv_dismiss).performClick();
        // Dismissing the draw is what opens the result page, and the battle screen closes behind
        // it.
        Intent result = nextStarted(battle);
        assertEquals(RankResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(battle.isFinishing());

        RankResultActivity page = Robolectric.buildActivity(RankResultActivity.class, result).setup().get();
        BattleResult battleResult = result.getParcelableExtra("rank_result");
        // The page shows the same score the battle passed in the intent's BattleResult.
        assertEquals(String.valueOf(battleResult.mineScore), text(page, R.id.tv_score));
        assertEquals("5", text(page, R.id.tv_correct_count));
        // A win moves the stage by +20, against -10 for a loss, and each case has its own icon and
        // description image.
        assertEquals("+20", text(page, R.id.tv_stage_change));
        assertEquals(R.drawable.ic_rank_up, shadowOf(((ImageView) page.findViewById(R.id.iv_rank_result)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.timage_main_jinshengduan, shadowOf(((ImageView) page.findViewById(R.id.iv_rank_result_desc)).getDrawable()).getCreatedFromResId());
        assertEquals("1", ((TextView) page.findViewById(R.id.include_info0).findViewById(R.id.tv_rank)).getText().toString());
        // The player alone in the list: the mark on its row only, not on the empty ones.
        assertEquals(View.VISIBLE, page.findViewById(R.id.include_info0).findViewById(R.id.view_mark).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.include_info1).findViewById(R.id.view_mark).getVisibility());
        // The answers: the analysis, or the answer where a question has none.
        page.findViewById(R.id.tv_read_answer).performClick();
        // One line per question in order, each numbered with its question's position.
        assertEquals("1、春夏秋冬四季。\n2、首都是北京。\n3、一百摄氏度。\n4、56\n5、水星离太阳最近。",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());

        page.findViewById(R.id.tv_share).performClick();
        assertEquals(ShareActivity.class.getName(), nextStarted(page).getComponent().getClassName());
        // Playing again reopens matching for the same room 2 and closes the result page.
        page.findViewById(R.id.tv_again).performClick();
        Intent again = nextStarted(page);
        assertEquals(RankMatchingActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("2", again.getStringExtra("room_id"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aLostBattleIsReportedAsLostAndShownAsADemotion() throws InterruptedException {
        // Every answer in this run is a wrong option, so the report says 0, the correct count is
        // 0, and the page shows the demotion.
        RankModeActivity battle = playBattle(false);
        View draw = drawDialog(battle).requireView();
        assertTrue(sent(requests, "/SEASON_REPORT").get(0).contains("\"result\":0"));
        draw.findViewById(R.id.tv_start).performClick();
        idle(2500);
        draw.findViewById(R.id.ldc_card0).performClick();
        waitFor(() -> draw.findViewById(R.id.tv_dismiss).getVisibility() == View.VISIBLE);
        draw.findViewById(R.id.tv_dismiss).performClick();

        // The result page is built from the intent the draw's dismissal started.
        RankResultActivity page = Robolectric.buildActivity(RankResultActivity.class, nextStarted(battle)).setup().get();
        assertEquals("0", text(page, R.id.tv_correct_count));
        assertEquals("-10", text(page, R.id.tv_stage_change));
        assertEquals(R.drawable.ic_rank_down, shadowOf(((ImageView) page.findViewById(R.id.iv_rank_result)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.timage_main_duanxiajiang, shadowOf(((ImageView) page.findViewById(R.id.iv_rank_result_desc)).getDrawable()).getCreatedFromResId());
    }
}
