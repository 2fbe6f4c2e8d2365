// Stand-in for a Google Mobile Ads internal (not served here): the session info l11 passes on.
package com.google.android.gms.internal.ads;

class wl2 {
}
