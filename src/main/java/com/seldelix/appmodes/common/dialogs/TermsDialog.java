/*
 * Shows the terms from the bundled terms.html asset in a WebView, inside a non-cancelable dialog
 * of 340 by 480 dp. It reports the user's choice to the TermsListener given at construction. Both
 * buttons dismiss the dialog first and then call the listener, onTermsAccepted or onTermsDeclined.
 * With cancel disabled, these buttons are the only exits open to the user.
 */
package com.seldelix.appmodes.common.dialogs;

import terms.TermsListener;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import utils.AppUtils;

import java.io.IOException;
import java.io.InputStream;

import niamoro.mode_ados.R;

public class TermsDialog extends Dialog {

    @BindView(R.id.webView)
    WebView webView;

    /**
     * Never null-checked, so a dialog built with a null listener throws on either button.
     */
    private TermsListener callback;

    public TermsDialog(Context context, TermsListener termsCallback) {
        super(context);
        this.callback = termsCallback;
    }

    @OnClick(R.id.accept)
    void accept(){
        dismiss();
        callback.onTermsAccepted();
    }

    @OnClick(R.id.reject)
    void reject(){
        dismiss();
        callback.onTermsDeclined();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.terms_dialog);
        ButterKnife.bind(this);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = getWindow();
        int width = AppUtils.dpToPx(getContext(), 340);
        int height = AppUtils.dpToPx(getContext(), 480);
        if (window != null){
            window.setLayout(width, height);
        }
        setCancelable(false);
        // Runs after ButterKnife.bind, which is what fills webView; before that call the field is
        // null.
        webView.getSettings().setDisplayZoomControls(true);
        AssetManager assetManager = getContext().getAssets();
        try {
            // ACCESS_BUFFER asks for the asset to be read into memory. readStream turns it into a
            // string, and a null base URL with utf-8 renders it as inline HTML. An IOException
            // only prints a stack trace and leaves the WebView blank.
            InputStream inputStream = assetManager.open("terms.html", AssetManager.ACCESS_BUFFER);
            String htmlContentInStringFormat= AppUtils.readStream(inputStream);
            inputStream.close();
            webView.loadDataWithBaseURL(null, htmlContentInStringFormat, "text/html", "utf-8", null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
