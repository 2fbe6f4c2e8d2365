/*
 * Binds the views and click handlers that FavoriesFragment declares with @BindView and @OnClick,
 * as ButterKnife.bind does for it. The constructor looks up the pager and the three floating
 * buttons into the fragment's fields. It keeps each clickable view in a field of its own and wires
 * the download, share, like and back views to the matching fragment methods.
 */
package com.seldelix.appmodes.favories_viewer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import niamoro.mode_ados.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FavoriesFragment_ViewBinding implements Unbinder {

   public FavoriesFragment_ViewBinding(final FavoriesFragment target, View source) {

      // Each required lookup throws, naming the field or method in its message, if the id is
      // missing from the layout or the view has another type.
      target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
      View view = Utils.findRequiredView(source, R.id.floating_action_download, "field 'floating_action_download' and method 'download'");
      target.floating_action_download = Utils.castView(view, R.id.floating_action_download, "field 'floating_action_download'",
              FloatingActionButton.class);
      this.downloadView = view;
      // DebouncingOnClickListener ignores further clicks on any bound view until the main thread
      // has handled the current one, so a quick double tap runs the fragment method once.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.download();
         }
      });
      view = Utils.findRequiredView(source, R.id.floating_action_share, "field 'floating_action_share' and method 'share'");
      target.floating_action_share = Utils.castView(view, R.id.floating_action_share, "field 'floating_action_share'",
              FloatingActionButton.class);
      this.shareView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.share();
         }
      });

      view = Utils.findRequiredView(source, R.id.floating_action_like, "field 'floating_action_like' and method 'like'");
      target.floating_action_like = Utils.castView(view, R.id.floating_action_like, "field 'floating_action_like'",
              FloatingActionButton.class);
      this.likeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.like();
         }
      });
      // The back view has no fragment field; only its click is bound.
      view = Utils.findRequiredView(source, R.id.ic_back, "method 'back'");
      this.backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.back();
         }
      });
   }
   private View downloadView;
   private View shareView;
   private View likeView;
   private View backView;

   @Override
   public void unbind() {}
}
