/*
 * Drives the login flows on top of the StandInServer rule, whose handler records each request path
 * in requests. A visitor opens WeChatLoginActivity from the home screen's head, and WeChat's
 * answer is simulated by building WXEntryActivity from the intent the login page started. A new
 * account is then sent to PhoneLoginActivity to bind a phone, while a known one is stored as a
 * full login. The helpers fix the order the steps need: open the page, tick the box, click after
 * the debounce, then build the next activity from nextStarted. Results are read from
 * UserLiveData.isAdmin and the "account_info" entry in KvStore.
 */
package cn.lannenia.mars.ui.login;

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
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import app.api.Endpoints;
import app.info.UserLiveData;
import app.util.KvStore;
import app.util2.RouterUtils;
import cn.lannenia.mars.AppRun;
import cn.lannenia.mars.R;
import cn.lannenia.mars.StandInServer;
import cn.lannenia.mars.WebViewActivity;
import cn.lannenia.mars.bean.UserInfo;
import cn.lannenia.mars.dialog.UserPrivacyDialog;
import cn.lannenia.mars.ui.main.NewMainActivity;
import cn.lannenia.mars.ui.splash.SplashActivity;
import cn.lannenia.mars.wxapi.WXAuthEvent;
import cn.lannenia.mars.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login from the app's start: WeChat, binding a phone after it, phone login, and the agreement pages. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The server handler adds from its own thread while the test thread reads, which is why a
     * copy-on-write list is used.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    @Rule
    public final StandInServer server = new StandInServer(exchange -> requests.add(exchange.getRequestURI().getPath()));

    @After
    public void endTheLastClick() {
        shadowOf(Looper.getMainLooper()).idle(); // the last click's debounce ends before the next test
    }

    /** The login page, as the home screen's head opens it for a visitor. */
    private static ActivityController<WeChatLoginActivity> openLoginFromHead(NewMainActivity main) throws InterruptedException {
        main.findViewById(R.id.view_head).performClick();
        Intent intent = nextStarted(main);
        assertEquals(WeChatLoginActivity.class.getName(), intent.getComponent().getClassName());
        // Builds the page from the exact intent the head sent, so any extras it carries reach the
        // activity.
        return Robolectric.buildActivity(WeChatLoginActivity.class, intent).setup();
    }

    /** Ticks the box and signs in through WeChat; WeChat answers through the app's WXEntryActivity. */
    private static void signInWithWeChat(WeChatLoginActivity login) throws InterruptedException {
        // Without the tick, the WeChat click only shows tvNotice and starts nothing, as the first
        // test checks.
        login.rbPrivacy.setChecked(true);
        click(login.findViewById(R.id.view_wechat));
        // The intent the login page started is handed straight to WXEntryActivity, so the answer
        // returns through the app's own entry path; setup runs it before this returns.
        Robolectric.buildActivity(WXEntryActivity.class, nextStarted(login)).setup();
    }

    /** A click after the last one's debounce (ButterKnife's) has passed. */
    private static void click(View view) {
        // Idling runs the pending main-looper task that ends the previous click's debounce;
        // without it, a second click in the same test could be ignored.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    private static ClickableSpan link(TextView text, int index) {
        // Casts to Spanned, so the view must hold styled text; an index past the number of
        // ClickableSpans throws ArrayIndexOutOfBoundsException.
        return ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[index];
    }

    @Test
    public void weChatLoginNeedsTheBoxAndSendsANewAccountToBindAPhone() throws InterruptedException {
        WeChatLoginActivity login = openLoginFromHead(AppRun.startAsVisitor().get()).get();
        // A plain performClick is enough because it is the first click on this page.
        login.findViewById(R.id.view_wechat).performClick();
        assertEquals(View.VISIBLE, login.tvNotice.getVisibility());
        // peek leaves the queue as it is; null means the unticked click started nothing.
        assertNull(shadowOf(login).peekNextStartedActivity());

        signInWithWeChat(login);
        assertEquals(View.GONE, login.tvNotice.getVisibility());
        Intent bind = nextStarted(login);
        // containsAll ignores order and repeats: the two WeChat OAuth paths and /thirdLogin must
        // each have been hit at least once.
        assertTrue(requests.containsAll(List.of("/sns/oauth2/access_token", "/sns/userinfo", "/thirdLogin")));
        assertEquals(PhoneLoginActivity.class.getName(), bind.getComponent().getClassName());
        // register=true puts the phone page into binding mode, which also requires wx_info on
        // submit (see bindingWithoutWeChatDataToasts).
        assertTrue(bind.getBooleanExtra("register", false));
        WXAuthEvent wx = bind.getParcelableExtra("wx_info");
        assertEquals("微信用户", wx.name);
        // A new WeChat account is not a full login until a phone is bound.
        assertFalse(UserLiveData.isAdmin());
        // The login page stays open waiting for the bind result; the next test shows it finishes
        // on RESULT_OK.
        assertFalse(login.isFinishing());
    }

    @Test
    public void cancelledOrFailedWeChatAnswerToasts() {
        // An empty intent is enough because onResp is called directly below.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();
        SendAuth.Resp cancelled = new SendAuth.Resp();
        // Cancel and failure are separate error codes, and each must give its own toast.
        cancelled.errCode = -2;
        entry.onResp(cancelled);
        assertEquals("取消微信登录", ShadowToast.getTextOfLatestToast());
        SendAuth.Resp failed = new SendAuth.Resp();
        failed.errCode = -1;
        entry.onResp(failed);
        assertEquals(entry.getString(R.string.wx_login_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        // An empty list proves neither answer started a token exchange with the server.
        assertTrue(requests.isEmpty());
    }

    @Test
    public void bindingAPhoneAfterWeChatStoresTheUserAndLaterWeChatLoginsAreFull() throws InterruptedException {
        ActivityController<WeChatLoginActivity> page = openLoginFromHead(AppRun.startAsVisitor().get());
        WeChatLoginActivity login = page.get();
        signInWithWeChat(login);
        Intent bindIntent = nextStarted(login);
        PhoneLoginActivity bind = Robolectric.buildActivity(PhoneLoginActivity.class, bindIntent).setup().get();
        assertEquals("手机号绑定", bind.tvTitle.getText().toString());

        bind.etPhone.setText("1380000");
        // A 7-digit number fails the phone check before any request is sent.
        bind.tvGetCode.performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        bind.etPhone.setText("13800000002");
        // click() and not performClick, because tvGetCode's earlier click is still inside its
        // debounce.
        click(bind.tvGetCode);
        waitFor(() -> "已发送，请耐心等待".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(requests.contains("/loginTicket"));
        assertFalse(bind.tvGetCode.isEnabled());
        // The countdown text is digits followed by "s", for example "59s".
        assertTrue(bind.tvGetCode.getText().toString().matches("\\d+s"));
        // 61 seconds of looper time covers the whole countdown, after which the button is enabled
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(bind.tvGetCode.isEnabled());

        bind.etCode.setText("123");
        // Three code digits leave login disabled; four enable it.
        assertFalse(bind.tvLogin.isEnabled());
        bind.etCode.setText("1234");
        assertTrue(bind.tvLogin.isEnabled());
        bind.tvLogin.performClick();
        waitFor(bind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertTrue(UserLiveData.isAdmin());
        assertEquals("13800000002", KvStore.getParcelable("account_info", UserInfo.class).user_info.base.phone);
        // Returns the bind result to the login page by hand, as the framework would when the bind
        // page closes; RESULT_OK makes the login page finish.
        shadowOf(login).receiveResult(bindIntent, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
        // The first login page is destroyed before the route opens a second one.
        page.pause().stop().destroy();

        // The same WeChat user later: a full account, stored, and the page closes.
        RouterUtils.navigate("/login/login", null);
        WeChatLoginActivity again = Robolectric.buildActivity(WeChatLoginActivity.class, nextStarted(login)).setup().get();
        // Keeps the stored acctk from before the second sign-in, so the later comparison can show
        // a new account was written.
        String bound = KvStore.getParcelable("account_info", UserInfo.class).acctk;
        signInWithWeChat(again);
        waitFor(again::isFinishing);
        assertTrue(UserLiveData.isAdmin());
        assertFalse(bound.equals(KvStore.getParcelable("account_info", UserInfo.class).acctk));
        // No bind page this time: a bound WeChat user goes straight to a full login.
        assertNull(shadowOf(again).peekNextStartedActivity());
    }

    @Test
    public void bindingWithoutWeChatDataToasts() throws InterruptedException {
        AppRun.startAsVisitor();
        // register=true without wx_info, so the binding submit has no WeChat data to send.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneLoginActivity.class).putExtra("register", true);
        PhoneLoginActivity bind = Robolectric.buildActivity(PhoneLoginActivity.class, intent).setup().get();
        bind.etPhone.setText("13800000003");
        bind.etCode.setText("1234");
        bind.tvLogin.performClick();
        assertEquals("缺少数据", ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isFinishing());
    }

    @Test
    public void phoneLoginStoresAFullAccountAndCloses() throws InterruptedException {
        WeChatLoginActivity login = openLoginFromHead(AppRun.startAsVisitor().get()).get();
        // Phone login replaces the WeChat page, which finishes as it starts PhoneLoginActivity.
        login.tvPhoneLogin.performClick();
        PhoneLoginActivity phone = Robolectric.buildActivity(PhoneLoginActivity.class, nextStarted(login)).setup().get();
        assertTrue(login.isFinishing());
        assertEquals("手机号登录", phone.tvTitle.getText().toString());
        phone.etPhone.setText("13800000004");
        // Two digits keep the login button disabled.
        phone.etCode.setText("12");
        assertFalse(phone.tvLogin.isEnabled());
        phone.etCode.setText("1234");
        phone.tvLogin.performClick();
        waitFor(phone::isFinishing);
        assertTrue(requests.contains("/phoneLogin"));
        assertTrue(UserLiveData.isAdmin());
        assertEquals("13800000004", KvStore.getParcelable("account_info", UserInfo.class).user_info.base.phone);
    }

    @Test
    public void agreementLinksOpenTheH5Pages() throws InterruptedException {
        // Built with no intent, like a first launch; setup brings up the privacy dialog.
        ActivityController<SplashActivity> first = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = first.get();
        UserPrivacyDialog privacy = (UserPrivacyDialog) ShadowDialog.getLatestDialog();
        // Span 0 of the dialog text is the agreement link; its onClick is called directly because
        // no touch is simulated.
        link(privacy.tvContent, 0).onClick(privacy.tvContent);
        Intent agreement = nextStarted(splash);
        assertEquals(Endpoints.H5Pages.agreementPage, agreement.getStringExtra("url"));
        ActivityController<WebViewActivity> page = Robolectric.buildActivity(WebViewActivity.class, agreement).setup();
        // The WebView shadow records the last loaded URL, proving WebViewActivity loads its url
        // extra.
        assertEquals(Endpoints.H5Pages.agreementPage, shadowOf(page.get().webView).getLastLoadedUrl());
        page.pause().stop().destroy();
        first.pause().stop().destroy();

        WeChatLoginActivity login = openLoginFromHead(AppRun.startAsVisitor().get()).get();
        CheckBox box = login.rbPrivacy;
        // In the checkbox text, span 1 is the privacy link.
        link(box, 1).onClick(box);
        Intent privacyPage = nextStarted(login);
        assertEquals(WebViewActivity.class.getName(), privacyPage.getComponent().getClassName());
        assertEquals(Endpoints.H5Pages.privacyPage, privacyPage.getStringExtra("url"));
    }
}
