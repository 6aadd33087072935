/*
 * Lazily builds one shared Retrofit client on its first call, pointed at AppConfig.apiBaseUrl with
 * a lenient Gson converter, and returns that same instance on every later call.
 */
package com.elvivel.gujaratishayari.photosModule;

import android.content.Context;

import com.elvivel.gujaratishayari.AppConfig;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private static Retrofit retrofit;

    public static Retrofit getClient(Context context) {
        // The context argument is never read, so calls after the first return the first client
        // whatever context they pass.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(AppConfig.apiBaseUrl)
                    .addConverterFactory(GsonConverterFactory.create(
                            new GsonBuilder().setLenient().create()))
                    .build();
        }
        return retrofit;
    }

}
