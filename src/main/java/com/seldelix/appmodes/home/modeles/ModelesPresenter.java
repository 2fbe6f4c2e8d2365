/*
 * Fetches pages of models from ApiClient using the Repository's current pagination, and reports
 * the outcome to the attached ModelesView. loadModeles handles a first page and reports through
 * showLoading, showModeles, showEmpty and showError. loadMore handles a further page and reports
 * through showProgress, appendModeles and showLoadMoreError. Both run asynchronously through
 * Retrofit's enqueue, and each callback checks the view for null before use.
 */
package com.seldelix.appmodes.home.modeles;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import api.ApiClient;

import data.Repository;

import models.Modele;

import responses.ModelesResponse;

import java.io.IOException;
import java.util.List;

import base.BasePresenter;

public class ModelesPresenter extends BasePresenter<ModelesView> {

    /**
     * Factory used by ModelesFragment, which attaches itself right after.
     */
    public static ModelesPresenter create() {
        return new ModelesPresenter();
    }

    /**
     * The request reads the Repository pagination when called; the page counter is advanced by the
     * view after appending, not here.
     */
    public void loadMore() {
        if (view != null)
            view.showProgress();
        ApiClient.getInstance()
                .getModeles(Repository.getInstance().getPagination())
                .enqueue(new Callback<ModelesResponse>() {
                    @Override
                    public void onResponse(Call<ModelesResponse> call, Response<ModelesResponse> response) {
                        // An HTTP error, an empty body and a body flagged unsuccessful all end in
                        // the same showLoadMoreError message, so the view always gets the chance
                        // to reset its load more row.
                        if (response.isSuccessful()) {
                            ModelesResponse result = response.body();
                            if (result != null) {
                                if (result.isSuccess()) {
                                    List<Modele> list = result.getModeles();
                                    if (view != null)
                                        view.appendModeles(list, result.getPages());
                                } else {
                                    if (view != null)
                                        view.showLoadMoreError("Un problème technique est survenu de notre côté; nous vous prions de bien vouloir nous en excuser. Essayez à nouveau plus tard.");
                                }
                            } else {
                                if (view != null)
                                    view.showLoadMoreError("Un problème technique est survenu de notre côté; nous vous prions de bien vouloir nous en excuser. Essayez à nouveau plus tard.");
                            }
                        } else {
                            if (view != null)
                                view.showLoadMoreError("Un problème technique est survenu de notre côté; nous vous prions de bien vouloir nous en excuser. Essayez à nouveau plus tard.");
                        }
                    }

                    @Override
                    public void onFailure(Call<ModelesResponse> call, Throwable t) {
                        // Retrofit reports network problems such as a lost connection as
                        // IOException, which get a connection message; any other failure gets the
                        // generic technical message.
                        if (t instanceof IOException) {
                            if (view != null)
                                view.showLoadMoreError("Problème de connexion internet. Vérifiez votre connexion puis essayez à nouveau");
                        } else {
                            if (view != null)
                                view.showLoadMoreError("Un problème technique est survenu. Essayez à nouveau plus tard.");
                        }
                    }
                });
    }

    /**
     * Shows the full loading view first, then requests the page and sort that the Repository
     * pagination holds.
     */
    public void loadModeles() {

        if (view != null)
            view.showLoading();

        ApiClient.getInstance()
                .getModeles(Repository.getInstance().getPagination())
                .enqueue(new Callback<ModelesResponse>() {
                    @Override
                    public void onResponse(Call<ModelesResponse> call, Response<ModelesResponse> response) {
                      // The view is checked once for the success path. The else branch covers both
                      // an HTTP error and a missing view, so it checks again before reporting.
                      if (response.isSuccessful() && view != null) {
                          ModelesResponse result = response.body();
                          if (result != null) {
                              if (result.isSuccess()) {
                                  List<Modele> list = result.getModeles();
                                  view.showModeles(list, result.getPages());
                              } else {
                                  // On a first load, an answer flagged unsuccessful is shown as no
                                  // models rather than as an error.
                                  view.showEmpty();
                              }
                          } else {
                              view.showError("Un problème technique est survenu de notre côté; nous vous prions de bien vouloir nous en excuser. Essayez à nouveau plus tard.");
                          }
                      } else {
                          if (view != null)
                              view.showError("Un problème technique est survenu de notre côté; nous vous prions de bien vouloir nous en excuser. Essayez à nouveau plus tard.");
                      }
                    }

                    @Override
                    public void onFailure(Call<ModelesResponse> call, Throwable t) {
                        // Only the first-page load prints the failure's stack trace.
                        t.printStackTrace();
                        if (t instanceof IOException) {
                            if (view != null)
                                view.showError("Problème de connexion internet. Vérifiez votre connexion puis essayez à nouveau");
                        } else {
                            if (view != null)
                                view.showError("Un problème technique est survenu. Essayez à nouveau plus tard.");
                        }
                    }
                });
    }
}
