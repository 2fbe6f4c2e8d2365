/*
 * Supplies ViewPager pages, one per VideoItem, each showing a Modele image fetched by Picasso,
 * with separate loading and error layouts. instantiateItem inflates a page view, starts the image
 * load, adds the view to the container and returns the view itself as the page key. Because the
 * key is the view, isViewFromObject compares by identity and destroyItem casts the key back to a
 * View to remove it.
 */
package com.seldelix.appmodes.viewer;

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

import models.Modele;
import models.VideoItem;

import java.util.List;

import niamoro.mode_ados.R;

public class ViewerPagerAdapter extends PagerAdapter {
    private Context context;
    private List<VideoItem> pages;

    public ViewerPagerAdapter(Context context, List<VideoItem> pages) {
        this.context = context;
        this.pages = pages;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The count reads the list live, so the pager must be told when the list changes.
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each item's page is cast to Modele, so any other page type throws ClassCastException
        // here.
        final Modele page = (Modele) pages.get(position).getData();

        // attachToRoot is false because the view is added to the container explicitly below.
        final View page_view = LayoutInflater.from(context).inflate(R.layout.modele_diapo_view, container, false);
        ImageView imageView = (ImageView) page_view.findViewById(R.id.illustration);

        final View errorLayout = page_view.findViewById(R.id.error_layout);
        View loadingLayout = page_view.findViewById(R.id.loading_layout);
        Target imageTarget = new Target() {
            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                // While loading, the image is hidden and only the loading layout is visible.
                imageView.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                // On failure the error layout replaces the loading one, and the image stays hidden
                // as onPrepareLoad left it.
                loadingLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                e.printStackTrace();
            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // On success the bitmap is shown and the loading layout hidden; the error layout
                // is left as the layout defines it.
                imageView.setImageBitmap(bitmap);
                imageView.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
            }
        };
        // the tag keeps a strong reference to the target while the image loads
        imageView.setTag(imageTarget);
        // The Target callbacks update the views asynchronously, after this method has already
        // returned the page.
        Picasso.get().load(page.getUrl()).into(imageTarget);

        container.addView(page_view);
        return page_view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity match works because instantiateItem returns the page view as its key.
        return view == object;
    }
}
