/*
 * Adapter for the favourites grid, over a list held by TypedListAdapter that the fragment refills.
 * Each cell shows one favourite model's image, taking a locally saved bitmap when one exists and
 * otherwise loading the image URL with Picasso. Tapping a cell starts FavorisActivity with the
 * cell's position.
 */
package com.seldelix.appmodes.home.favories;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldelix.appmodes.common.adapters.BaseViewHolder;
import com.seldelix.appmodes.common.adapters.TypedListAdapter;
import com.seldelix.appmodes.favories_viewer.FavorisActivity;
import com.squareup.picasso.Picasso;

import models.Modele;
import models.VideoItem;

import utils.AppUtils;

import java.util.List;

import niamoro.mode_ados.R;

public class ModeleFavorisAdapter extends TypedListAdapter {

    /**
     * Used to read saved bitmaps and to start FavorisActivity; inflation takes the parent's
     * context instead.
     */
    private Context context;

    protected ModeleFavorisAdapter(Context context, List<VideoItem> items) {
        super(items);
        this.context = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single view type, so every cell uses modele_view whatever viewType is passed.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.modele_view, parent, false);
        return new ModeleHolder(itemView);
    }

    class ModeleHolder extends BaseViewHolder<VideoItem<Modele>> {

        @BindView(R.id.image_modele)
        ImageView illustration;
        @BindView(R.id.modele_views)
        TextView modele_views;
        @BindView(R.id.modele_reviews)
        TextView modele_reviews;
        @BindView(R.id.lyt_stats)
        View lyt_stats;

        protected ModeleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        @Override
        public void bind(VideoItem<Modele> item) {
            Modele modele = item.getData();

            // The stats row is hidden in every favourites cell, so the view and review texts are
            // never filled here.
            lyt_stats.setVisibility(View.GONE);

            // Prefer the locally saved image, else load it from its URL
            Bitmap bm = AppUtils.loadSavedBitmap(context, modele.getImagePath());
            // A load still pending for the favourite this holder showed before is cancelled.
            Picasso.get().cancelRequest(illustration);
            if(bm != null)
                illustration.setImageBitmap(bm);
            else
                Picasso.get().load(modele.getImageUrl()).into(illustration);

            // The listener is replaced on each bind. The position is read only at click time, and
            // is RecyclerView.NO_POSITION (-1) if the holder has no position at that moment.
            itemView.setOnClickListener(v -> openFavoris(v));
        }

        /**
         * Passes the position of the bound item under this extra key; the receiving activity must
         * read the same key.
         */
        private void openFavoris(View v) {
            Intent intent = new Intent(context,FavorisActivity.class);
            intent.putExtra("seldelix.modeafrique.viewer.SELECTED_MODELE_FAVORIES", getAdapterPosition());
            context.startActivity(intent);
        }

    }
}
