/*
 * Retrofit endpoints that take a full URL on each call: a plain GET, and a form-encoded POST with
 * one field named oklol.
 */
package com.sysazo.bf.videos.clip.tikvideos;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface APIInterface {
    @GET
    Call<Object> getvideo(@Url String url);

    @FormUrlEncoded
    @POST
    Call<Object> getvideo(@Url String url, @Field("oklol") String oklol);
}
