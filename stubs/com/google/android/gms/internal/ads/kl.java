// Stand-in for a Google Mobile Ads internal (not served here): a listener jl tells when the
// current activity changes.
package com.google.android.gms.internal.ads;

import android.app.Activity;

public interface kl {
    void a(Activity activity);
}
