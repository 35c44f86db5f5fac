/*
 * Robolectric tests that drive the withdraw flow from the app's start, each beginning with a full
 * account from AppRun and reaching WithDrawActivity through the task center. Screens are built by
 * hand from the intent the previous screen started, then clicked and polled with waitFor while
 * their data loads in the background. A StandInServer rule appends every request it serves to a
 * shared list, so assertions check both the views and what was asked of the server. Helpers open
 * and reload the withdraw screen, pick its first product and fake pull gestures. The teardown
 * idles the main looper between tests.
 */
package cn.lannenia.mars.ui.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static cn.lannenia.mars.AppRun.nextStarted;
import static cn.lannenia.mars.AppRun.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.login.LoginViewModel;
import app.info.UserLiveData;
import app.util2.RouterUtils;
import app.wallet.PhoneCheckDialog;
import cn.lannenia.mars.AppRun;
import cn.lannenia.mars.MainApplication;
import cn.lannenia.mars.R;
import cn.lannenia.mars.StandInServer;
import cn.lannenia.mars.dialog.BaseDialog;
import cn.lannenia.mars.ui.main.NewMainActivity;
import cn.lannenia.mars.ui.task.TaskCenterActivity;
import cn.lannenia.mars.wxapi.WXEntryActivity;
import cn.lannenia.common.pullrefresh.PullRefreshLayout;
import f.b.c.view.fragment.BaseListFragment;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Withdrawing, the coin records, identity certification and binding WeChat, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {
    /**
     * Copy-on-write, so the tests can stream over the list while the server callback is still
     * appending without a ConcurrentModificationException.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Each served request is recorded as method, space, URI, for example "GET
     * /withdraw?product_id=1", which the tests then match with contains or startsWith.
     */
    @Rule
    public final StandInServer server = new StandInServer(exchange -> requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI()));

    @After
    public void endTheLastClick() {
        shadowOf(Looper.getMainLooper()).idle(); // the last click's debounce ends before the next test
    }

    /** The withdraw screen as the task center opens it, for a full account, once it has loaded. */
    private static ActivityController<WithDrawActivity> openWithdraw(Activity from) throws InterruptedException {
        // The router's start shows up as the next activity started from the given screen, so the
        // task center is built from nextStarted(from) rather than from an intent made here.
        RouterUtils.navigate("/me/phone_check/task", null);
        TaskCenterActivity tasks = Robolectric.buildActivity(TaskCenterActivity.class, nextStarted(from)).setup().get();
        tasks.findViewById(R.id.tv_withdraw).performClick();
        Intent intent = nextStarted(tasks);
        assertEquals(WithDrawActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<WithDrawActivity> withdraw = Robolectric.buildActivity(WithDrawActivity.class, intent).setup();
        // setup only creates the screen and its products arrive later, so this waits until the
        // first row is bound before any test reads the screen.
        waitForProducts(withdraw.get());
        return withdraw;
    }

    private static void waitForProducts(WithDrawActivity withdraw) throws InterruptedException {
        RecyclerView products = withdraw.findViewById(R.id.product_list);
        // Both checks are needed: an adapter can be set before any row is laid out, and a laid-out
        // position 0 means at least one product is showing.
        waitFor(() -> products.getAdapter() != null && products.findViewHolderForAdapterPosition(0) != null);
    }

    /** Back on the withdraw screen: it loads again. */
    private static void reload(ActivityController<WithDrawActivity> withdraw) throws InterruptedException {
        RecyclerView products = withdraw.get().findViewById(R.id.product_list);
        // A reload installs a new adapter, so holding the old one lets the wait below tell fresh
        // rows apart from the stale ones.
        RecyclerView.Adapter<?> old = products.getAdapter();
        // The screen loads again on resume, as it does when a user comes back to it.
        withdraw.pause().resume();
        waitFor(() -> products.getAdapter() != old);
        waitForProducts(withdraw.get());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void pickFirstProduct(WithDrawActivity withdraw) {
        RecyclerView products = withdraw.findViewById(R.id.product_list);
        products.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    /** The status dialog's confirm button, after a click on withdraw; returns what it starts. */
    private static Intent withdrawRefused(WithDrawActivity withdraw, String confirm) throws InterruptedException {
        // The withdraw button stays disabled until a product is picked, so the click would do
        // nothing without this.
        pickFirstProduct(withdraw);
        withdraw.findViewById(R.id.tv_withdraw).performClick();
        BaseDialog dialog = (BaseDialog) ShadowDialog.getLatestDialog();
        assertEquals("没有满足条件不能提现", dialog.mTvMessage.getText().toString());
        assertEquals(confirm, dialog.mTvConfirm.getText().toString());
        // Idling lets the withdraw click's debounce end, as in the teardown, so the confirm click
        // that follows is not swallowed.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.mTvConfirm.performClick();
        // For example, a confirm button reading 去绑定 starts BindWXActivity, which the callers
        // check.
        return nextStarted(withdraw);
    }

    private static <T> T valueOf(LiveData<T> data) throws InterruptedException {
        // Polls until a value arrives, so this suits only results that are never null.
        waitFor(() -> data.getValue() != null);
        return data.getValue();
    }

    /** A pull on the list: down from its top (dy > 0) or up from its end (dy < 0). */
    private static void pull(PullRefreshLayout layout, int dy) {
        long now = SystemClock.uptimeMillis();
        // With dy = 300 the finger goes down at y 50 and moves to 350. With dy = -300 it starts at
        // 350, near the end, and moves up to 50.
        int from = dy > 0 ? 50 : 350;
        // All four events share one timestamp and one x, so the layout reads the gesture only from
        // the change in y.
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, from, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, from + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, from + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, from + dy, 0));
    }

    @Test
    public void withdrawShowsTheAccountAndWithdrawsOnceTheStatusIsSuccess() throws InterruptedException {
        // The full account starts with 1000 coins and WeChat not yet bound. The list shows 2
        // products.
        ActivityController<WithDrawActivity> controller = openWithdraw(AppRun.startWithFullAccount().get());
        WithDrawActivity withdraw = controller.get();
        assertEquals("绑定微信", text(withdraw, R.id.tv_certified_status));
        assertEquals("1000", text(withdraw, R.id.tv_my_coin_count));
        assertEquals("约等于0.0元", text(withdraw, R.id.tv_my_coin_rmb));
        assertEquals("满0.3元可提现", text(withdraw, R.id.tv_withdraw_rule));
        assertEquals(2, ((RecyclerView) withdraw.findViewById(R.id.product_list)).getAdapter().getItemCount());
        // Nothing is picked yet, so withdrawing is off.
        assertFalse(withdraw.findViewById(R.id.tv_withdraw).isEnabled());

        // Not SUCCESS: the reason, and the way out (WeChat not bound yet).
        Intent wayOut = withdrawRefused(withdraw, "去绑定");
        assertTrue(withdraw.findViewById(R.id.tv_withdraw).isEnabled());
        assertEquals(BindWXActivity.class.getName(), wayOut.getComponent().getClassName());
        // A refused withdraw never reaches the server: no request carrying a product_id was
        // recorded.
        assertFalse(requests.stream().anyMatch(r -> r.contains("product_id")));

        // With WeChat bound and the identity certified the product's status is SUCCESS.
        WithDrawViewModel model = new ViewModelProvider(withdraw).get(WithDrawViewModel.class);
        // Binds through the view model directly rather than through the binding screens; the
        // LiveData result has to report success.
        assertTrue(valueOf(model.bindAccount(withdraw, "110101199003071234", "张三", "wx_account", "微信用户")).success);
        // The status label is only read on load, so the screen must reload before it shows the
        // certification.
        reload(controller);
        assertEquals("身份信息已认证", text(withdraw, R.id.tv_certified_status));
        pickFirstProduct(withdraw);
        withdraw.findViewById(R.id.tv_withdraw).performClick();
        // A successful withdraw shows a PhoneCheckDialog, added under its class name as the tag.
        waitFor(() -> withdraw.getSupportFragmentManager().findFragmentByTag(PhoneCheckDialog.class.getName()) != null);
        assertTrue(requests.contains("GET /withdraw?product_id=1"));
        // The first product costs 30 coins, so the balance goes from 1000 to 970 once the screen
        // reloads after the withdraw.
        waitFor(() -> text(withdraw, R.id.tv_my_coin_count).equals("970"));
        // Reloaded with nothing picked: nothing to withdraw until a product is picked again.
        assertFalse(withdraw.findViewById(R.id.tv_withdraw).isEnabled());
        pickFirstProduct(withdraw);
        assertTrue(withdraw.findViewById(R.id.tv_withdraw).isEnabled());

        DialogFragment done = (DialogFragment) withdraw.getSupportFragmentManager().findFragmentByTag(PhoneCheckDialog.class.getName());
        // The dialog's obtain view leads back to the task center.
        done.requireView().findViewById(R.id.view_obtain).performClick();
        assertEquals(TaskCenterActivity.class.getName(), nextStarted(withdraw).getComponent().getClassName());
    }

    @Test
    public void coinRecordsPageByTwentyAndShowTheEmptyView() throws InterruptedException {
        WithDrawActivity withdraw = openWithdraw(AppRun.startWithFullAccount().get()).get();
        // A tap on the coin count opens the coin records.
        withdraw.findViewById(R.id.tv_my_coin).performClick();
        CoinRecordActivity records = Robolectric.buildActivity(CoinRecordActivity.class, nextStarted(withdraw)).setup().get();
        RecyclerView list = records.findViewById(R.id.rv_list);
        waitFor(() -> requests.stream().anyMatch(r -> r.startsWith("GET /withdrawFlows?")));
        // With no records the adapter holds a single item, the empty view, rather than zero items.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        View empty = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("金币记录", text(records, R.id.tv_title));
        assertEquals("1000", text(records, R.id.tv_coin_count));

        // 21 withdrawals: a first page of 20 on refresh, the 21st on loading more.
        WithDrawViewModel model = new ViewModelProvider(withdraw).get(WithDrawViewModel.class);
        valueOf(model.bindAccount(withdraw, "110101199003071234", "张三", "wx_account", "微信用户"));
        // Each loadProductById for product 1 is one 30-coin withdrawal, so 21 calls leave 21
        // records, one more than a page.
        for (int i = 0; i < 21; i++) {
            assertTrue(valueOf(model.loadProductById(withdraw, 1)).success);
        }
        PullRefreshLayout refresh = records.findViewById(R.id.pull_refresh);
        // Pulling down from the top refreshes, which asks for page 1 with size 20.
        pull(refresh, 300);
        waitFor(() -> list.getAdapter().getItemCount() == 20 && list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("提现0.3元", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // Each row shows the withdrawal's coin cost, matching the 30 coins taken per withdraw.
        assertEquals("-30", ((TextView) row.findViewById(R.id.tv_count)).getText().toString());
        // Times are shown to the minute, as year-month-day hour:minute.
        assertTrue(((TextView) row.findViewById(R.id.tv_time)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertTrue(requests.stream().anyMatch(r -> r.startsWith("GET /withdrawFlows?") && r.contains("page=1") && r.contains("size=20")));

        // An upward pull counts as loading more only once the list cannot scroll further down.
        list.scrollToPosition(19);
        waitFor(() -> !list.canScrollVertically(1));
        // Loading more first fails (the session is refused), then is pulled again and asks for the same page.
        BaseListFragment<?, ?> fragment = (BaseListFragment<?, ?>) records.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BaseListFragment).findFirst().get();
        String token = UserLiveData.currentUser.acctk;
        // The server refuses the changed token, so the next load-more fails.
        UserLiveData.currentUser.acctk = "expired";
        pull(refresh, -300);
        // The fragment's loading flag clears once the failed request has settled, so the token can
        // be put back.
        waitFor(() -> !fragment.loading);
        UserLiveData.currentUser.acctk = token;
        // Clearing the log leaves only the retry's requests for the check at the end.
        requests.clear();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1); // below the failure's footer
        waitFor(() -> !list.canScrollVertically(1));
        pull(refresh, -300);
        waitFor(() -> list.getAdapter().getItemCount() >= 21);
        assertEquals(21, list.getAdapter().getItemCount());
        // Every records request after the failure asked for page 2, so the failed load did not
        // advance the page and the retry brought the 21st row.
        assertTrue(requests.toString(), requests.stream().allMatch(r -> !r.startsWith("GET /withdrawFlows?") || r.contains("page=2")));
    }

    @Test
    public void certificationNeedsNameAndIdThenShowsTheIdMasked() throws InterruptedException {
        ActivityController<WithDrawActivity> controller = openWithdraw(AppRun.startWithFullAccount().get());
        WithDrawActivity withdraw = controller.get();
        // The WeChat row opens the safety certification screen.
        withdraw.findViewById(R.id.weixin_view).performClick();
        Intent opened = nextStarted(withdraw);
        opened.removeExtra("bind_info"); // as a tap sends it before the page's account has come
        ActivityController<SafetyCertificateActivity> first = Robolectric.buildActivity(SafetyCertificateActivity.class, opened).setup();
        SafetyCertificateActivity safety = first.get();
        assertEquals("安全认证", text(safety, R.id.tv_title));
        View confirm = safety.findViewById(R.id.tv_confirm);
        assertFalse(confirm.isEnabled());
        // performClick runs the listener even on a disabled view, so the empty-field checks are
        // reached in order: the name first, then the ID number.
        confirm.performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) safety.findViewById(R.id.et_name)).setText("张三");
        confirm.performClick();
        assertEquals("请输入身份证", ShadowToast.getTextOfLatestToast());
        ((EditText) safety.findViewById(R.id.et_id_card)).setText("110101199003071234");
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        // On success the screen finishes itself with RESULT_OK, after a success toast.
        waitFor(safety::isFinishing);
        assertEquals("身份认证成功", ShadowToast.getTextOfLatestToast());
        // The field keeps the number as typed while this screen finishes; it is masked only when
        // the screen is opened again.
        assertEquals("110101199003071234", text(safety, R.id.et_id_card));
        assertEquals(Activity.RESULT_OK, shadowOf(safety).getResultCode());
        first.pause().stop().destroy();

        reload(controller);
        // Certified but WeChat still unbound, so the status label still asks for binding.
        assertEquals("绑定微信", text(withdraw, R.id.tv_certified_status));
        withdraw.findViewById(R.id.weixin_view).performClick();
        SafetyCertificateActivity again = Robolectric.buildActivity(SafetyCertificateActivity.class, nextStarted(withdraw)).setup().get();
        EditText id = again.findViewById(R.id.et_id_card);
        // The 18-digit number keeps its first 4 and last 4 digits, with the middle 10 replaced by
        // asterisks.
        assertEquals("1101**********1234", id.getText().toString());
        assertEquals("张三", text(again, R.id.et_name));
        // A certified identity cannot be edited: the ID field takes no focus and the confirm
        // button is gone.
        assertFalse(id.isFocusable());
        assertEquals(View.GONE, again.findViewById(R.id.tv_confirm).getVisibility());
    }

    @Test
    public void bindingWeChatSucceedsOnceAndAnErrorReturnsCancelled() throws InterruptedException {
        NewMainActivity main = AppRun.startWithFullAccount().get();
        WithDrawActivity withdraw = openWithdraw(main).get();
        // The refused withdraw's confirm starts BindWXActivity, and setting it up starts the
        // WeChat authorization right away.
        ActivityController<BindWXActivity> bind = Robolectric.buildActivity(BindWXActivity.class, withdrawRefused(withdraw, "去绑定")).setup();
        Intent auth = nextStarted(bind.get());
        BindWXActivity turned = bind.get();
        bind.recreate(); // turned while WeChat is in front: WeChat is not asked twice, and the old screen hears nothing
        assertNull(shadowOf(bind.get()).peekNextStartedActivity());
        assertFalse(EventBus.getDefault().isRegistered(turned));
        // Setting up WXEntryActivity with the authorization intent delivers its result to the
        // binding screen that is in front.
        Robolectric.buildActivity(WXEntryActivity.class, auth).setup();
        waitFor(bind.get()::isFinishing);
        assertEquals(bind.get().getString(R.string.bind_success), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(bind.get()).getResultCode());
        assertEquals(1, requests.stream().filter("POST /withdraw"::equals).count()); // bound once, by the screen in front
        bind.pause().stop().destroy();

        // Another player binding the same WeChat: the server refuses, from the certification screen's button.
        LoginViewModel login = new ViewModelProvider(MainApplication.getInstance()).get(LoginViewModel.class);
        long first = UserLiveData.getUid();
        // Logging in with another phone switches players, and the changed uid proves it.
        assertTrue(valueOf(login.loginWithPhone("13800000009", "1234")).success);
        assertTrue(UserLiveData.getUid() != first);
        WithDrawActivity other = openWithdraw(main).get();
        other.findViewById(R.id.weixin_view).performClick();
        SafetyCertificateActivity safety = Robolectric.buildActivity(SafetyCertificateActivity.class, nextStarted(other)).setup().get();
        // The certification screen's own bind button goes through the same WeChat authorization.
        View button = safety.findViewById(R.id.tv_button_bind);
        button.performClick();
        // This WeChat is already bound to the first player, so the server refuses it.
        Robolectric.buildActivity(WXEntryActivity.class, nextStarted(safety)).setup();
        waitFor(() -> "该微信已绑定其他账号".equals(ShadowToast.getTextOfLatestToast()));
        // A refused bind ends the screen with RESULT_CANCELED and leaves the bind button showing,
        // so the player can try again.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(safety).getResultCode());
        assertEquals(View.VISIBLE, button.getVisibility());
    }
}
