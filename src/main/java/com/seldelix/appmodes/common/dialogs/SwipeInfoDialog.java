/*
 * Shows a non-cancelable dialog of 320 by 480 dp with an image that Glide loads into giftImage
 * from a raw resource. Its OK button stores SHOW_SWIPE_INFO_KEY as false in default shared
 * preferences and dismisses the dialog.
 */
package com.seldelix.appmodes.common.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import androidx.preference.PreferenceManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import utils.AppUtils;

import niamoro.mode_ados.R;

public class SwipeInfoDialog extends Dialog {

    /**
     * Looked up by hand with findViewById in onCreate rather than bound by ButterKnife, so it is
     * null until setContentView has run.
     */
    ImageView giftImage;

    public SwipeInfoDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.swipe_info_dialog);
        giftImage = findViewById(R.id.swipe_gift);
        // Glide is given the raw resource id rather than a URL. This call must come after
        // findViewById, since it needs the target view.
        Glide.with(getContext())
                .load(R.raw.swipe)
                .into(giftImage);
        ButterKnife.bind(this);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = getWindow();
        int width = AppUtils.dpToPx(getContext(), 320);
        int height = AppUtils.dpToPx(getContext(), 480);
        if (window != null){
            window.setLayout(width, height);
        }
        setCancelable(false);

    }

    @OnClick(R.id.ok)
    void removeSwipeInfo(){
        PreferenceManager.getDefaultSharedPreferences(getContext())
                .edit()
                .putBoolean(AppUtils.SHOW_SWIPE_INFO_KEY, false)
                .apply();
        dismiss();
    }
}
