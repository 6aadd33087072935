package com.elvivel.gujaratishayari.photosModule;

import android.content.Context;

import c.m;

public class ApiClient {
    private static m retrofit;

    public static m getClient(Context context) {
        // The client is built on the first call, and the same instance is returned on every later
        // call.
        if (retrofit == null) {
            retrofit = new m.a_2()
                    .a("https://backend.example/api/")
                    .a(c.a.a.a_2.a(
                            new com.google.a.g().a().b()))
                    .a();
        }
        return retrofit;
    }

}
