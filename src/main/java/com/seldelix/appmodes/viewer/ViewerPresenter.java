package com.seldelix.appmodes.viewer;

import com.seldelix.appmodes.SeldelixApp;

import api.ApiClient;

import da.b_2;
import da.d_2;
import da.t_2;

import request.PagesRequest;
import request.VideoEvent;

import response.FeedbackResponse;
import response.PagesResponse;

import java.io.IOException;

import niamoro.mode_ados.R;

import base.BasePresenter;

/**
 * Every view call is guarded because no view may be attached when a result arrives.
 */
public class ViewerPresenter extends BasePresenter<ViewerView> {

    private static ViewerPresenter instance;

    public static ViewerPresenter getInstance() {
        return instance == null ? new ViewerPresenter() : instance;
    }

    //load pages
    public void loadPages(int pageId) {
        // With no view attached, the request still runs but nothing is shown.
        if (view != null) {
            view.showLoading();
        }

        PagesRequest pagesRequest = new PagesRequest();
        pagesRequest.setPage(pageId);

        ApiClient.getService().fetchPages(pagesRequest).Y(new d_2<PagesResponse>() {
            @Override
            public void a(b_2<PagesResponse> call, t_2<PagesResponse> response) {
                if (response.d()) {
                    PagesResponse pagesResponse = response.a();
                    if (pagesResponse != null) {
                        // Only a non-null body with isSuccess true reaches showPages; every other
                        // outcome shows the same technical error.
                        if (pagesResponse.isSuccess()) {
                            if (view != null) {
                                view.showPages(pagesResponse.getPages());
                            }
                        } else {
                            if (view != null) {
                                view.showError(SeldelixApp.getAppContext().getString(R.string.technical_error));
                            }
                        }
                    } else {
                        if (view != null) {
                            view.showError(SeldelixApp.getAppContext().getString(R.string.technical_error));
                        }
                    }
                } else {
                    if (view != null) {
                        view.showError(SeldelixApp.getAppContext().getString(R.string.technical_error));
                    }
                }
            }

            @Override
            public void b(b_2<PagesResponse> call, Throwable t) {
                // An IOException gets the retry message, and any other throwable gets the
                // technical error.
                if (t instanceof IOException) {
                    if (view != null) {
                        view.showError(SeldelixApp.getAppContext().getString(R.string.retry));
                    }
                } else {
                    if (view != null) {
                        view.showError(SeldelixApp.getAppContext().getString(R.string.technical_error));
                    }

                }
            }
        });
    }

    //send events
    public void sendFeedback(VideoEvent videoEvent) {
        // The result is ignored on both success and failure, and nothing reaches the view.
        ApiClient.getService().sendEvent(videoEvent).Y(new d_2<FeedbackResponse>() {
            @Override
            public void a(b_2<FeedbackResponse> call, t_2<FeedbackResponse> response) {
                //after sent
            }

            @Override
            public void b(b_2<FeedbackResponse> call, Throwable t) {
            }
        });
    }
}
