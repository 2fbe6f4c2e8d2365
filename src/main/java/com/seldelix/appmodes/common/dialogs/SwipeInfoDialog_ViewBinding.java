/*
 * Routes clicks on the dialog's ok view to removeSwipeInfo through a debouncing listener.
 * giftImage is not bound here because the dialog finds it itself, and unbind releases nothing.
 */
package com.seldelix.appmodes.common.dialogs;

import android.view.View;

import butterknife.Unbinder;

import niamoro.mode_ados.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SwipeInfoDialog_ViewBinding implements Unbinder {
  private View okView;

  public SwipeInfoDialog_ViewBinding(final SwipeInfoDialog target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.ok, "method 'removeSwipeInfo'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeSwipeInfo();
      }
    });
  }

  @Override
  public void unbind() {}
}
