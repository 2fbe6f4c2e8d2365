package com.seldelix.appmodes.loading;

import api.ApiClient;

import androidx.preference.PreferenceManager;

import appdata.PrefKeys;
import appdata.Session;

import com.seldelix.appmodes.SeldelixApp;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

import java.io.IOException;

import base.BasePresenter;

import niamoro.mode_ados.R;

import requests.ConfigRequest;

import responses.ConfigResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A single shared instance, so a new activity reattaches to the same presenter.
 */
public class LoadingPresenter extends BasePresenter<LoadingView> {

    private static LoadingPresenter instance;

    public LoadingPresenter() { }

    public static LoadingPresenter getInstance(){
        if(instance == null){
            instance = new LoadingPresenter();
        }
        return instance;
    }

    /**
     * Signs in when no user is signed in yet, otherwise reports the view as ready.
     */
    void signIn() {
        // Calls view without a null check, so a view must be attached first.
        view.showLoadingView();
        // With a signed-in user and a stored session, the session is reused and no config is
        // fetched; a user whose config request failed signs in again (the same anonymous user).
        if (FirebaseAuth.getInstance().getCurrentUser() == null
                || PreferenceManager.getDefaultSharedPreferences(SeldelixApp.getInstance()).getString(PrefKeys.SESSION_TOKEN, "").isEmpty()) {
            FirebaseAuth.getInstance().signInAnonymously()
                    .addOnSuccessListener(this::onSignedIn)
                    .addOnFailureListener(this::onSignInFailed);
        } else {
            view.onReady();
        }
    }

    /**
     * Saves the user id and requests the configuration.
     *
     * @param result Auth result
     */
    private void onSignedIn(AuthResult result) {
        Session.userId = result.getUser().getUid();

        ConfigRequest request = new ConfigRequest();
        request.setClientKey(Session.clientKey);
        ApiClient.getInstance().getConfig(request)
                .enqueue(new Callback<ConfigResponse>() {
                    @Override
                    public void onResponse(Call<ConfigResponse> call, Response<ConfigResponse> response) {
                        if (view == null)
                            return;
                        // Any response without a successful body, HTTP error included, ends in a
                        // null-message error.
                        ConfigResponse responseBody = response.body();
                        if (responseBody != null && responseBody.isSuccess()) {
                            view.onConfigLoaded(responseBody);
                        }else {
                            view.showError(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<ConfigResponse> call, Throwable t) {
                        if (view != null)
                            view.showError((t instanceof IOException) ? SeldelixApp.getInstance().getString(R.string.message_connectivity) : null);
                    }
                });
    }

    /**
     * Show error view
     * @param e the error
     */
    private void onSignInFailed(Exception e) {
        if (view != null)
            view.showError((e instanceof IOException) ? SeldelixApp.getInstance().getString(R.string.message_connectivity) : null);
    }
}
