// Stand-in for a Google Mobile Ads internal (not served here): the ad event sink ll1 forwards to.
package com.google.android.gms.internal.ads;

interface u51 {
    void zzb();
}
