// Stand-in for Google Mobile Ads' AdListener (not served here): banner events the app overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
