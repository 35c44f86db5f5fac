/*
 * Tests the task tab of NewMainActivity and TaskCenterActivity after a start with a full account,
 * against the game server behind the StandInServer rule. The rule's callback records each request
 * as method plus URI with its query, and `count` tallies those by exact match or query prefix.
 * Tests open the tab through the bottom bar or the center through its scheme route, tap rows,
 * buttons and dialogs, and wait for list data, toasts, requests and gold to change. `answerRight`
 * advances play through the app's API client, and `passTime` moves the server's clock together
 * with the main looper's. `centerRun` holds the task center so @After can destroy it.
 */
package cn.lannenia.mars.ui.task;

import static cn.lannenia.mars.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import app.api.Endpoints;
import app.api.ParamsBuilder;
import app.core.router.scheme.SchemeRouter;
import app.dialog.ConfirmDialog;
import app.dialog.MessageDialog;
import app.dialog.OfflineRewardDialog;
import app.info.UserLiveData;
import app.net.api.ApiClient;
import app.net.api.ResponseType;
import cn.lannenia.mars.AppRun;
import cn.lannenia.mars.R;
import cn.lannenia.mars.StandInServer;
import cn.lannenia.mars.bean.SingleModeAnswerResult;
import cn.lannenia.mars.bean.SingleModeQuestion;
import cn.lannenia.mars.ui.main.NewMainActivity;
import cn.lannenia.mars.ui.share.ShareActivity;
import cn.lannenia.mars.ui.withdraw.BindWXActivity;
import cn.lannenia.mars.ui.withdraw.WithDrawViewModel;
import app.screenshot.ShareCompleteEvent;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The task tab and the task center, from the app's start with a full account, against the stand-in game server. */
@RunWith(RobolectricTestRunner.class)
public class TaskCenterTest {
    /**
     * Entries read like "POST /AUTH_TASK_V2?task_key=DAILY_LOGIN", since the URI keeps its query
     * string.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    @Rule
    public final StandInServer server = new StandInServer(exchange -> requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI()));
    /**
     * Only `taskCenter` assigns it; tests that open only the task tab leave it null.
     */
    private ActivityController<TaskCenterActivity> centerRun;

    @After
    public void closeTheTaskCenter() {
        if (centerRun != null) {
            // Its views leave EventBus, which outlives the test.
            centerRun.pause().stop().destroy();
        }
    }

    private long count(String request) {
        // "GET /exchange" counts "GET /exchange" and "GET /exchange?…" but not "GET
        // /exchangeLottery", because the prefix must end in "?"; a request that already has a
        // query matches itself and any longer query.
        return requests.stream().filter(r -> r.equals(request) || r.startsWith(request.contains("?") ? request : request + "?")).count();
    }

