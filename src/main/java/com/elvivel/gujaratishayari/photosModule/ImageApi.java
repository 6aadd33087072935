/*
 * Declares the one endpoint for fetching a page of images, sent as a form-encoded POST and parsed
 * into an ImageResponse.
 */
package com.elvivel.gujaratishayari.photosModule;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ImageApi {

    /**
     * Each parameter is sent as a form field with the given name, and Retrofit leaves out any
     * field whose value is null.
     */
    @FormUrlEncoded
    @POST("ApiImageData/getImages")
    Call<ImageResponse> getImages(@Field("key") String key,
                                   @Field("type") String type,
                                   @Field("appid") String appid,
                                   @Field("page") Integer page);
}
