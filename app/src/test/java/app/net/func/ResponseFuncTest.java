/*
 * Tests the reactive chain that turns a raw JSON body into a bean. A map step reads the body as an
 * envelope. A flatMap step checks the envelope's status and either emits its data bean or fails.
 * An error-resume step turns each failure into an ApiException. The envelope() helper joins the
 * three in that order and subscribes a TestObserver. The error() helper asserts that the stream
 * ended with one ApiException and no value, then returns it so each test can read the mapped code
 * and message.
 */
package app.net.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.net.exception.ApiException;
import cn.lannenia.mars.bean.UserInfo;
import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.HttpException;
import retrofit2.Response;

/** The response chain as the app's client joins it: envelope, status check, error mapping. */
@RunWith(RobolectricTestRunner.class)
public class ResponseFuncTest {

    private static ResponseBody body(String json) {
        // Wraps a string in an OkHttp body, the form the network layer hands to the chain.
        return ResponseBody.create(MediaType.parse("application/json"), json);
    }

    private static TestObserver<UserInfo> envelope(Observable<ResponseBody> source) {
        // ErrorFunc comes last, so it also catches failures raised by the parse and status steps,
        // not only errors from the source.
        return source.map(new ApiResultFunc<UserInfo>(UserInfo.class))
                .flatMap(new ResultFunc<UserInfo>(UserInfo.class))
                .onErrorResumeNext(new ErrorFunc<UserInfo>())
                .test();
    }

    private static ApiException error(TestObserver<?> observer) {
        observer.assertNoValues();
        assertEquals(1, observer.errorCount());
        Throwable error = observer.errors().get(0);
        // The error's string form is the assertion message, so a failure shows which exception got
        // past the mapping.
        assertTrue(String.valueOf(error), error instanceof ApiException);
        return (ApiException) error;
    }

    @Test
    public void successfulEnvelopeGivesTheBean() {
        TestObserver<UserInfo> observer = envelope(Observable.just(body(
                "{\"status\":1000,\"desc\":\"\",\"data\":{\"acctk\":\"tk1\",\"bind_wx\":true,"
                        + "\"login_type\":\"visitor\",\"user_info\":{}}}")));
        observer.assertComplete();
        UserInfo info = observer.values().get(0);
        assertEquals("tk1", info.acctk);
        assertEquals("visitor", info.login_type);
        assertTrue(info.bind_wx);
    }

    @Test
    public void otherStatusBecomesApiExceptionWithStatusAndDesc() {
        // Status 1001 is not the success status 1000, so the status step fails and carries the
        // envelope's own status and desc.
        ApiException e = error(envelope(Observable.just(body("{\"status\":1001,\"desc\":\"金币不足\",\"data\":null}"))));
        assertEquals(1001, e.getCode());
        assertEquals("金币不足", e.getMessage());
        // A body that is no envelope at all is a failure too, never a success.
        assertEquals(-1, error(envelope(Observable.just(body("")))).getCode());
    }

    @Test
    public void parseAndHttpErrorsAreMapped() {
        // BodyParseFunc parses the body straight into the bean, with no envelope. The truncated
        // JSON makes it fail, and ErrorFunc maps that to 1001 and "PARSE_ERROR".
        ApiException parse = error(Observable.just(body("{\"acctk\": [1,"))
                .map(new BodyParseFunc<UserInfo>(UserInfo.class))
                .onErrorResumeNext(new ErrorFunc<UserInfo>())
                .test());
        assertEquals(1001, parse.getCode());
        assertEquals("PARSE_ERROR", parse.getMessage());

        // A Retrofit HttpException for a 502 reaches ErrorFunc through onErrorResumeNext and comes
        // out as 1003 and "NETWORK_ERROR".
        ApiException http = error(envelope(Observable.error(
                new HttpException(Response.error(502, body("bad gateway"))))));
        assertEquals(1003, http.getCode());
        assertEquals("NETWORK_ERROR", http.getMessage());
    }
}
