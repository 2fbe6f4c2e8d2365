/*
 * Finds the holder's category name TextView by id and assigns it to catName. A missing or wrongly
 * typed view raises an error naming that field, and unbind releases nothing.
 */
package com.seldelix.appmodes.home.modeles;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import niamoro.mode_ados.R;

import butterknife.internal.Utils;

public class CategoriesModeleAdapter$ModeleHolder_ViewBinding implements Unbinder {
  public CategoriesModeleAdapter$ModeleHolder_ViewBinding(
      CategoriesModeleAdapter.ModeleHolder target, View view) {

    target.catName = Utils.findRequiredViewAsType(view, R.id.cat_name, "field 'catName'", TextView.class);
  }

  @Override
  public void unbind() {}
}
