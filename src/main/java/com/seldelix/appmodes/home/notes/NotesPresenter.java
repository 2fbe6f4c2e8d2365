/*
 * Runs the two notes requests asynchronously and reports to the attached NotesView. loadNotes
 * picks full-screen loading or the progress dialog by isFirstTime and passes the same flag back to
 * showNotes. rateNote shows the dialog and calls onRateSuccess only when the server reports
 * success. Every callback checks the view, and any failure becomes showError, with a connectivity
 * message for IOException and a technical one otherwise.
 */
package com.seldelix.appmodes.home.notes;

import api.ApiClient;

import com.seldelix.appmodes.SeldelixApp;

import java.io.IOException;

import base.BasePresenter;

import niamoro.mode_ados.R;

import requests.PageRequest;
import requests.RateRequest;

import responses.NotesResponse;
import responses.RateResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotesPresenter extends BasePresenter<NotesView> {

    public NotesPresenter() {
    }

    /**
     * isFirstTime only selects which loading UI shows and is passed back to showNotes, where it
     * decides whether to move forward a page.
     */
    public void loadNotes(PageRequest request, boolean isFirstTime){
        if(isFirstTime){
            view.showLoadingView();
        }else {
            view.showLoading();
        }

        ApiClient.getInstance().getNotes(request)
                .enqueue(new Callback<NotesResponse>() {
                    @Override
                    public void onResponse(Call<NotesResponse> call, Response<NotesResponse> response) {
                        // A detached view drops the result; an unsuccessful HTTP status and an
                        // empty body both become the technical error.
                        if (response.isSuccessful() && view != null) {
                            NotesResponse responseBody = response.body();
                            if (responseBody != null) {
                                view.showNotes(responseBody.getNotes(), responseBody.getTotal(), isFirstTime);
                            }else {
                                view.showError(SeldelixApp.getInstance().getString(R.string.technical_error));
                            }
                        }else if (view != null){
                            view.showError(SeldelixApp.getInstance().getString(R.string.technical_error));
                        }
                    }

                    @Override
                    public void onFailure(Call<NotesResponse> call, Throwable t) {
                        // Retrofit reports network trouble as IOException, so those failures get
                        // the connectivity message.
                        if (view != null)
                                view.showError((t instanceof IOException) ? SeldelixApp.getInstance().getString(R.string.message_connectivity) : SeldelixApp.getInstance().getString(R.string.technical_error));
                    }
                });
    }

    void rateNote(RateRequest request) {
        // Called directly on view, so a view must be attached when rating starts.
        view.showLoading();
        ApiClient.getInstance().rateNote(request)
            .enqueue(new Callback<RateResponse>() {
                @Override
                public void onResponse(Call<RateResponse> call, Response<RateResponse> response) {
                    if (response.isSuccessful() && view != null) {
                        RateResponse responseBody = response.body();
                        // A successful HTTP reply whose body reports failure is treated like any
                        // other error.
                        if (responseBody != null && responseBody.isSuccess()) {
                            view.onRateSuccess();
                        }else {
                            view.showError(SeldelixApp.getInstance().getString(R.string.technical_error));
                        }
                    }else if (view != null){
                        view.showError(SeldelixApp.getInstance().getString(R.string.technical_error));
                    }
                }

                @Override
                public void onFailure(Call<RateResponse> call, Throwable t) {
                    if (view != null)
                        view.showError((t instanceof IOException) ? SeldelixApp.getInstance().getString(R.string.message_connectivity) : SeldelixApp.getInstance().getString(R.string.technical_error));
                }
            });
    }
}
