/*
 * Fetches a page of Modele items through ApiClient and reports the outcome to the attached
 * ViewerView, and also sends video events whose results are ignored. loadPage shows progress,
 * builds a PageRequest from the page number and the repository's current sort, and enqueues the
 * call. Every callback re-checks view for null before using it, since the response arrives later.
 */
package com.seldelix.appmodes.viewer;

import com.seldelix.appmodes.SeldelixApp;

import api.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import requests.PageRequest;
import requests.VideoEvent;

import responses.FavoriteResponse;
import responses.ModelesResponse;

import data.Repository;

import java.io.IOException;

import niamoro.mode_ados.R;

import base.BasePresenter;

public class ViewerPresenter extends BasePresenter<ViewerView> {

    private static ViewerPresenter instance;

    public static ViewerPresenter getInstance() {
        return instance == null ? new ViewerPresenter() : instance;
    }

    //load pages
    public void loadPage(int page) {
        // Progress is shown only when a view is attached, but the request is sent either way.
        if (view != null) {
            view.showProgress();
        }

        PageRequest pagesRequest = new PageRequest();
        pagesRequest.setPage(page);
        // The sort comes from the shared repository's pagination, so each page uses the sort last
        // stored there.
        pagesRequest.setSort(Repository.getInstance().getPagination().getSort());

        // enqueue runs the call asynchronously; with Retrofit on Android the callbacks arrive on
        // the main thread, so the view is updated directly.
        ApiClient.getInstance().getModeles(pagesRequest).enqueue(new Callback<ModelesResponse>() {
            @Override
            public void onResponse(Call<ModelesResponse> call, Response<ModelesResponse> response) {
                if (response.isSuccessful()) {
                    ModelesResponse pagesResponse = response.body();
                    if (pagesResponse != null) {
                        // Only a non-null body with isSuccess true reaches onItemsLoaded; every other
                        // outcome shows the same technical error.
                        if (pagesResponse.isSuccess()) {
                            if (view != null) {
                                view.onItemsLoaded(pagesResponse.getModeles());
                            }
                        } else {
                            if (view != null) {
                                view.onLoadError(SeldelixApp.getInstance().getString(R.string.technical_error));
                            }
                        }
                    } else {
                        if (view != null) {
                            view.onLoadError(SeldelixApp.getInstance().getString(R.string.technical_error));
                        }
                    }
                } else {
                    // A status outside 200 to 299 lands here and shows the technical error.
                    if (view != null) {
                        view.onLoadError(SeldelixApp.getInstance().getString(R.string.technical_error));
                    }
                }
            }

            @Override
            public void onFailure(Call<ModelesResponse> call, Throwable t) {
                // An IOException is a network-level failure such as no connection, so the retry
                // message is shown; any other throwable, such as a conversion error, counts as a
                // technical error.
                if (t instanceof IOException) {
                    if (view != null) {
                        view.onLoadError(SeldelixApp.getInstance().getString(R.string.retry));
                    }
                } else {
                    if (view != null) {
                        view.onLoadError(SeldelixApp.getInstance().getString(R.string.technical_error));
                    }

                }
            }
        });
    }

    //send events
    public void recordEvent(VideoEvent videoEvent) {
        // Both callbacks are empty, so success, error responses and failures are all dropped
        // without telling the view.
        ApiClient.getInstance().recordEvent(videoEvent).enqueue(new Callback<FavoriteResponse>() {
            @Override
            public void onResponse(Call<FavoriteResponse> call, Response<FavoriteResponse> response) {
                //after sent
            }

            @Override
            public void onFailure(Call<FavoriteResponse> call, Throwable t) {
            }
        });
    }
}