    private static void idle(Duration time) {
        // Advances the main looper's clock by `time` and runs every task that falls due, which is
        // how timers and delayed posts are made to run.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    private static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    /** The row at {@code position} of a list once it is laid out, else null. */
    private static View row(View in, int listId, int position) {
        // The holder exists only once the list has laid out and bound that position, so the row is
        // null until then.
        RecyclerView.ViewHolder holder = ((RecyclerView) in.findViewById(listId)).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static Object adapterData(View in, int listId) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) in.findViewById(listId)).getAdapter();
        // The lists use BaseQuickAdapter; its data list is returned so callers can compare list
        // identity before and after a reload.
        return adapter == null ? null : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) adapter).getData();
    }

    private static <T> T result(Observable<T> call) throws InterruptedException {
        // `test()` subscribes at once; the wait ends on a value or an error, an error fails the
        // test, and the first value is returned.
        TestObserver<T> observer = call.test();
        waitFor(() -> observer.valueCount() + observer.errorCount() > 0);
        observer.assertNoErrors();
        return observer.values().get(0);
    }

    /** Answers the next questions of the single mode right, through the app's client. */
    private static void answerRight(int times) throws InterruptedException {
        ApiClient client = ApiClient.getInstance();
        for (int i = 0; i < times; i++) {
            // Each round starts a single-mode question and answers it with that question's own
            // answer, so every answer counts as right.
            SingleModeQuestion q = result(client.request(Endpoints.playerStart, new ParamsBuilder().put("special", "").getParams(),
                    new ResponseType<>(SingleModeQuestion.class)));
            result(client.request(Endpoints.playerAnswer, "{\"answer\":\"" + q.question.answer + "\",\"id\":" + q.question.id + "}", null,
                    new ResponseType<>(SingleModeAnswerResult.class)));
        }
    }

    private static <T> T valueOf(LiveData<T> data) throws InterruptedException {
        // Returns the first non-null value; a LiveData that never gets one ends in the wait's
        // timeout.
        waitFor(() -> data.getValue() != null);
        return data.getValue();
    }

    /** The main screen on the task tab, once the tab's panels show. Its view is the tab's fragment view. */
    private static View openTaskTab(NewMainActivity main) throws InterruptedException {
        ((ViewGroup) main.findViewById(R.id.view_tab_bottom)).getChildAt(2).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("TASK") != null
                && main.getSupportFragmentManager().findFragmentByTag("TASK").getView() != null);
        View tab = main.getSupportFragmentManager().findFragmentByTag("TASK").getView();
        // Both lists must have a first row, so their data has arrived and been laid out.
        waitFor(() -> tab.findViewById(R.id.view_daily_task) != null && row(tab, R.id.task_list, 0) != null
                && row(tab, R.id.task_exchange_list, 0) != null);
        return tab;
    }

    /** Leaves the task tab for the home tab and comes back, and waits for the tab's new data. */
    private static void refreshTaskTab(NewMainActivity main, View tab) throws InterruptedException {
        // Compared by identity: any reload installs a new data list, even with the same content.
        Object before = adapterData(tab, R.id.task_exchange_list);
        ViewGroup tabs = main.findViewById(R.id.view_tab_bottom);
        // Child 1 leaves for another tab; coming back to child 2 reloads the task data.
        tabs.getChildAt(1).performClick();
        tabs.getChildAt(2).performClick();
        waitFor(() -> adapterData(tab, R.id.task_exchange_list) != before && row(tab, R.id.task_exchange_list, 0) != null);
    }

    /** The task center from the app's start, as a server-sent task target opens it, by its route. */
    private TaskCenterActivity openTaskCenter() throws InterruptedException {
        AppRun.startWithFullAccount();
        return taskCenter();
    }

    private TaskCenterActivity taskCenter() throws InterruptedException {
        // The route starts the center from the application context, so the started intent is read
        // from the application's shadow.
        SchemeRouter.route("/me/phone_check/task");
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Kept in the field so @After can destroy the center, whose views leave EventBus on
        // destroy.
        centerRun = Robolectric.buildActivity(TaskCenterActivity.class, intent).setup();
        TaskCenterActivity center = centerRun.get();
        waitFor(() -> center.findViewById(R.id.view_daily_task) != null && row(center.getWindow().getDecorView(), R.id.task_list, 0) != null);
        return center;
    }

    /**
     * Counts direct children of `type` or its subclasses.
     */
    private static int childrenOf(ViewGroup group, Class<?> type) {
        int n = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            n += type.isInstance(group.getChildAt(i)) ? 1 : 0;
        }
        return n;
    }

    private static Dialog latestDialog(Class<?> type) throws InterruptedException {
        // Only the latest dialog is checked, so an earlier dialog of the same type never satisfies
        // the wait once a newer one is shown.
        waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void taskTabShowsProductsDailyTasksAndUserAndARefreshAddsNoPanel() throws InterruptedException {
        NewMainActivity main = AppRun.startWithFullAccount().get();
        View tab = openTaskTab(main);

        View phone = row(tab, R.id.task_exchange_list, 0);
        assertEquals("10碎片兑换", text(phone, R.id.task_desc));
        assertEquals("0/10", text(phone, R.id.progress));
        // Progress 0 of 10 chips leaves the exchange button not clickable.
        assertFalse(phone.findViewById(R.id.chip_btn).isClickable());
        assertEquals("每日登录", text(row(tab, R.id.task_list, 0), R.id.task_desc));
        assertEquals(UserLiveData.getNickName(), text(tab, R.id.tv_name));
        assertEquals("1000", text(tab, R.id.tv_coin_count));

        refreshTaskTab(main, tab);
        ViewGroup panels = tab.findViewById(R.id.view_contain);
        // Two loads of the exchange list, the first open and the refresh, yet one panel of each
        // kind: a reload reuses the panels instead of adding more.
        assertEquals(2, count("GET /exchange"));
        assertEquals(1, childrenOf(panels, TaskExchangeView.class));
        assertEquals(1, childrenOf(panels, TaskDailyView.class));
    }

    @Test
    public void chipsAddUpAndAProductIsExchangedOnceTheIdentityIsBound() throws InterruptedException {
        NewMainActivity main = AppRun.startWithFullAccount().get();
        View tab = openTaskTab(main);

        // The one-time task gives five earphone chips: the coupon dialog, the row gone, the chips on the product.
        row(tab, R.id.task_list, 1).findViewById(R.id.task_button).performClick();
        Dialog coupon = latestDialog(MessageDialog.class);
        assertEquals(main.getString(R.string.task_reward_coupon, "新人领耳机碎片", 5), text(coupon.getWindow().getDecorView(), R.id.tv_coin_count));
        // The chips show on the second product, which needs five, so its button becomes clickable
        // at 5/5.
        waitFor(() -> "5/5".equals(text(row(tab, R.id.task_exchange_list, 1), R.id.progress)));
        assertTrue(row(tab, R.id.task_exchange_list, 1).findViewById(R.id.chip_btn).isClickable());

        // Not exchangeable as the server last said: its message, one button.
        row(tab, R.id.task_exchange_list, 1).findViewById(R.id.chip_btn).performClick();
        Dialog notice = latestDialog(ConfirmDialog.class);
        assertEquals("碎片不足", text(notice.getWindow().getDecorView(), R.id.mTvMessage));
        notice.findViewById(R.id.mTvConfirm).performClick();

        // Enough chips but no identity: binding is offered.
        refreshTaskTab(main, tab);
        row(tab, R.id.task_exchange_list, 1).findViewById(R.id.chip_btn).performClick();
        Dialog bind = latestDialog(ConfirmDialog.class);
        assertEquals("请先完善兑换信息", text(bind.getWindow().getDecorView(), R.id.mTvMessage));
        bind.findViewById(R.id.mTvConfirm).performClick();
        // The bind page is started from the activity, so it is read from the activity's shadow.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(BindWXActivity.class.getName(), started.getComponent().getClassName());

        WithDrawViewModel withdraw = new ViewModelProvider(main).get(WithDrawViewModel.class);
        // Binding goes through the same view model the bind page would use, and its LiveData
        // result must report success.
        assertTrue(valueOf(withdraw.bindAccount(main, "110101199001011234", "张三", "zhangsan", "张三")).isSuccess());
        refreshTaskTab(main, tab);
        row(tab, R.id.task_exchange_list, 1).findViewById(R.id.chip_btn).performClick();
        // Four GETs: the first open, the refreshes after the notice and after the binding, and one
        // more after the POST.
        waitFor(() -> count("POST /exchange") == 1 && count("GET /exchange") == 4);
        // The exchange spends the five chips, so the progress drops to 0/5.
        waitFor(() -> "0/5".equals(text(row(tab, R.id.task_exchange_list, 1), R.id.progress)));
        assertEquals(main.getString(R.string.withdraw_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dailyTasksClaimAPendingRewardAndOpenAnUnfinishedTasksTarget() throws InterruptedException {
        NewMainActivity main = AppRun.startWithFullAccount().get();
        View tab = openTaskTab(main);
        long gold = UserLiveData.getAccount().gold;

        View login = row(tab, R.id.task_list, 0);
        // A pending reward shows the receive text on the login row.
        assertEquals(main.getString(R.string.receive_gold_coin), text(login, R.id.task_button));
        login.findViewById(R.id.task_button).performClick();
        Dialog reward = latestDialog(MessageDialog.class);
        assertEquals(main.getString(R.string.task_reward_gold, 50), text(reward.getWindow().getDecorView(), R.id.tv_coin_count));
        // The claim names its task in the query, which `count` matches exactly here.
        assertTrue(count("POST /AUTH_TASK_V2?task_key=DAILY_LOGIN") == 1);
        assertEquals(gold + 50, UserLiveData.getAccount().gold);
        waitFor(() -> main.getString(R.string.daily_finished).equals(text(row(tab, R.id.task_list, 0), R.id.task_button)));
        // Once claimed, the row shows the finished text and can no longer be tapped.
        assertFalse(row(tab, R.id.task_list, 0).findViewById(R.id.task_button).isClickable());

        // Row 3 is the unfinished share task, whose button opens its target instead of claiming.
        View share = row(tab, R.id.task_list, 3);
        assertEquals("去分享", text(share, R.id.task_button));
        share.findViewById(R.id.task_button).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(ShareActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusedClaimCanBeTriedAgainAndOneTimeTasksClaimedTogetherEachLeaveTheList() throws InterruptedException {
        NewMainActivity main = AppRun.startWithFullAccount().get();
        View tab = openTaskTab(main);
        // The real token is kept so it can be restored after the refused claim.
        String token = UserLiveData.currentUser.acctk;
        UserLiveData.currentUser.acctk = "expired"; // the server refuses the claim
        View login = row(tab, R.id.task_list, 0).findViewById(R.id.task_button);
        login.performClick();
        waitFor(() -> "领取失败".equals(ShadowToast.getTextOfLatestToast()));
        // A refused claim leaves the button clickable, so it can be tried again.
        assertTrue(login.isClickable());
        UserLiveData.currentUser.acctk = token;

        // The chip (row 1) and the gold (row 4) are both tapped before the main thread runs the chip's answer.
        row(tab, R.id.task_list, 1).findViewById(R.id.task_button).performClick();
        // Polls for at most 500 × 10 ms until the server has seen the chip claim, then waits 300
        // ms more before tapping the gold row.
        for (int i = 0; i < 500 && count("POST /AUTH_TASK_V2?task_key=NEW_USER_CHIP") == 0; i++) {
            Thread.sleep(10);
        }
        Thread.sleep(300);
        row(tab, R.id.task_list, 4).findViewById(R.id.task_button).performClick();
        // Five rows drop to three, so both one-time rows left the list.
        waitFor(() -> ((List<?>) adapterData(tab, R.id.task_list)).size() == 3);
        // One more simulated second, then the count is checked again so a late update cannot bring
        // back a row.
        idle(Duration.ofSeconds(1));
        assertEquals(3, ((List<?>) adapterData(tab, R.id.task_list)).size());
        assertEquals("每日登录", text(row(tab, R.id.task_list, 0), R.id.task_desc));
        assertEquals("分享好友", text(row(tab, R.id.task_list, 2), R.id.task_desc));
    }

    @Test
    public void aLotteryActionDrawsOnceThoughTheScreenIsRebuilt() throws InterruptedException {
        ActivityController<NewMainActivity> start = AppRun.startWithFullAccount();
        // The first controller is torn down before the second start, so only one main screen runs.
        start.pause().stop().destroy(); // the main screen opened again, now with the action
        ActivityController<NewMainActivity> main = Robolectric.buildActivity(NewMainActivity.class,
                new Intent(start.get(), NewMainActivity.class).putExtra("action", "action_lottery")).setup();
        openTaskTab(main.get());
        // Drawing sends either a GET or a POST to "/exchangeLottery"; exactly one request must
        // appear.
        waitFor(() -> count("GET /exchangeLottery") + count("POST /exchangeLottery") == 1);
        // `recreate` rebuilds the activity from the same intent, so the action extra is still
        // present.
        main.recreate();
        waitFor(() -> main.get().getSupportFragmentManager().findFragmentByTag("TASK") != null
                && main.get().getSupportFragmentManager().findFragmentByTag("TASK").getView() != null);
        // Simulated time, real sleep and more simulated time give a second draw request every
        // chance to arrive before the count.
        idle(Duration.ofSeconds(2));
        Thread.sleep(500);
        idle(Duration.ofSeconds(1));
        assertEquals(1, count("GET /exchangeLottery") + count("POST /exchangeLottery"));
        // This controller is not in `centerRun`, so the test destroys it itself.
        main.pause().stop().destroy();
    }

    @Test
    public void taskCenterFillsItsSectionsAndARefreshAddsNone() throws InterruptedException {
        TaskCenterActivity center = openTaskCenter();
        View sign = center.findViewById(R.id.task_sign);
        assertEquals("-青铜-", text(sign, R.id.tv_dan_grading));
        assertEquals("120 每小时", text(sign, R.id.tv_offline_income));
        assertEquals("距离下次提现机会，还需答对5道题目", text(center.getWindow().getDecorView(), R.id.tv_lottery_rate));
        assertEquals("每日登录", text(row(center.getWindow().getDecorView(), R.id.task_list, 0), R.id.task_desc));

        Object before = adapterData(center.getWindow().getDecorView(), R.id.task_list);
        // Pausing and resuming reloads the center, which the new data list identity below
        // confirms.
        centerRun.pause().resume();
        waitFor(() -> adapterData(center.getWindow().getDecorView(), R.id.task_list) != before);
        ViewGroup sections = center.findViewById(R.id.group_view);
        // Two loads of "/AUTH_TASK"; "/AUTH_TASK_V2" is not counted because the prefix must be
        // followed by "?".
        assertEquals(2, count("GET /AUTH_TASK"));
        // One section of each kind after the reload: the sections are reused, not added again.
        assertEquals(1, childrenOf(sections, TaskSingleView.class));
        assertEquals(1, childrenOf(sections, TaskProgressView.class));
        assertEquals(1, childrenOf(sections, TaskDailyView.class));
    }

    @Test
    public void offlineIncomeIsClaimedAfterTwoMinutesDoubledAfterAVideo() throws InterruptedException {
        TaskCenterActivity center = openTaskCenter();
        View claim = center.findViewById(R.id.view_update_grade);
        // An empty timer text means the offline state has not loaded yet.
        waitFor(() -> text(center.findViewById(R.id.task_sign), R.id.tv_timer).length() > 0);
        claim.performClick();
        // Before two minutes the tap only shows this toast.
        assertEquals("只有满2分钟才可领取噢", ShadowToast.getTextOfLatestToast());

        long gold = UserLiveData.getAccount().gold;
        // Both clocks move 121 s: the server's, which earns the income, and the main looper's,
        // which runs the app's timer.
        server.get().passTime(121);
        idle(Duration.ofSeconds(121));
        claim.performClick();
        DialogFragment dialog = offlineDialog(center);
        assertEquals("获得4金币", text(dialog.requireView(), R.id.tv_coin_count));
        dialog.requireView().findViewById(R.id.view_obtain).performClick();
        // The plain claim posts `doubled=0`; the GET count rises as the center reloads the offline
        // income after the claim.
        waitFor(() -> count("POST /ACCOUNT_OFFLINE?doubled=0") == 1 && count("GET /ACCOUNT_OFFLINE") >= 3);
        waitFor(() -> UserLiveData.getAccount().gold == gold + 4);

        // A quarter of an hour on: a video first, then the doubled reward.
        server.get().passTime(1000);
        idle(Duration.ofSeconds(1000));
        claim.performClick();
        DialogFragment doubled = offlineDialog(center);
        assertEquals("获得32金币", text(doubled.requireView(), R.id.tv_coin_count));
        doubled.requireView().findViewById(R.id.view_obtain).performClick();
        waitFor(() -> count("POST /ACCOUNT_OFFLINE?doubled=1") == 1 && count("GET /ACCOUNT_OFFLINE") >= 5);
        // The account rises by 64, twice the 32 shown in the dialog, on top of the earlier 4.
        waitFor(() -> UserLiveData.getAccount().gold == gold + 4 + 64);
    }

    /**
     * The dialog is added under its class name and is returned only once it has a view.
     */
    private static DialogFragment offlineDialog(TaskCenterActivity center) throws InterruptedException {
        waitFor(() -> center.getSupportFragmentManager().findFragmentByTag(OfflineRewardDialog.class.getName()) != null
                && ((DialogFragment) center.getSupportFragmentManager().findFragmentByTag(OfflineRewardDialog.class.getName())).getView() != null);
        return (DialogFragment) center.getSupportFragmentManager().findFragmentByTag(OfflineRewardDialog.class.getName());
    }

    @Test
    public void rankTableShowsTheIncomePerHourOfEachGrade() throws InterruptedException {
        TaskCenterActivity center = openTaskCenter();
        // Tapping the grade icon opens the rank table dialog.
        center.findViewById(R.id.iv_dan_grading).performClick();
        Dialog rank = latestDialog(RankDialog.class);
        RecyclerView rows = rank.findViewById(R.id.rv_rank);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        // The row at position 1 is created and bound by hand, so no layout of the dialog is
        // needed; the raw cast lets `bindViewHolder` take a holder from a wildcard-typed adapter.
        RecyclerView.ViewHolder silver = rows.getAdapter().createViewHolder(rows, rows.getAdapter().getItemViewType(1));
        ((RecyclerView.Adapter) rows.getAdapter()).bindViewHolder(silver, 1);
        assertEquals("白银", text(silver.itemView, R.id.tv_name));
        assertEquals("120-240/小时", text(silver.itemView, R.id.tv_user_encode));
    }

    /** Draws a card's lottery: the wheel turns to its result, and the result's dialog shows. */
    private static Dialog draw(View card) throws InterruptedException {
        // Kept so a dialog from an earlier draw is never taken as this draw's result.
        Dialog before = ShadowDialog.getLatestDialog();
        card.findViewById(R.id.tv_action).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void lotteryCardsDrawAWithdrawalThenGoldAndWithdraw() throws InterruptedException {
        AppRun.startWithFullAccount();
        // Ten right answers before the center opens, so both lottery cards are there to draw.
        answerRight(10);
        TaskCenterActivity center = taskCenter();
        ViewGroup cards = center.findViewById(R.id.lottery_view_list);
        waitFor(() -> cards.getChildCount() == 2);
        View cash = cards.getChildAt(0), gold = cards.getChildAt(1);
        assertEquals("抽奖", text(cash, R.id.tv_action));

        // First draw: a withdrawal of 0.3 yuan.
        Dialog withdrawal = draw(cash);
        assertEquals("可提现0.3元", text(withdrawal.getWindow().getDecorView(), R.id.mTvMessage));
        assertEquals("立即提现", text(cash, R.id.tv_action));
        // After the withdrawal draw the cash card changes to its withdraw action.
        assertEquals("当前可以提现0.3元", text(cash, R.id.tv_tips));
        withdrawal.findViewById(R.id.mTvConfirm).performClick();

        // Second draw: 100 gold, the card gone.
        long before = UserLiveData.getAccount().gold;
        Dialog coins = draw(gold);
        assertEquals("获得金币100", text(coins.getWindow().getDecorView(), R.id.mTvMessage));
        // The gold card leaves the list once it is drawn.
        assertNull(gold.getParent());
        coins.findViewById(R.id.mTvConfirm).performClick();
        // The gold is already updated when the confirm tap returns, so no wait is needed.
        assertEquals(before + 100, UserLiveData.getAccount().gold);

        cash.findViewById(R.id.tv_action).performClick();
        waitFor(() -> "提现成功".equals(ShadowToast.getTextOfLatestToast()));
        // The withdrawal tap sends one POST to "/LOTTERY".
        assertEquals(1, count("POST /LOTTERY"));
    }

    @Test
    public void aReachedChallengeMilestoneGivesItsRewardAfterTheVideo() throws Exception {
        AppRun.startWithFullAccount();
        // Three right answers reach the first milestone, so its marker can be claimed and the
        // second shows its level.
        answerRight(3);
        TaskCenterActivity center = taskCenter();
        ViewGroup markers = center.findViewById(R.id.back_view);
        // The markers go where the bar drew its marks. The host's canvas only records draws, so the
        // bar's own drawing runs here, and the frame's draw listeners after it, as on a phone.
        View bar = center.findViewById(R.id.group_progress).findViewById(R.id.seek_bar);
        Method onDraw = View.class.getDeclaredMethod("onDraw", Canvas.class);
        onDraw.setAccessible(true);
        // `invoke` dispatches to the bar's own override of the protected `onDraw`, which is why
        // `setAccessible` is needed on View's method.
        onDraw.invoke(bar, new Canvas());
        // Runs the view tree's draw listeners, which place the milestone markers.
        bar.getViewTreeObserver().dispatchOnDraw();
        waitFor(() -> markers.getChildCount() == 2);
        TextView first = markers.getChildAt(0).findViewById(R.id.tv_button);
        assertEquals("可领取", first.getText().toString());
        assertEquals("10关", text(markers.getChildAt(1), R.id.tv_button));
        long gold = UserLiveData.getAccount().gold;

        // No ad to watch: no reward, and the button can be tapped again.
        TTAdSdk.noAdFor().add("YOUR_TT_AD_PLACE_ID");
        // The list of places without ads is cleared in the finally block, so later tests get their
        // videos again.
        try {
            first.performClick();
            waitFor(first::isClickable);
        } finally {
            TTAdSdk.noAdFor().clear();
        }
        // Without a video no claim is sent at all.
        assertEquals(0, count("POST /AUTH_TASK?task_key=CHALLENGE_3"));

        first.performClick();
        Dialog reward = latestDialog(MessageDialog.class);
        assertEquals("获得100金币", text(reward.getWindow().getDecorView(), R.id.tv_coin_count));
        // With the video watched, exactly one claim for the third-level milestone is sent.
        assertEquals(1, count("POST /AUTH_TASK?task_key=CHALLENGE_3"));
        assertEquals(gold + 100, UserLiveData.getAccount().gold);
        // The marker's text changes to the claimed state.
        assertEquals("已领取", first.getText().toString());
    }

    @Test
    public void aShareWhileTheTaskCenterIsOpenGivesTheDailyShareGold() throws InterruptedException {
        TaskCenterActivity center = openTaskCenter();
        long gold = UserLiveData.getAccount().gold;
        // The daily share task opens the share screen, which tells of a share once its card is sent.
        row(center.getWindow().getDecorView(), R.id.task_list, 3).findViewById(R.id.task_button).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(ShareActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // The host's canvas cannot draw the card it sends, so the share is told here as the screen tells it.
        EventBus.getDefault().post(new ShareCompleteEvent());

        Dialog reward = latestDialog(MessageDialog.class);
        assertEquals("获得30金币", text(reward.getWindow().getDecorView(), R.id.tv_coin_count));
        assertEquals(1, count("POST /AUTH_TASK?task_key=DAILY_SHARE"));
        // The share's reward of 30 gold is counted on the account, not only shown in the dialog.
        assertEquals(gold + 30, UserLiveData.getAccount().gold);
    }
}
