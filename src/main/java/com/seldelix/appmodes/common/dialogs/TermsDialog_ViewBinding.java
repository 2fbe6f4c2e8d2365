package com.seldelix.appmodes.common.dialogs;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;

import niamoro.mode_ados.R;

import x1.b_2;
import x1.c_2;

public class TermsDialog_ViewBinding implements Unbinder {
  private View rejectView;

  private View acceptView;

  /**
   * Binds the web view, then links reject and accept to their dialog methods.
   */
  public TermsDialog_ViewBinding(final TermsDialog target, View source) {
    View view;
    target.webView = c_2.c(source, R.id.webView, "field 'webView'", WebView.class);
    view = c_2.b(source, R.id.reject, "method 'reject'");
    rejectView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.reject();
      }
    });
    view = c_2.b(source, R.id.accept, "method 'accept'");
    acceptView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.accept();
      }
    });
  }
}
