/*
 * Pager adapter that makes one page per Modele, each inflated from modele_diapo_view and keyed by
 * the page view itself. A page shows the bitmap saved under the item's file name when one exists.
 * Otherwise it loads the item's URL with Picasso and switches between the loading, image and error
 * layouts as the load progresses.
 */
package com.seldelix.appmodes.favories_viewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

import models.Modele;

import niamoro.mode_ados.R;

import utils.AppUtils;

public class ImagePagerAdapter extends PagerAdapter {
    private final List<Modele> items;

    public ImagePagerAdapter(Context context, List<Modele> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is rebuilt on notifyDataSetChanged, since the shared list may have shrunk.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so matching is by identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View layout = LayoutInflater.from(container.getContext()).inflate(R.layout.modele_diapo_view, container, false);
        final ImageView illustration = layout.findViewById(R.id.illustration);
        final View errorView = layout.findViewById(R.id.error_layout);
        final View loadingView = layout.findViewById(R.id.loading_layout);

        // A saved copy skips the network, and with it every load callback and the visibility
        // changes they make.
        Bitmap cachedBitmap = AppUtils.loadSavedBitmap(container.getContext(), items.get(position).getFileName());
        if (cachedBitmap != null) {
            illustration.setImageBitmap(cachedBitmap);
        } else {
            // target to save
            final Target target = new Target() {
                @Override
                public void onPrepareLoad(final Drawable placeHolderDrawable) {
                    illustration.setVisibility(View.GONE);
                    loadingView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onBitmapFailed(Exception e, final Drawable errorDrawable) {
                    // Only the loading and error layouts change here; the illustration's
                    // visibility is left as it was.
                    loadingView.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                }

                @Override
                public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                    illustration.setImageBitmap(bitmap);
                    illustration.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                }
            };

            // Storing the target as the view's tag keeps it reachable for as long as the page view
            // lives.
            illustration.setTag(target);
            Picasso.get().load(items.get(position).getUrl()).into(target);
        }

        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added and returned.
        container.removeView((View) object);
    }
}
