package app.net.api;

import h.b.k_2;

import java.util.Map;

import l.b0;
import l.d0;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Each call takes the full request URL; query parameters come from the map, and request bodies
 * from the caller.
 */
public interface ApiService {

    @GET
    k_2<d0> get(@Url String url, @QueryMap Map<String, Object> map);

    @POST
    k_2<d0> post(@Url String url, @Body b0 body, @QueryMap Map<String, Object> map);

    @PUT
    k_2<d0> put(@Url String url, @Body b0 body, @QueryMap Map<String, Object> map);
}
