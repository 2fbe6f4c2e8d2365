/*
 * Shows video lists and video files in an attached VideosView by making asynchronous ApiClient
 * calls. loadVideos and loadMoreVideos send the same page request and differ only in which view
 * methods get the progress, result and error. downloadOrShare decodes a Base64 file body, gives
 * the bytes to the view, then calls recordInteraction to log a share or download event.
 * recordInteraction sends any event but updates the view only for the "favories" type. Each public
 * method calls the view before enqueuing, so a view must be attached then; most callback branches
 * check view against null because it may be detached when the response arrives.
 */
package com.seldelix.appmodes.videos;

import android.util.Base64;

import api.ApiClient;

import com.seldelix.appmodes.SeldelixApp;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

import requests.PageRequest;
import requests.VideoEvent;

import responses.FavoriteResponse;
import responses.VideoListResponse;

import okhttp3.ResponseBody;

import niamoro.mode_ados.R;

import base.BasePresenter;

public class VideoPresenter extends BasePresenter<VideosView> {


    /**
     * share picks between the share and save paths; both decode the body as Base64 and record
     * the matching event only after the view has been handed the bytes.
     */
    public void downloadOrShare(int videoId,boolean share){

        view.showLoading();
        ApiClient.getInstance().getVideoFile(videoId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only an exact 200 with a non-null body is decoded; a null view also falls
                // through to the else branch, where the same check makes the callback do nothing.
                if(response.isSuccessful() && response.code()==200 && response.body()!=null && view!=null) {

                    try {
                        // bytes() reads the whole body into memory. A read failure or malformed
                        // Base64 is caught below, so the view shows the technical error and no
                        // event is recorded.
                        byte[] decodedString = Base64.decode(response.body().bytes(), Base64.DEFAULT);
                        VideoEvent videoEvent = new VideoEvent();
                        videoEvent.setVideoId(videoId);
                        // share picks between sending the bytes to shareVideo with type "shares"
                        // and to showSavedVideo with type "downloads".
                        if(share) {
                            view.shareVideo(decodedString);

                            videoEvent.setType("shares");
                        }
                        else{
                            view.showSavedVideo(decodedString);
                            videoEvent.setType("downloads");
                        }
                        // With a "shares" or "downloads" type, recordInteraction shows no loading
                        // state and reports no outcome, so logging cannot bring up an error after
                        // the view has succeeded.
                        recordInteraction(videoEvent);

                    } catch (Exception e) {
                        e.printStackTrace();
                        view.showError(SeldelixApp.getInstance().getString(R.string.technical_error));
                    }
                }
                else{
                    // A non-success response, a status other than 200 and a missing body all give
                    // the same generic message.
                    if(view!=null) {
                        view.showError(SeldelixApp.getInstance().getString(R.string.technical_error));

                    }
                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if(view!=null) view.showError(SeldelixApp.getInstance().getString(R.string.technical_error));


            }
        });



    }


    /**
     * Uses showProgress and onLoadError, unlike loadMoreVideos, which uses showLoading and
     * showError for the same request.
     */
    public void loadVideos(PageRequest pageState){
        view.showProgress();

        ApiClient.getInstance().getVideoDetails(pageState).enqueue(new Callback<VideoListResponse>() {
            @Override
            public void onResponse(Call<VideoListResponse> call, Response<VideoListResponse> response) {

                // A success with a null body still goes to onLoadError instead of showing an empty
                // list.
                if(response.isSuccessful() && view!=null){
                    VideoListResponse videoListResponse = response.body();
                    if(videoListResponse!=null) {
                        // The view gets both the videos of this page and the total count reported
                        // by the server.
                        view.showVideos(videoListResponse.getVideos(),videoListResponse.getTotal());
                    }
                    else{
                        view.onLoadError(SeldelixApp.getInstance().getString(R.string.technical_error));
                    }
                }
                else{
                    if(view!=null) view.onLoadError(SeldelixApp.getInstance().getString(R.string.technical_error));
                }

            }

            @Override
            public void onFailure(Call<VideoListResponse> call, Throwable t) {
                view.onLoadError(SeldelixApp.getInstance().getString(R.string.technical_error));
            }
        });
    }



    /**
     * Same request as loadVideos, but the result goes to showMoreVideos.
     */
    public void loadMoreVideos(PageRequest pageState){
        view.showLoading();

        ApiClient.getInstance().getVideoDetails(pageState).enqueue(new Callback<VideoListResponse>() {
            @Override
            public void onResponse(Call<VideoListResponse> call, Response<VideoListResponse> response) {

                // Mirrors loadVideos; an error here goes to showError, not onLoadError.
                if(response.isSuccessful() && view!=null){

                    VideoListResponse videoListResponse = response.body();
                    if(videoListResponse!=null) {
                        view.showMoreVideos(videoListResponse.getVideos(),videoListResponse.getTotal());
                    }
                    else{
                        view.showError(SeldelixApp.getInstance().getString(R.string.technical_error));
                    }
                }
                else{
                    if(view!=null) view.showError(SeldelixApp.getInstance().getString(R.string.technical_error));
                }

            }

            @Override
            public void onFailure(Call<VideoListResponse> call, Throwable t) {

                view.showError(SeldelixApp.getInstance().getString(R.string.technical_error));


            }
        });
    }


    /**
     * Sends the event through ApiClient.recordEvent. Only the type "favories" gets feedback:
     * showLoading before the call, onFavoriteUpdated when the body reports success, and the
     * technical error in every other outcome. Other types such as "shares" or "downloads" are sent
     * and their result is ignored. getType() must be non-null, because equals is called on it.
     */
    public void recordInteraction(VideoEvent videoEvent){

        if(videoEvent.getType().equals("favories")){
            view.showLoading();
        }


        ApiClient.getInstance().recordEvent(videoEvent).enqueue(new Callback<FavoriteResponse>() {
            @Override
            public void onResponse(Call<FavoriteResponse> call, Response<FavoriteResponse> response) {

                if(response.isSuccessful() && response.code()==200 && view!=null){

                    FavoriteResponse favoriteResponse = response.body();
                    // For a favourite, a 200 response whose body is null or whose isSuccess is
                    // false counts as a failure.
                    if(favoriteResponse!=null && favoriteResponse.isSuccess() && videoEvent.getType().equals("favories")) {
                        view.onFavoriteUpdated();

                    }
                    else if(videoEvent.getType().equals("favories")){
                        view.showError(SeldelixApp.getInstance().getString(R.string.technical_error));
                    }
                }
                else{
                    if(view!=null && videoEvent.getType().equals("favories")) view.showError(SeldelixApp.getInstance().getString(R.string.technical_error));
                }

            }

            @Override
            public void onFailure(Call<FavoriteResponse> call, Throwable t) {
                if(view!=null && videoEvent.getType().equals("favories")) view.showError(SeldelixApp.getInstance().getString(R.string.technical_error));


            }
        });
    }
}
