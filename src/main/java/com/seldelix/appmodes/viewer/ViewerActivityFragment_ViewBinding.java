/*
 * Connects the fragment's @BindView fields and @OnClick methods to views by resource id.
 * ButterKnife.bind finds this class by the fragment's class name. For each of the four buttons it
 * looks up the required view, casts it into the fragment's field, and attaches a
 * DebouncingOnClickListener that calls download, share, like or back. The viewpager is bound as a
 * field only, with no listener. unbind removes the four listeners and drops the held view
 * references, leaving the fragment's own fields set.
 */
package com.seldelix.appmodes.viewer;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import niamoro.mode_ados.R;

public class ViewerActivityFragment_ViewBinding implements Unbinder {

    public ViewerActivityFragment_ViewBinding(ViewerActivityFragment fragment, View view) {

        // Utils.findRequiredViewAsType throws when the id is missing or the view has another type;
        // the quoted text names the field in that error.
        fragment.viewpager = Utils.findRequiredViewAsType(view, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        View downloadView = Utils.findRequiredView(view, R.id.floating_action_download, "field 'floating_action_download' and method 'download'");
        fragment.floating_action_download = Utils.castView(downloadView, R.id.floating_action_download, "field 'floating_action_download'", FloatingActionButton.class);
        downloadButtonView = downloadView;
        // The debouncing listener drops a repeated click that arrives before the first one has
        // been handled, so a double tap does not start two downloads.
        downloadButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                fragment.download();
            }
        });

        View shareView = Utils.findRequiredView(view, R.id.floating_action_share, "field 'floating_action_share' and method 'share'");
        fragment.floating_action_share = Utils.castView(shareView, R.id.floating_action_share, "field 'floating_action_share'", FloatingActionButton.class);
        shareButtonView = shareView;
        shareButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                fragment.share();
            }
        });

        View likeView = Utils.findRequiredView(view, R.id.floating_action_like, "field 'floating_action_like' and method 'like'");
        fragment.floating_action_like = Utils.castView(likeView, R.id.floating_action_like, "field 'floating_action_like'", FloatingActionButton.class);
        likeButtonView = likeView;
        likeButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                fragment.like();
            }
        });

        View backView = Utils.findRequiredView(view, R.id.ic_back, "field 'ic_back' and method 'back'");
        fragment.ic_back = Utils.castView(backView, R.id.ic_back, "field 'ic_back'", ImageView.class);
        backButtonView = backView;
        backButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                fragment.back();
            }
        });
    }

    /**
     * Must follow the constructor, since each button reference is dereferenced without a null
     * check.
     */
    @Override
    public void unbind() {
        downloadButtonView.setOnClickListener(null);
        downloadButtonView = null;
        shareButtonView.setOnClickListener(null);
        shareButtonView = null;
        likeButtonView.setOnClickListener(null);
        likeButtonView = null;
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }

    /**
     * Kept only so unbind can remove the click listeners it set.
     */
    private View downloadButtonView;
    private View shareButtonView;
    private View likeButtonView;
    private View backButtonView;
}
