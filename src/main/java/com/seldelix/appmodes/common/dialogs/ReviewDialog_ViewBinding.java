package com.seldelix.appmodes.common.dialogs;

import android.view.View;

import butterknife.Unbinder;

import niamoro.mode_ados.R;

import x1.b_2;
import x1.c_2;

public class ReviewDialog_ViewBinding implements Unbinder {
  private View annulerView;

  private View reviewView;

  /**
   * Wires cancel to annuler and review to goToPlayStore.
   */
  public ReviewDialog_ViewBinding(final ReviewDialog target, View source) {
    View view;
    view = c_2.b(source, R.id.annuler, "method 'annuler'");
    annulerView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.annuler();
      }
    });
    view = c_2.b(source, R.id.review, "method 'goToPlayStore'");
    reviewView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.goToPlayStore();
      }
    });
  }
}
