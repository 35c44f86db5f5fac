/*
 * Calls ApiClient against StandInServer and checks both what the server receives and what comes
 * back. Each exchange adds its headers to received and its "path body" to bodies, so the test can
 * pair a request's headers with its body by position. result() and error() subscribe a
 * TestObserver, pump the main looper until the call ends, and unwrap the value or the
 * ApiException. login() signs in as a visitor and publishes the user through UserLiveData. Later
 * calls in the same test carry that user's auth token.
 */
package app.net.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.api.Endpoints;
import app.api.ParamsBuilder;
import app.info.UserLiveData;
import app.net.callback.EmptyCallback;
import app.net.exception.ApiException;
import app.network.SignInterceptor;
import cn.lannenia.mars.AppRun;
import cn.lannenia.mars.MainApplication;
import cn.lannenia.mars.StandInServer;
import cn.lannenia.mars.bean.SingleModeQuestion;
import cn.lannenia.mars.bean.UserInfo;
import cn.lannenia.mars.bean.config.RootConfigBean;
import com.sun.net.httpserver.Headers;
import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's client against the stand-in game server, on the port the app's API setting names. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private final ApiClient client = ApiClient.getInstance();
    private final List<Headers> received = new CopyOnWriteArrayList<>();
    private final List<String> bodies = new CopyOnWriteArrayList<>();
    @Rule
    public final StandInServer server = new StandInServer(exchange -> {
        received.add(exchange.getRequestHeaders());
        // The headers are recorded first, then withBodies records the path and body of the same
        // exchange.
        AppRun.withBodies(bodies).accept(exchange);
    });

    /** Results come on the main looper, which Robolectric keeps paused until idled. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Makes up to 1000 rounds of 10 ms, about ten seconds. If the condition is still false
        // after that, the assertion fails with "no answer".
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    private static <T> T result(Observable<T> call) throws InterruptedException {
        TestObserver<T> observer = call.test();
        waitFor(() -> observer.valueCount() + observer.errorCount() > 0);
        // Errors are checked before the value is read, so a failed call reports its own error
        // rather than an index failure.
        observer.assertNoErrors();
        return observer.values().get(0);
    }

    private static ApiException error(Observable<?> call) throws InterruptedException {
        TestObserver<?> observer = call.test();
        waitFor(() -> observer.errorCount() > 0 || observer.valueCount() > 0);
        observer.assertNoValues();
        // An error that is not an ApiException makes this cast fail.
        return (ApiException) observer.errors().get(0);
    }

    private UserInfo login() throws InterruptedException {
        // Visitor login with a device id in the body. The returned user carries acctk and a
        // non-zero uid.
        UserInfo user = result(client.request(Endpoints.visitorLogin, "{\"type\":\"LOGIN\",\"visitor\":{\"df_id\":\"device-1\"}}",
                null, new ResponseType<>(UserInfo.class)));
        UserLiveData.setUserInfo(user);
        return user;
    }

    @Test
    public void postAndGetCarryTheSignedHeadersAndComeBackAsBeans() throws InterruptedException {
        UserInfo user = login();
        assertFalse(user.acctk.isEmpty());
        assertTrue(user.user_info.base.uid != 0);

        // playerStart answers with a question and the account. A fresh visitor has 1000 gold, and
        // the question has four options.
        SingleModeQuestion question = result(client.request(Endpoints.playerStart, new ParamsBuilder().put("special", "").getParams(),
                new ResponseType<>(SingleModeQuestion.class)));
        assertEquals(1000, question.account.gold);
        assertEquals(4, question.question.options.size());

        // Index 0 is the login and index 1 is playerStart. Both carry app_sign, and the second's
        // must be 32 lowercase hex characters.
        Headers get = received.get(1);
        assertEquals(user.acctk, get.getFirst("auth_token"));
        assertEquals("YOUR_PLATFORM_ID", get.getFirst("app_key"));
        assertEquals("SEASON", get.getFirst("strategy"));
        assertTrue(get.getFirst("app_sign"), get.getFirst("app_sign").matches("[0-9a-f]{32}"));
        assertNotNull(received.get(0).getFirst("app_sign"));
    }

    @Test
    public void serverStatusesBecomeApiExceptions() throws InterruptedException {
        // Before login, userInfo fails with code 1004 and the server's message text.
        ApiException notSignedIn = error(client.request(Endpoints.userInfo, null, new ResponseType<>(UserInfo.class)));
        assertEquals(1004, notSignedIn.getCode());
        assertEquals("请先登录", notSignedIn.getMessage());

        login();
        // Asking for a 5000-gold cost with only 1000 gold fails with code 1001 and the server's
        // message text.
        ApiException poor = error(client.request(Endpoints.playerAgain, "{\"type\":\"COST\",\"cost_gold\":5000,\"id\":1}",
                null, new ResponseType<>(SingleModeQuestion.class)));
        assertEquals(1001, poor.getCode());
        assertEquals("余额不足", poor.getMessage());
    }

    @Test
    public void callbacksRunOnTheMainThreadWithTheResult() throws InterruptedException {
        List<Object> got = new ArrayList<>();
        // The callback records its thread and the bean, and the thread must be the main looper's.
        client.request(Endpoints.commonInitInfo, null, new ResponseType<>(RootConfigBean.class), new EmptyCallback<RootConfigBean>() {
            @Override
            public void onSuccess(RootConfigBean bean) {
                got.add(Thread.currentThread());
                got.add(bean);
            }
        });
        waitFor(() -> got.size() == 2);
        assertSame(Looper.getMainLooper().getThread(), got.get(0));
        assertNotNull(((RootConfigBean) got.get(1)).configs);

        got.clear();
        // enqueue routes a failure to onError on the main thread, here with code 1004 because the
        // user is not signed in.
        client.enqueue(client.request(Endpoints.userInfo, null, new ResponseType<>(UserInfo.class)), new EmptyCallback<UserInfo>() {
            @Override
            public void onError(ApiException e) {
                got.add(Thread.currentThread());
                got.add(e.getCode());
            }
        });
        waitFor(() -> got.size() == 2);
        assertSame(Looper.getMainLooper().getThread(), got.get(0));
        assertEquals(1004, got.get(1));
    }

    @Test
    public void postsSentAtOnceAreEachSignedWithTheirOwnBodyAndLaterPostsStillGo() throws InterruptedException {
        login();
        // Requests from this point on are the ones checked, after the login.
        int first = received.size();
        // Long bodies, all sent at once, three times (the later times on threads already started): the posts'
        // threads read theirs at the same time.
        String note = "x".repeat(200_000);
        for (int round = 0; round < 3; round++) {
            List<Observable<SingleModeQuestion>> calls = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                calls.add(client.request(Endpoints.playerAgain, "{\"type\":\"COST\",\"cost_gold\":0,\"id\":" + i + ",\"note\":\"" + note + "\"}",
                        null, new ResponseType<>(SingleModeQuestion.class)));
            }
            List<TestObserver<SingleModeQuestion>> posts = new ArrayList<>();
            // All ten calls are subscribed before any wait, so they go out together.
            calls.forEach(call -> posts.add(call.test()));
            for (TestObserver<SingleModeQuestion> post : posts) {
                waitFor(() -> post.valueCount() + post.errorCount() > 0);
                post.assertNoErrors();
            }
        }
        result(client.request(Endpoints.playerAgain, "{\"type\":\"COST\",\"cost_gold\":0,\"id\":10}", null,
                new ResponseType<>(SingleModeQuestion.class)));

        // Three rounds of ten posts plus the final single post make 31 requests.
        assertEquals(first + 31, received.size());
        for (int i = first; i < received.size(); i++) {
            Headers headers = received.get(i);
            // Strips the leading path and space from the recorded entry, leaving the body.
            String body = bodies.get(i).substring(bodies.get(i).indexOf(' ') + 1);
            // What the app signs now, with this request's time and nonce.
            Map<String, Object> params = new HashMap<>();
            // The request's own app_ts is fed in so addCommonParams signs with the same time. Its
            // own app_sign is then dropped and the request's app_nonce put in, and computeSign
            // over method, path, params and body must equal the header. The message names the
            // post's position.
            params.put("app_ts", headers.getFirst("app_ts"));
            SignInterceptor.addCommonParams(MainApplication.getInstance(), params, "POST", Endpoints.playerAgain, body);
            params.remove("app_sign");
            params.put("app_nonce", headers.getFirst("app_nonce"));
            assertEquals("post " + (i - first), SignInterceptor.computeSign("POST", Endpoints.playerAgain, params, body), headers.getFirst("app_sign"));
        }
    }

    @Test
    public void weChatSignInAsksTheSettingsHostAndAnswersPlainJson() throws InterruptedException {
        // The answer, requested with code c1, comes back unparsed because the response type is
        // String, and it must contain the access token at_c1.
        String token = result(client.get("https://api.weixin.qq.com/sns/oauth2/access_token?",
                new ParamsBuilder().put("code", "c1").getParams(), new ResponseType<>(String.class)));
        assertTrue(token, token.contains("\"access_token\":\"at_c1\""));
    }
}
