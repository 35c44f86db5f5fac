package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import app.config.AppKeys;
import app.info.DeviceIds;
import java.util.HashMap;
import java.util.Map;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Requests through an OkHttp client with the app's interceptor (as ApiClient builds it), read at a local server. */
@RunWith(RobolectricTestRunner.class)
public class SignInterceptorTest {
    private final MockWebServer server = new MockWebServer();
    private final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new SignInterceptor()).build();

    @Before
    public void start() throws Exception {
        server.start();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private RecordedRequest send(Request request) throws Exception {
        server.enqueue(new MockResponse().setBody("{}"));
        client.newCall(request).execute().close();
        return server.takeRequest();
    }

    @Test
    public void addsTheCommonHeadersAndASignature() throws Exception {
        Headers headers = send(new Request.Builder().url(server.url("/api/user/info?x=1")).header("uid", "42").build()).getHeaders();
        assertEquals(AppKeys.getPlatformId(), headers.get("app_key"));
        assertEquals("ANDROID", headers.get("up"));
        assertEquals("SEASON", headers.get("strategy"));
        assertTrue(headers.get("app_nonce"), headers.get("app_nonce").matches("\\d{10}"));
        assertTrue(headers.get("app_sign"), headers.get("app_sign").matches("[0-9a-f]{32}"));
        // A header the request already has keeps its value and is not added twice.
        assertEquals("[42]", headers.values("uid").toString());
        // The device ids it signs with are cached in the app's own files, not on shared storage. The folder is
        // fixed by the run's first application, so only its place inside that application's folders is compared.
        Context app = RuntimeEnvironment.getApplication();
        String files = app.getFilesDir().getPath().substring(app.getDataDir().getParent().length());
        assertTrue(DeviceIds.cacheDir, DeviceIds.cacheDir.contains(files + "/system/"));
    }

    @Test
    public void theSignatureCoversThePathAndTheBody() throws Exception {
        // Every common parameter is preset, so the signed values are known (only the nonce is drawn).
        Map<String, Object> params = new HashMap<>();
        for (String name : new String[]{"app_key", "app_ts", "uid", "auth_token", "device_id", "device", "devid",
                "android_id", "ver_code", "ver_name", "channel", "city_key", "os_version", "up", "lat", "lon",
                "ad_code", "oaid", "aaid", "df_id", "strategy"}) {
            params.put(name, "v_" + name);
        }
        String body = "{\"answer\":2}";
        String[] signs = new String[2];
        String[] paths = {"/api/quiz/answer", "/api/quiz/skip"};
        for (int i = 0; i < 2; i++) {
            Request.Builder request = new Request.Builder().url(server.url(paths[i] + "?q=1"))
                    .post(RequestBody.create(MediaType.parse("application/json"), body));
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                request.header(entry.getKey(), entry.getValue().toString());
            }
            Headers received = send(request.build()).getHeaders();
            Map<String, Object> signed = new HashMap<>(params);
            signed.put("app_nonce", received.get("app_nonce"));
            signs[i] = received.get("app_sign");
            assertEquals(SignInterceptor.computeSign("POST", server.url(paths[i] + "?q=1").toString(), signed, body), signs[i]);
        }
        assertNotEquals(signs[0], signs[1]);
    }
}
