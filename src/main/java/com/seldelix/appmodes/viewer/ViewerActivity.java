/*
 * Hosts the viewer screen. It puts a ViewerActivityFragment into R.id.fragment, passing on the
 * selected index from the launching intent, and holds a banner AdView. The ad request runs on a
 * main-looper handler five seconds after creation, and the AdListener makes the banner visible
 * only once an ad has loaded.
 */
package com.seldelix.appmodes.viewer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import niamoro.mode_ados.R;

public class ViewerActivity extends AppCompatActivity {

    private AdView adView;
    /**
     * Owns the delayed ad request, so onDestroy can clear it without affecting other handlers.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
   

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewer);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = new ViewerActivityFragment();
        Bundle bundle = new Bundle();

        // The same extra key is read from the intent and written as the fragment argument. A
        // missing extra becomes 1 here, so the fragment's own default of 0 never applies when
        // started from this activity.
        bundle.putInt("seldelix.modeafrique.viewer.SELECTED_MODELE",  getIntent().getIntExtra("seldelix.modeafrique.viewer.SELECTED_MODELE",1));
        fragment.setArguments(bundle);
        transaction.replace(R.id.fragment, fragment);
        transaction.commit();

        adView = findViewById(R.id.adView);
        // Visibility is only ever set here, to VISIBLE after a successful load; a failed load
        // leaves the banner as the layout declares it.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });

        // Delay the ad request so it does not compete with the viewer's first load
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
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
