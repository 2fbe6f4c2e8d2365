package com.seldelix.appmodes.common.dialogs;

import android.view.View;

import butterknife.Unbinder;

import niamoro.mode_ados.R;

import x1.b_2;
import x1.c_2;

public class SwipeInfoDialog_ViewBinding implements Unbinder {
  private View okView;

  /**
   * Links the OK button to removeSwipeInfo on the dialog.
   */
  public SwipeInfoDialog_ViewBinding(final SwipeInfoDialog target, View source) {
    View view;
    view = c_2.b(source, R.id.ok, "method 'removeSwipeInfo'");
    okView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.removeSwipeInfo();
      }
    });
  }
}
