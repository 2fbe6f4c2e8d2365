/*
 * Wires the two buttons of a ReviewDialog by id: annuler goes to annuler and review goes to
 * goToPlayStore. Each uses a debouncing listener that drops rapid repeated taps.
 */
package com.seldelix.appmodes.common.dialogs;

import android.view.View;

import butterknife.Unbinder;

import niamoro.mode_ados.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ReviewDialog_ViewBinding implements Unbinder {
  private View annulerView;

  private View reviewView;

  public ReviewDialog_ViewBinding(final ReviewDialog target, View source) {
    View view;
    // One local is reused for both lookups, and each view is also kept in its own field, though
    // unbind releases neither. A missing id fails here in the required lookup.
    view = Utils.findRequiredView(source, R.id.annuler, "method 'annuler'");
    annulerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.annuler();
      }
    });
    view = Utils.findRequiredView(source, R.id.review, "method 'goToPlayStore'");
    reviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToPlayStore();
      }
    });
  }

  @Override
  public void unbind() {}
}
