/*
 * Binds VideoHolder's video view, loading overlay and error overlay from an inflated item view by
 * id.
 */
package com.seldelix.appmodes.videos;

import android.view.View;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import niamoro.mode_ados.R;

public class VideosAdapter$VideoHolder_ViewBinding implements Unbinder {
  public VideosAdapter$VideoHolder_ViewBinding(VideosAdapter.VideoHolder target, View source) {
    // findRequiredView throws when an id is absent, quoting the field name in its message, so
    // holder creation fails on such a layout.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoView.class);
    target.loading_layout = Utils.findRequiredView(source, R.id.loading_view, "field 'loading_layout'");
    target.error_layout = Utils.findRequiredView(source, R.id.error_layout, "field 'error_layout'");
  }

  @Override
  public void unbind() {}
}
