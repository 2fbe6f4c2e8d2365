/*
 * Copies four child views of a favourites grid cell into the holder's fields by id. Every lookup
 * is required and throws when its id is missing, so modele_view must contain all four.
 */
package com.seldelix.appmodes.home.favories;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import niamoro.mode_ados.R;

public class ModeleFavorisAdapter$ModeleHolder_ViewBinding implements Unbinder {
  @Override
  @CallSuper
  public void unbind() {
  }

  public ModeleFavorisAdapter$ModeleHolder_ViewBinding(ModeleFavorisAdapter.ModeleHolder target,
      View source) {
    target.modele_views = Utils.findRequiredViewAsType(source, R.id.modele_views, "field 'modele_views'", TextView.class);
    target.illustration = Utils.findRequiredViewAsType(source, R.id.image_modele, "field 'illustration'", ImageView.class);
    // lyt_stats is looked up as a plain View, so only its presence is checked, not its type.
    target.lyt_stats = Utils.findRequiredView(source, R.id.lyt_stats, "field 'lyt_stats'");
    target.modele_reviews = Utils.findRequiredViewAsType(source, R.id.modele_reviews, "field 'modele_reviews'", TextView.class);
  }
}
