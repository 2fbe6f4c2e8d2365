package com.seldelix.appmodes.common.adapters;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import niamoro.mode_ados.R;

import x1.c_2;

/**
 * Binds the holder's three views by id; the text labels name the fields in lookup errors.
 */
public class LoadMoreViewHolder_ViewBinding implements Unbinder {
  public LoadMoreViewHolder_ViewBinding(LoadMoreViewHolder target, View source) {
    target.progressBar = c_2.c(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.progressView = c_2.b(source, R.id.progress_view, "field 'progressView'");
    target.loadMoreBtn = c_2.c(source, R.id.load_more_btn, "field 'loadMoreBtn'", TextView.class);
  }
}
