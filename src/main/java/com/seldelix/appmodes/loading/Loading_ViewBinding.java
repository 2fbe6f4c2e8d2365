/*
 * Assigns Loading's error and content views by id and sends debounced retry-button clicks to
 * retry(); unbind later removes that listener.
 */
package com.seldelix.appmodes.loading;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import niamoro.mode_ados.R;

public class Loading_ViewBinding implements Unbinder {
  private View retryButton;

  public Loading_ViewBinding(final Loading target, View source) {
    target.errorLayout = Utils.findRequiredView(source, R.id.error_layout, "field 'errorLayout'");
    target.mainContent = Utils.findRequiredView(source, R.id.main_content, "field 'mainContent'");
    View view;
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'retry'");
    retryButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retry();
      }
    });
  }

  @Override
  public void unbind() {
    retryButton.setOnClickListener(null);
    // Dropping the reference lets the button and the activity it calls be collected.
    retryButton = null;
  }
}
