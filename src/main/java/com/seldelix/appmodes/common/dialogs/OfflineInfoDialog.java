/*
 * Shows a non-cancelable dialog explaining offline use. Its OK button records in default shared
 * preferences that the info need not show again, then dismisses the dialog.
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

public class OfflineInfoDialog extends Dialog {

    public OfflineInfoDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.offline_info_dialog);
        ButterKnife.bind(this);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = getWindow();
        // Width and height are given in dp, 320 by 480, and converted through AppUtils.dpToPx
        // before setLayout.
        int width = AppUtils.dpToPx(getContext(), 320);
        int height = AppUtils.dpToPx(getContext(), 480);
        if (window != null){
            window.setLayout(width, height);
        }
        // With cancel disabled, back presses and outside taps do not close it, so the preference
        // is only written through the OK button.
        setCancelable(false);
    }

    @OnClick(R.id.ok)
    void removeSwipeInfo(){
        PreferenceManager.getDefaultSharedPreferences(getContext())
                .edit()
                .putBoolean(AppUtils.SHOW_OFFLINE_INFO_KEY, false)
                .apply();
        dismiss();
    }
}
