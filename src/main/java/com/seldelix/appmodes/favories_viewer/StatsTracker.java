package com.seldelix.appmodes.favories_viewer;

import api.ApiClient;

import base.BasePresenter;

import da.b_2;
import da.d_2;
import da.t_2;

import requests.VideoEvent;

import responses.StatResponse;

/**
 * Sends view, share and download events to the server and ignores both success and failure.
 */
public class StatsTracker extends BasePresenter<Object> {
    private static StatsTracker instance;

    public static StatsTracker getInstance() {
        // The static field is never assigned, so this returns a fresh tracker every time.
        return instance == null ? new StatsTracker() : instance;
    }

    public void recordEvent(final VideoEvent event) {
        ApiClient.getService().sendStat(event).Y(new d_2<StatResponse>() {
            @Override
            public void a(b_2<StatResponse> call, t_2<StatResponse> response) {

            }

            @Override
            public void b(b_2<StatResponse> call, Throwable t) {

            }
        });
    }
}
