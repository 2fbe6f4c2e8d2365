/*
 * Binds VideosFragment's views by id and routes their clicks. The download, share and like buttons
 * all call clickDownload, the back icon calls back, and the retry button calls retry. Each
 * clickable view is also kept in a field here. Every lookup uses findRequiredView, so a layout
 * missing any of these ids throws as soon as the binding is constructed.
 */
package com.seldelix.appmodes.videos;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

import niamoro.mode_ados.R;

public class VideosFragment_ViewBinding implements Unbinder {
  /**
   * Hold each view that received a click listener.
   */
  private View downloadButton;
  private View shareButton;
  private View likeButton;
  private View backButton;
  private View retryButton;

  public VideosFragment_ViewBinding(final VideosFragment target, View source) {
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", RecyclerViewPager.class);
    target.error_layout = Utils.findRequiredView(source, R.id.error_layout, "field 'error_layout'");
    target.loading_view = Utils.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
    target.no_more_item = Utils.findRequiredView(source, R.id.no_more_item, "field 'no_more_item'");
    target.floating_action_menu = Utils.findRequiredView(source, R.id.floating_action_menu, "field 'floating_action_menu'");
    View view;
    // One lookup serves both the field and the click handler; castView then checks that the view
    // is a FloatingActionButton.
    view = Utils.findRequiredView(source, R.id.floating_action_download, "field 'floating_action_download' and method 'clickDownload'");
    target.floating_action_download = Utils.castView(view, R.id.floating_action_download, "field 'floating_action_download'", FloatingActionButton.class);
    this.downloadButton = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the reset it posts
    // to the main thread has run, so a quick double tap reaches clickDownload once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The same method handles all three buttons and tells them apart by the clicked view's id.
        target.clickDownload(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.floating_action_share, "field 'floating_action_share' and method 'clickDownload'");
    target.floating_action_share = Utils.castView(view, R.id.floating_action_share, "field 'floating_action_share'", FloatingActionButton.class);
    this.shareButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDownload(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.floating_action_like, "field 'floating_action_like' and method 'clickDownload'");
    target.floating_action_like = Utils.castView(view, R.id.floating_action_like, "field 'floating_action_like'", FloatingActionButton.class);
    this.likeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDownload(p0);
      }
    });
    // The back icon is bound as an ImageView and forwards to back, which triggers the activity's
    // back handling.
    view = Utils.findRequiredView(source, R.id.ic_back, "field 'ic_back' and method 'back'");
    target.ic_back = Utils.castView(view, R.id.ic_back, "field 'ic_back'", ImageView.class);
    this.backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // Bound after the click views, and read when onLoadError sets the message.
    target.txtError = Utils.findRequiredViewAsType(source, R.id.txt_error, "field 'txtError'", TextView.class);
    // The retry button has no field in the fragment, only a click method, so its view is kept only
    // here.
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'retry'");
    this.retryButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retry();
      }
    });
  }

  /**
   * Leaves the fragment's fields and listeners in place.
   */
  @Override
  public void unbind() {}
}
