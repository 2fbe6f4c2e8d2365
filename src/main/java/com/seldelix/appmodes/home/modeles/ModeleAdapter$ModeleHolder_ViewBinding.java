/*
 * Looks up the three views of a model card by id and assigns them to the holder's fields: the
 * views and reviews TextViews and the image. A missing or wrongly typed view raises an error
 * naming the field.
 */
package com.seldelix.appmodes.home.modeles;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import niamoro.mode_ados.R;

import butterknife.internal.Utils;

public class ModeleAdapter$ModeleHolder_ViewBinding implements Unbinder {
  public ModeleAdapter$ModeleHolder_ViewBinding(ModeleAdapter.ModeleHolder target, View view) {

      target.modele_views = Utils.findRequiredViewAsType(view, R.id.modele_views, "field 'modele_views'", TextView.class);
      target.modele_reviews = Utils.findRequiredViewAsType(view, R.id.modele_reviews, "field 'modele_reviews'", TextView.class);
      target.illustration = Utils.findRequiredViewAsType(view, R.id.image_modele, "field 'illustration'", ImageView.class);
  }

  /**
   * Nothing is released here; the holder's fields stay assigned.
   */
  @Override
  public void unbind() {
  }
}
