// Stand-in for a Google Mobile Ads internal (not served here): the SDK's client logger.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class kj0 {
    public static void f(String message) {
        Log.w("Ads", message);
    }
}
