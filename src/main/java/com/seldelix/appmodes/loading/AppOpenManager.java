/*
 * Keeps one app-open ad loaded and shows it when its observed lifecycle reaches ON_START. Activity
 * callbacks track the activity to show over. loadAd fetches only when no fresh ad is held, and a
 * shown ad is dropped on dismissal and a new one requested. An ad older than four hours counts as
 * unavailable, so the next start reloads it instead of showing it.
 */
package com.seldelix.appmodes.loading;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import niamoro.mode_ados.R;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    private final Application application;
    /**
     * Null until a load succeeds, and null again after the ad is dismissed.
     */
    private AppOpenAd appAd;
    private Activity currentActivity;

    /**
     * Wall-clock milliseconds of the last successful load, read by isAdFresh.
     */
    private long loadTime = 0;
    /**
     * Set only once the ad is on screen and cleared on dismissal; it blocks a second show on
     * repeated starts.
     */
    private static boolean isShowingAd = false;

    public AppOpenManager(Application application) {
        this.application = application;
    }

    /**
     * Creates and returns ad request.
     */
    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Checks whether the ad was loaded less than the given number of hours ago.
     */
    private boolean isAdFresh(long numHours) {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        // Example: 4 hours is 4 × 3 600 000 = 14 400 000 ms, so an ad loaded 14 400 001 ms ago is
        // stale.
        long numMilliSeconds = numHours * 3600000;
        return dateDifference < numMilliSeconds;
    }

    /**
     * Checks if an ad exists and is still fresh.
     */
    public boolean isAdAvailable() {
        return appAd != null && isAdFresh(4);
    }

    public void loadAd() {
        // A fresh ad already held makes this a no-op, so repeated calls do not replace a usable
        // ad.
        if (isAdAvailable()){
            return;
        }

        AppOpenAd.AppOpenAdLoadCallback loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appAd = ad;
                        loadTime = (new Date()).getTime();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                };

        AppOpenAd.load(application, application.getString(R.string.app_open_ad_unit_id), createAdRequest(), loadCallback);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
        Log.d("AppOpenManager", "onStart");
    }

    private void showAdIfAvailable() {
        // When an ad is already showing or none is fresh, the else branch asks for a load instead.
        if (!isShowingAd && isAdAvailable()) {
            Log.d("AppOpenManager", "Will show ad.");

            FullScreenContentCallback callback = new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Dropped after one showing; loadAd then fetches a replacement because none is
                    // held.
                    appAd = null;
                    isShowingAd = false;
                    loadAd();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    isShowingAd = true;
                }
            };

            appAd.setFullScreenContentCallback(callback);
            // Shows over the last started or resumed activity.
            appAd.show(currentActivity);
        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            loadAd();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Start and resume both record the activity, so the latest one to come forward is used.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared when any activity is destroyed, so the manager keeps no destroyed activity.
        currentActivity = null;
    }
}
