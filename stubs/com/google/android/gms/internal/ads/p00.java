// Stand-in for a Google Mobile Ads internal (not served here): the native ad view holder delegate
// whose transactions 1-3 o00 dispatches.
package com.google.android.gms.internal.ads;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface p00 {
    void c0(IObjectWrapper view);

    void a();

    void X(IObjectWrapper view);
}
