/*
 * Adapts a list of video items for the pager, each item a full VideoView with loading and error
 * overlays. bind wires the player callbacks, shows the loading overlay, tells the listener that
 * loading began and then sets the path. Preparation hides the overlay, notifies the listener and
 * starts playback. Completion reports the item's position and suspends the player. Taps on an item
 * toggle between play and pause.
 */
package com.seldelix.appmodes.videos;

import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldelix.appmodes.common.adapters.BaseViewHolder;
import com.seldelix.appmodes.common.adapters.TypedListAdapter;

import models.Video;
import models.VideoItem;

import java.util.List;

import niamoro.mode_ados.R;

public class VideosAdapter extends TypedListAdapter {

    private VideoListener listener;
    private VideosActivity activity;

    protected VideosAdapter(List<VideoItem> items, VideoListener listener, VideosActivity activity) {
        super(items);
        this.listener = listener;
        this.activity = activity;
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item_view, parent, false);
        return new VideoHolder(itemView);
    }

    /**
     * Callbacks the fragment implements to hide or show its action menu and to advance after a
     * video ends.
     */
    public interface VideoListener {
        void onVideoPrepared(Video video);

        void onVideoCompleted(int videoPosition);

        void onLoadingStarted();
    }

    class VideoHolder extends BaseViewHolder<VideoItem<Video>> {

        @BindView(R.id.video_view)
        VideoView mVideoView;
        @BindView(R.id.loading_view)
        View loading_layout;
        @BindView(R.id.error_layout)
        View error_layout;

        protected VideoHolder(View itemView) {
            super(itemView);
            // Fields are bound before the click listener is added, since togglePlayback relies on
            // mVideoView.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(view -> togglePlayback(view));
        }

        private void onPlaybackComplete(MediaPlayer mp) {
            listener.onVideoCompleted(getPosition());
            // suspend releases the finished player's resources once the listener has been told.
            mVideoView.suspend();
        }

        private void loadVideo(Video video) {
            mVideoView.setVideoPath(video.getUrl());
        }

        private void togglePlayback(View v) {
            if (mVideoView.isPlaying()) {
                mVideoView.pause();
            } else {
                mVideoView.start();
            }
        }

        @Override
        public void bind(VideoItem<Video> item) {
            super.bind(item);
            Video video = item.getData();
            // Listeners are set before the path, so preparation or failure of this load reaches
            // them.
            mVideoView.setOnCompletionListener(mp -> onPlaybackComplete(mp));
            // A video that fails to load or play swaps the loading overlay for the error one.
            mVideoView.setOnErrorListener((mp, what, extra) -> {
                loading_layout.setVisibility(View.GONE);
                error_layout.setVisibility(View.VISIBLE);
                // Returning true marks the error handled, so VideoView shows no error dialog of
                // its own.
                return true;
            });
            mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    loading_layout.setVisibility(View.GONE);
                    listener.onVideoPrepared(video);
                    mVideoView.start();
                }
            });
            loading_layout.setVisibility(View.VISIBLE);
            error_layout.setVisibility(View.GONE);
            listener.onLoadingStarted();
            // bind runs on the main thread, where runOnUiThread runs the action at once, so the
            // path is set before bind returns.
            activity.runOnUiThread(() -> loadVideo(video));
        }
    }
}
