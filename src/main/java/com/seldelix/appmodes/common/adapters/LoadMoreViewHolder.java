/*
 * Shows the footer row of a list, which is either a load-more button or a progress indicator. The
 * Boolean carried by the bound VideoItem picks which one. ButterKnife fills the views in the
 * constructor, and bind sets visibility and attaches the click handler. A click hands off to the
 * listener set through setOnLoadMoreListener, then switches the row to progress.
 */
package com.seldelix.appmodes.common.adapters;

import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import models.VideoItem;

import niamoro.mode_ados.R;

public class LoadMoreViewHolder extends BaseViewHolder<VideoItem<Boolean>> {
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.progress_view)
    View progressView;

    @BindView(R.id.load_more_btn)
    TextView loadMoreBtn;

    private OnLoadMoreListener loadMoreListener;

    public LoadMoreViewHolder(View itemView) {
        super(itemView);
        // Must run before the tint below, since progressBar stays null until ButterKnife fills it.
        // SRC_IN makes the spinner take colorPrimary whatever its drawable's own colour.
        ButterKnife.bind(this, itemView);
        //tint the progress bar with the primary color
        progressBar
                .getIndeterminateDrawable()
                .setColorFilter(
                        itemView
                                .getResources()
                                .getColor(R.color.colorPrimary),
                        PorterDuff.Mode.SRC_IN
                );
    }

    public static LoadMoreViewHolder create(ViewGroup parent){
        View loadMoreView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.load_more_layout, parent, false);

        return new LoadMoreViewHolder(loadMoreView);
    }

    private void showProgress() {
        loadMoreBtn.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void bind(VideoItem<Boolean> item) {
        // Unboxing means a VideoItem whose data is null throws here. true shows progress and false
        // shows the button; the two views are always set opposite.
        boolean isLoading = item.getData();
        //if is loading show progress view, else show load more view
        loadMoreBtn.setVisibility(isLoading? View.GONE : View.VISIBLE);
        progressView.setVisibility(isLoading? View.VISIBLE : View.GONE);

        //register a click listener to load more element
        loadMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //handle click
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                    showProgress();
                }
            }
        });
    }

    /*
     * Open the api for users
     */
    public void setOnLoadMoreListener(OnLoadMoreListener listener){
        this.loadMoreListener = listener;
    }

    public interface OnLoadMoreListener {
        /*
         * Triggered when user click to load more elements
         */
        void onLoadMore();
    }
}
