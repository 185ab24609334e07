package com.servieces;

import com.entities.Sayri;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The status API, under ServiceGenerator.API_BASE_URL.
 */
public interface interfaces {

    /**
     * One page of the statuses of a type: the map holds the type and the page.
     */
    @GET("status.php")
    Call<Sayri> getStatuses(@QueryMap Map<String, String> map);
}
