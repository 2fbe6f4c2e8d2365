/*
 * Assigns ModelesFragment's two RecyclerViews, its loading and error layouts, and its error and
 * empty TextViews from the inflated layout by id. It also wires the retry button to retry through
 * a debouncing listener. Each lookup fails with an error naming the field or method when the view
 * is missing or of the wrong type. unbind clears only the retry button's listener and reference.
 */
package com.seldelix.appmodes.home.modeles;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import niamoro.mode_ados.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ModelesFragment_ViewBinding implements Unbinder {

  private View retryButton;

  public ModelesFragment_ViewBinding(final ModelesFragment target, View source) {

    target.recycler_modeles =
        Utils.findRequiredViewAsType(
            source, R.id.recycler_modeles, "field 'recycler_modeles'", RecyclerView.class);
    target.recycler_view =
        Utils.findRequiredViewAsType(
            source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.loading_layout = Utils.findRequiredView(source, R.id.loading_layout, "field 'loading_layout'");
    target.error_layout = Utils.findRequiredView(source, R.id.error_layout, "field 'error_layout'");
    target.txtError = Utils.findRequiredViewAsType(source, R.id.txt_error, "field 'txtError'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    retryButton =
        Utils.findRequiredView(source, R.id.btn_retry, "method 'retry'");
    // The debouncing listener drops rapid repeated taps, so one burst of clicks starts a single
    // retry.
    retryButton.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.retry();
          }
        });
  }

  @Override
  public void unbind() {

    retryButton.setOnClickListener(null);
    retryButton = null;
  }
}
