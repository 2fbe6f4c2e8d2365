// Stand-in for a Google Mobile Ads internal (not served here): a function applied to one value.
package com.google.android.gms.internal.ads;

interface jp2 {
    Object a(Object obj);
}
