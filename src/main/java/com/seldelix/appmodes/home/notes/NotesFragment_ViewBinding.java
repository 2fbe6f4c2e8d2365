/*
 * Looks up each annotated view by id and assigns it to NotesFragment's fields, then routes
 * retry-button clicks to retry(). The retry button is kept in a field so unbind can remove its
 * listener.
 */
package com.seldelix.appmodes.home.notes;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import niamoro.mode_ados.R;

public class NotesFragment_ViewBinding implements Unbinder {
  private View retryButton;

  public NotesFragment_ViewBinding(final NotesFragment target, View source) {
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", CustomViewPager.class);
    target.no_more_item = Utils.findRequiredView(source, R.id.no_more_item, "field 'no_more_item'");
    target.error_layout = Utils.findRequiredView(source, R.id.error_layout, "field 'error_layout'");
    target.loading_view = Utils.findRequiredView(source, R.id.loading_layout, "field 'loading_view'");
    target.txtError = Utils.findRequiredViewAsType(source, R.id.txt_error, "field 'txtError'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'retry'");
    retryButton = view;
    // The debouncing listener filters rapid repeat clicks before calling retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retry();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing the listener stops the button from holding the fragment through the anonymous
    // class.
    retryButton.setOnClickListener(null);
    retryButton = null;
  }
}
