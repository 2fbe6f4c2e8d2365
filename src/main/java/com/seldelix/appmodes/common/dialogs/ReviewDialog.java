/*
 * Asks the user for a review in a non-cancelable dialog of 320 by 380 dp with two buttons. annuler
 * only closes it. review closes it, stores REVIEWED_KEY as true in default shared preferences,
 * then opens the store through AppUtils.openPlayStore.
 */
package com.seldelix.appmodes.common.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import androidx.preference.PreferenceManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import utils.AppUtils;

import niamoro.mode_ados.R;

public class ReviewDialog extends Dialog {

    public ReviewDialog(Context context) {
        super(context);
    }

    @OnClick(R.id.annuler)
    void annuler(){
        dismiss();
    }

    @OnClick(R.id.review)
    void goToPlayStore(){
        // getContext remains usable after dismiss for the two steps that follow. The flag is
        // applied before the store is opened, so it is set even if the launch throws.
        dismiss();
        PreferenceManager.getDefaultSharedPreferences(getContext())
                .edit()
                .putBoolean(AppUtils.REVIEWED_KEY, true)
                .apply();
        AppUtils.openPlayStore(getContext());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.review_dialog);
        ButterKnife.bind(this);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = getWindow();
        int width = AppUtils.dpToPx(getContext(), 320);
        int height = AppUtils.dpToPx(getContext(), 380);
        if (window != null){
            window.setLayout(width, height);
        }
        setCancelable(false);
    }
}
