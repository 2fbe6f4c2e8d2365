/*
 * Hosts the video feed screen: onCreate puts a VideosFragment into the R.id.fragment container and
 * sets up the banner ad. The ad request waits five seconds on a main-looper Handler. The ad view
 * turns visible only after an ad has loaded, and onDestroy drops the pending request.
 */
package com.seldelix.appmodes.videos;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import niamoro.mode_ados.R;

public class VideosActivity extends AppCompatActivity {
    private AdView adView;
    /**
     * Bound to the main looper so the delayed ad load runs on the UI thread, as AdView requires.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewer);

        FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
        VideosFragment videosFragment = new VideosFragment();
        fragmentManager.replace(R.id.fragment, videosFragment);
        fragmentManager.commit();

        adView = findViewById(R.id.adView);
        // The listener is set before the delayed load, so the first ad that loads already reveals
        // the view.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adView.loadAd(new AdRequest.Builder().build());
            }
        }, 5000);

    }

    @Override
    protected void onDestroy() {
        // A screen left within the five seconds requests no ad.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
