/*
 * Sends viewer statistics events to the server through ApiClient, one asynchronous request per
 * event, with both the response and any failure ignored.
 */
package com.seldelix.appmodes.favories_viewer;

import api.ApiClient;

import base.BasePresenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import requests.VideoEvent;

import responses.FavoriteResponse;

public class StatsTracker extends BasePresenter<Object> {
    private static StatsTracker instance;

    public static StatsTracker getInstance() {
        // Returns the stored instance when one is set, otherwise a new tracker.
        return instance == null ? new StatsTracker() : instance;
    }

    public void recordEvent(final VideoEvent event) {
        ApiClient.getInstance().recordEvent(event).enqueue(new Callback<FavoriteResponse>() {
            @Override
            public void onResponse(Call<FavoriteResponse> call, Response<FavoriteResponse> response) {

            }

            @Override
            public void onFailure(Call<FavoriteResponse> call, Throwable t) {

            }
        });
    }
}
