/*
 * A singleton that keeps at most one loaded interstitial. loadAds requests an ad and stores it
 * when it arrives, and show hands it to the activity and clears the slot. When the ad is dismissed
 * or fails to show, a new load starts, so a later show can find an ad without the caller loading
 * again. loadAds must be called once first; a show with nothing loaded answers onAdFailedToLoad at
 * once.
 */
package utils;

import android.app.Activity;

import androidx.annotation.NonNull;

import callbacks.InterstitialCallback;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.seldelix.appmodes.SeldelixApp;

import niamoro.mode_ados.R;

/**
 * Preloads one interstitial and shows it once loaded; a shown ad is replaced by a new load.
 */
public class InterstitialManager {
    private static InterstitialManager instance;
    private InterstitialAd interstitialAd;

    public static InterstitialManager getInstance() {
        if (instance == null) instance = new InterstitialManager();
        return instance;
    }

    public void loadAds() {
        SeldelixApp app = SeldelixApp.getInstance();
        // Loads with the application context, so the pending request does not hold on to any
        // activity.
        InterstitialAd.load(app, app.getString(R.string.interstitial_ad_unit_id), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError error) {
                        // A failed load also clears an ad left from an earlier load.
                        interstitialAd = null;
                    }
                });
    }

    /**
     * True only while a loaded ad is waiting to be shown.
     */
    public boolean shouldShowInterstitial() {
        return interstitialAd != null;
    }

    public void show(Activity activity, InterstitialCallback callback) {
        if (interstitialAd == null) {
            callback.onAdFailedToLoad();
            return;
        }
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // The caller is told before the replacement load starts.
                callback.onAdClosed();
                loadAds();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                callback.onAdFailedToLoad();
                loadAds();
            }
        });
        interstitialAd.show(activity);
        // Cleared right after showing so the same ad never shows twice; a second show before the
        // new load arrives fails at once.
        interstitialAd = null;
    }
}
