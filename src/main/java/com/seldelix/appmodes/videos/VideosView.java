package com.seldelix.appmodes.videos;

import models.Video;

import java.util.List;

import base.BaseView;

/**
 * View contract for VideoPresenter; shareVideo and showSavedVideo receive Base64-decoded
 * bytes.
 */
public interface VideosView extends BaseView {


    void showVideos(List<Video> videos,int total);
    /**
     * Both byte callbacks receive the whole file at once, not a stream.
     */
    void shareVideo(byte[] video);
    void showError(String message);
    void showSavedVideo(byte []video);
    void showMoreVideos(List<Video> videos,int total);
    void showLoading();
    void onFavoriteUpdated();
}
