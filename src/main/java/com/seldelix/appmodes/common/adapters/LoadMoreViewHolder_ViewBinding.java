/*
 * Fills the three view fields of a LoadMoreViewHolder from its item view by id. ButterKnife's
 * required lookup fails if a view is missing or is of the wrong class. unbind releases nothing.
 */
package com.seldelix.appmodes.common.adapters;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import niamoro.mode_ados.R;

import butterknife.internal.Utils;

public class LoadMoreViewHolder_ViewBinding implements Unbinder {
  public LoadMoreViewHolder_ViewBinding(LoadMoreViewHolder target, View source) {
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.progressView = Utils.findRequiredView(source, R.id.progress_view, "field 'progressView'");
    target.loadMoreBtn = Utils.findRequiredViewAsType(source, R.id.load_more_btn, "field 'loadMoreBtn'", TextView.class);
  }

  @Override
  public void unbind() {}
}
