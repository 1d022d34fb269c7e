/*
 * Builds a new Retrofit instance on each call from the current baseUrl, so a change to that static
 * field only reaches clients built afterwards. Gson turns response bodies into objects.
 */
package com.cyvolio.headshot.api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for the app-list server.
 */
public class ApiClient {

    /**
     * Address of the app-list server, ending in "/". A placeholder until the real server is set.
     */
    public static String baseUrl = "https://your-app-list-server.example/";

    /**
     * AppHost overwrites baseUrl with its local server's address before the first activity builds
     * a client.
     */
    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                // Callbacks arrive on the main thread, where the splash posts its delayed start.
                .callbackExecutor(r -> new Handler(Looper.getMainLooper()).post(r))
                .build();
    }
}
