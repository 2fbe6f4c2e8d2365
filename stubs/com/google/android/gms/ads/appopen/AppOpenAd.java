// Stand-in for Google Mobile Ads' AppOpenAd (not served here): load reports a blank ad as loaded on
// the main looper; show reports it shown, and the static dismiss() closes the ad on screen as the
// user's close tap would (reporting onAdDismissedFullScreenContent); shownOver() tells over which activity.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class AppOpenAd {
    private static AppOpenAd showing;
    private FullScreenContentCallback callback;
    private Activity activity;

    /**
     * adUnitId and request are ignored and loading never fails; the SDK can report
     * onAdFailedToLoad.
     */
    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new AppOpenAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        this.activity = activity;
        showing = this;
        if (callback != null) callback.onAdShowedFullScreenContent();
    }

    /** The activity the app-open ad on screen was shown over; null if none is shown. */
    public static Activity shownOver() {
        return showing == null ? null : showing.activity;
    }

    /** Closes the app-open ad on screen; false if none is shown. */
    public static boolean dismiss() {
        AppOpenAd ad = showing;
        showing = null;
        if (ad != null && ad.callback != null) ad.callback.onAdDismissedFullScreenContent();
        return ad != null;
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(LoadAdError loadAdError) {
        }
    }
}
