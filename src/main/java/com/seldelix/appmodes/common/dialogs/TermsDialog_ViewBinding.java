/*
 * Binds a TermsDialog to its layout. The webView field is filled by typed lookup, and the reject
 * and accept views get debouncing click listeners that call the matching dialog methods. Views are
 * kept in fields, but unbind releases nothing.
 */
package com.seldelix.appmodes.common.dialogs;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;

import niamoro.mode_ados.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TermsDialog_ViewBinding implements Unbinder {
  private View rejectView;

  private View acceptView;

  public TermsDialog_ViewBinding(final TermsDialog target, View source) {
    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.reject, "method 'reject'");
    rejectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reject();
      }
    });
    view = Utils.findRequiredView(source, R.id.accept, "method 'accept'");
    acceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.accept();
      }
    });
  }

  @Override
  public void unbind() {}
}
