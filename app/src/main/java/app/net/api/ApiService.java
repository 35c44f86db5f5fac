/*
 * Declares a Retrofit interface with GET, POST and PUT calls. Each takes a full URL and query
 * parameters, and emits the raw response body as an RxJava Observable.
 */
package app.net.api;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * The URL is passed per call, so one instance serves any endpoint.
     */
    @GET
    Observable<ResponseBody> get(@Url String url, @QueryMap Map<String, Object> map);

    @POST
    Observable<ResponseBody> post(@Url String url, @Body RequestBody body, @QueryMap Map<String, Object> map);

    @PUT
    Observable<ResponseBody> put(@Url String url, @Body RequestBody body, @QueryMap Map<String, Object> map);
}
