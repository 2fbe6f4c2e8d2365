// Stand-in for Google Mobile Ads' InterstitialAd (not served here): load reports a blank ad as
// loaded on the main looper; show reports it shown, and the static dismiss() closes the ad on
// screen as the user's close tap would (reporting onAdDismissedFullScreenContent).
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
    private static InterstitialAd showing;
    private FullScreenContentCallback callback;

    /**
     * adUnitId and request are ignored and loading never fails; the SDK can report
     * onAdFailedToLoad.
     */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new InterstitialAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        showing = this;
        if (callback != null) callback.onAdShowedFullScreenContent();
    }

    /** Closes the interstitial on screen; false if none is shown. */
    public static boolean dismiss() {
        InterstitialAd ad = showing;
        showing = null;
        if (ad != null && ad.callback != null) ad.callback.onAdDismissedFullScreenContent();
        return ad != null;
    }
}
