/*
 * Builds one page per note over a list it shares with its owner, so getCount follows that list and
 * the owner must call notifyDataSetChanged after changing it. Each page loads the note's image
 * with Picasso into a Target that switches between loading, error and image-plus-rating views, and
 * it passes star changes to the RatingListener. Pages are the inflated views themselves, which is
 * why isViewFromObject compares identities.
 */
package com.seldelix.appmodes.home.notes;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

import models.Note;

import niamoro.mode_ados.R;

public class NotesPagerAdapter extends PagerAdapter {

    private final List<Note> notes;
    private final RatingListener listener;

    public NotesPagerAdapter(List<Note> notes, RatingListener listener) {
		this.notes = notes;
        this.listener = listener;
	}

    @Override
    public int getCount() {
        return notes.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Note note = notes.get(position);

        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        // Inflated with attachToRoot false; the page is added to the container explicitly at the
        // end.
        View viewGroup = inflater.inflate(R.layout.note_modele_view, container, false);

        final ImageView illustration = (ImageView) viewGroup.findViewById(R.id.illustration);
        final RatingBar rating = (RatingBar) viewGroup.findViewById(R.id.rating);
        final View ratingLyt = viewGroup.findViewById(R.id.rating_lyt);
        final View errorLayout = viewGroup.findViewById(R.id.error_layout);
        final View loadingLayout = viewGroup.findViewById(R.id.loading_layout);

        // onPrepareLoad hides the image and rating behind the loader, and onBitmapLoaded reveals
        // both. onBitmapFailed swaps the loader for the error layout and leaves the rating hidden,
        // so a note whose image fails cannot be rated.
        Target target = new Target(){

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                illustration.setImageBitmap(bitmap);
                illustration.setVisibility(View.VISIBLE);
                ratingLyt.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                loadingLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                e.printStackTrace();
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                illustration.setVisibility(View.GONE);
                ratingLyt.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
            }
        };

        // Ratings move in steps of one whole star.
        rating.setStepSize(1f);
        // The note is captured per page, so each bar reports the note it was built for.
        rating.setOnRatingBarChangeListener((ratingBar, rating1, fromUser) -> onRatingBarChanged(note, ratingBar, rating1, fromUser));

        // Keeps a strong reference to the target while Picasso loads the image
        illustration.setTag(target);
        Picasso.get().load(note.getImageUrl()).into(target);

        container.addView(viewGroup);
        return viewGroup;
    }

    private void onRatingBarChanged(Note note, RatingBar ratingBar, float rating, boolean fromUser) {
        listener.onRatingChanged(note, rating);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem returned for this page.
        container.removeView((View) object);
    }

    /**
     * Receives the note and star value of each rating change.
     */
    public interface RatingListener {
        void onRatingChanged(Note note, float rate);
    }
}
