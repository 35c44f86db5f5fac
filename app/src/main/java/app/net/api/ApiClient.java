/*
 * Every public overload ends in call, which turns a URL, an optional body and a query map into an
 * Observable, or in execute, which subscribes a CallbackSubscriber built from a BaseCallback.
 * Requests go through one Retrofit service whose OkHttp client adds a SignInterceptor. Whether the
 * answer is read as an envelope depends only on whether the URL's host equals the API setting's
 * host.
 */
package app.net.api;

import app.config.AppKeys;
import app.net.callback.BaseCallback;
import app.net.callback.EmptyCallback;
import app.net.func.ApiResultFunc;
import app.net.func.BodyParseFunc;
import app.net.func.ErrorFunc;
import app.net.func.ResultFunc;
import app.net.subscriber.CallbackSubscriber;
import app.network.SignInterceptor;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The app's HTTP client. A call with a body is a POST of that JSON text, one without is a GET;
 * the parameters go into the query. Results come on the main thread; the server's envelope is
 * unwrapped, and any failure arrives as an ApiException.
 */
public class ApiClient {
    /**
     * Created eagerly when the class loads, so the first use of ApiClient already reads the API
     * setting and builds the Retrofit service.
     */
    public static final ApiClient instance = new ApiClient();

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final HttpUrl base = HttpUrl.get(AppKeys.setting("API_BASE_URL"));
    private final ApiService service = new Retrofit.Builder()
            .baseUrl(base)
            .client(new OkHttpClient.Builder().addInterceptor(new SignInterceptor()).build())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ApiService.class);

    public static ApiClient getInstance() {
        return instance;
    }

    private <T> Observable<T> call(String url, String body, Map<String, Object> params, ResponseType<T> type) {
        // Retrofit receives the caller's own map, not a copy; null becomes an empty map, so the
        // service always gets a query argument.
        Map<String, Object> query = params == null ? new HashMap<>() : params;
        // Parsing happens here, before any Observable exists, so a malformed url throws
        // IllegalArgumentException straight to the caller instead of reaching ErrorFunc.
        HttpUrl target = HttpUrl.get(url);
        // Only the WeChat sign-in service lies outside the app's server: it answers plain JSON,
        // and a run here asks the API setting's host instead, with the same path and query.
        boolean outside = !target.host().equals(base.host());
        if (outside) {
            url = target.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).toString();
        }
        // Only the body decides the method, so post, postJson, prepare or preparePost with a null
        // body still send a GET.
        Observable<ResponseBody> source = body == null ? service.get(url, query)
                : service.post(url, RequestBody.create(JSON, body), query);
        // Envelope answers pass through ApiResultFunc and then through ResultFunc as a flatMap;
        // outside answers skip the envelope, and BodyParseFunc parses them straight to the
        // requested type.
        Observable<T> result = outside ? source.map(new BodyParseFunc<T>(type.getType()))
                : source.map(new ApiResultFunc<T>(type.getType())).flatMap(new ResultFunc<T>(type.getType()));
        // Network and parsing errors from the earlier steps pass through ErrorFunc. Work runs on
        // the io scheduler, and nothing is sent until something subscribes.
        return result.onErrorResumeNext(new ErrorFunc<T>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public <T> Observable<T> request(String url, Map<String, Object> params, ResponseType<T> type) {
        return call(url, null, params, type);
    }

    public <T> Observable<T> request(String url, String body, Map<String, Object> params, ResponseType<T> type) {
        return call(url, body, params, type);
    }

    public <T> Observable<T> get(String url, Map<String, Object> params, ResponseType<T> type) {
        return request(url, params, type);
    }

    public <T> Observable<T> get(String url, String path, Map<String, Object> params, ResponseType<T> type) {
        // url and path are joined with no separator, so one of them must supply the slash.
        return request(url + path, params, type);
    }

    public <T> Observable<T> prepareParams(String url, Map<String, Object> params, ResponseType<T> type) {
        return request(url, params, type);
    }

    public <T> Observable<T> post(String url, String body, Map<String, Object> params, ResponseType<T> type) {
        return request(url, body, params, type);
    }

    public <T> Observable<T> postJson(String url, String body, Map<String, Object> params, ResponseType<T> type) {
        return request(url, body, params, type);
    }

    public <T> Observable<T> prepare(String url, String body, Map<String, Object> params, ResponseType<T> type) {
        return request(url, body, params, type);
    }

    public <T> Observable<T> preparePost(String url, String body, Map<String, Object> params, ResponseType<T> type) {
        return request(url, body, params, type);
    }

    /**
     * Building the CallbackSubscriber calls callback.onStart on the calling thread before the
     * request starts. The Disposable returned by subscribe is not kept.
     */
    public <T> void execute(Observable<T> observable, BaseCallback<T> callback) {
        CallbackSubscriber<T> subscriber = new CallbackSubscriber<>(callback);
        observable.subscribe(subscriber.onNext, subscriber.onError, subscriber.onComplete);
    }

    public <T> void send(Observable<T> observable, BaseCallback<T> callback) {
        execute(observable, callback);
    }

    public <T> void subscribe(Observable<T> observable, BaseCallback<T> callback) {
        execute(observable, callback);
    }

    public <T> void enqueue(Observable<T> observable, BaseCallback<T> callback) {
        execute(observable, callback);
    }

    // A null callback sends the request and ignores its result.
    public <T> void request(String url, String body, Map<String, Object> params, ResponseType<T> type, BaseCallback<T> callback) {
        execute(request(url, body, params, type), callback == null ? new EmptyCallback<>() : callback);
    }

    public <T> void enqueue(String url, String body, Map<String, Object> params, ResponseType<T> type, BaseCallback<T> callback) {
        request(url, body, params, type, callback);
    }

    /**
     * Unlike the overload with a body, this passes callback on unchanged, and CallbackSubscriber
     * calls its onStart at once, so callback must not be null here; execute(url, …) and
     * enqueueParams also come through this method.
     */
    public <T> void request(String url, Map<String, Object> params, ResponseType<T> type, BaseCallback<T> callback) {
        execute(request(url, params, type), callback);
    }

    public <T> void execute(String url, Map<String, Object> params, ResponseType<T> type, BaseCallback<T> callback) {
        request(url, params, type, callback);
    }

    public <T> void enqueueParams(String url, Map<String, Object> params, ResponseType<T> type, BaseCallback<T> callback) {
        request(url, params, type, callback);
    }
}
