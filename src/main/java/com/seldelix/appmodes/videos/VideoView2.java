package com.seldelix.appmodes.videos;

import models.Video;

import java.util.List;

import base.BaseView;

/**
 * View contract for VideoPresenter; showSavedImage and showShareImage receive Base64-decoded
 * bytes.
 */
public interface VideoView2 extends BaseView {


    void showViewDetails(List<Video> videos,int total);
    void showSavedImage(byte[] video);
    void showError(String message);
    void showShareImage(byte []image);
    void showShareDetails(List<Video> videos,int total);
    void showLoading();
    void onFavoriteUpdated();
}
