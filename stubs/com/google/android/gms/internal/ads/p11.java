// Stand-in for a Google Mobile Ads internal (not served here): the handler that l11 hands each
// session info to.
package com.google.android.gms.internal.ads;

interface p11 {
    void k(wl2 sessionInfo);
}
