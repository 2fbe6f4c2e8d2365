/*
 * Passes each incoming object, cast to wl2, to the stored handler's k method, then returns that
 * same object.
 */
package com.google.android.gms.internal.ads;

final class l11 implements jp2 {

    private final p11 a;

    @Override
    public final Object a(Object obj) {
        wl2 sessionInfo = (wl2) obj;
        this.a.k(sessionInfo);
        return sessionInfo;
    }

    l11(p11 sessionHandler) {
        this.a = sessionHandler;
    }
}
