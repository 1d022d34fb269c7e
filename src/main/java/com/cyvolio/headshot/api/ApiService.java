/*
 * Declares one GET of apps.json, resolved against the client's base URL and decoded into
 * AppListResponse.
 */
package com.cyvolio.headshot.api;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ApiService {

    @GET("apps.json")
    Call<AppListResponse> getAppList();
}
