/*
 * Copies five views from the favourites fragment's layout into its fields by id. Each lookup is
 * required and throws if its id is missing, so recent_fragment must hold all five.
 */
package com.seldelix.appmodes.home.favories;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import niamoro.mode_ados.R;

public class ModelesFavoriesFragment_ViewBinding implements Unbinder {
  @Override
  @CallSuper
  public void unbind() {
  }

  /**
   * The two layouts are fetched as plain Views; the list and both texts are also checked against
   * RecyclerView and TextView. This runs when the fragment calls ButterKnife.bind, so the fields
   * are set right after that call.
   */
  public ModelesFavoriesFragment_ViewBinding(ModelesFavoriesFragment target, View source) {
    target.recycler_modeles = Utils.findRequiredViewAsType(source, R.id.recycler_modeles, "field 'recycler_modeles'", RecyclerView.class);
    target.loading_layout = Utils.findRequiredView(source, R.id.loading_layout, "field 'loading_layout'");
    target.error_layout = Utils.findRequiredView(source, R.id.error_layout, "field 'error_layout'");
    target.txt_error = Utils.findRequiredViewAsType(source, R.id.txt_error, "field 'txt_error'", TextView.class);
    target.btn_retry = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'btn_retry'", TextView.class);
  }
}
