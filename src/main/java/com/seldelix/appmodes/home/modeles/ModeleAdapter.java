/*
 * Adapts a mixed list of VideoItem rows for the model grid: type 0 rows become model cards, and
 * any other type becomes a LoadMoreViewHolder wired to the load more listener. Each card shows the
 * model's reviews, a shortened view count and its image. The image comes from the saved file for
 * downloaded models and otherwise from Picasso using the model's URL. A tap reports the holder's
 * adapter position to OnModeleClickListener.
 */
package com.seldelix.appmodes.home.modeles;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldelix.appmodes.SeldelixApp;
import com.seldelix.appmodes.common.adapters.BaseViewHolder;
import com.seldelix.appmodes.common.adapters.LoadMoreViewHolder;
import com.seldelix.appmodes.common.adapters.TypedListAdapter;
import com.squareup.picasso.Picasso;

import models.Modele;
import models.VideoItem;

import utils.AppUtils;

import java.util.List;
import java.util.Locale;

import niamoro.mode_ados.R;

public class ModeleAdapter extends TypedListAdapter {

    private OnModeleClickListener listener;
    private LoadMoreViewHolder.OnLoadMoreListener loadMoreListener;

    public ModeleAdapter(List<VideoItem> items, LoadMoreViewHolder.OnLoadMoreListener loadMoreListener, OnModeleClickListener listener) {
        super(items);
        this.listener = listener;
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 0 is a model card; every other value gets the load more row, which
        // ModelesFragment adds with type 1.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.modele_view, parent, false);
            return new ModeleHolder(view);
        } else {
            // The load more holder gets the same listener for every instance, so whichever row is
            // last can trigger the next page.
            LoadMoreViewHolder holder = LoadMoreViewHolder.create(parent);
            holder.setOnLoadMoreListener(loadMoreListener);
            return holder;
        }

    }

    public interface OnModeleClickListener {
        void onModeleClick(int position);
    }

    class ModeleHolder extends BaseViewHolder<VideoItem<Modele>> {

        @BindView(R.id.modele_views)
        TextView modele_views;

        @BindView(R.id.modele_reviews)
        TextView modele_reviews;

        @BindView(R.id.image_modele)
        ImageView illustration;

        protected ModeleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Counts under 100 are returned as given; larger ones are divided by 1000 and printed with
         * one decimal and the French decimal comma. For example, "1500" gives "1,5 k" and "42"
         * stays "42". A value that is not an integer makes parseInt throw NumberFormatException.
         */
        private String formatViews(String mViews) {
            int views = Integer.parseInt(mViews);
            if (views < 100)
                return mViews;
            else {
                Double fView = views / 1000.;
                return String.format(Locale.FRANCE, "%.1f k", fView);
            }
        }

        private void onItemClick(View view) {
            // getAdapterPosition gives the row's current index in the adapter list, which
            // ModelesFragment uses as the index of the model.
            listener.onModeleClick(getAdapterPosition());
        }

        @Override
        public void bind(VideoItem<Modele> item) {
            final Modele modele = item.getData();
            modele_reviews.setText(modele.getReviews());
            modele_views.setText(formatViews(modele.getViews()));

            if (modele.isDownloaded()){
                // On charge le bitmap directement
                Bitmap bitmap = AppUtils.loadSavedBitmap(SeldelixApp.getInstance(), modele.getLocalPath());
                // A downloaded model with an unreadable local file falls back to the remote image.
                // A load still pending for the model this holder showed before is cancelled.
                Picasso.get().cancelRequest(illustration);
                if (bitmap != null)
                    illustration.setImageBitmap(bitmap);
                else
                    Picasso.get()
                            .load(modele.getImageUrl())
                            .into(illustration);
            }
            else
                Picasso.get()
                        .load(modele.getImageUrl())
                        .into(illustration);

            // The click listener is replaced on each bind because a recycled holder may now show
            // another model.
            itemView.setOnClickListener(view -> onItemClick(view));
        }
    }

}
