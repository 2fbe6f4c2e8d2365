/*
 * Wraps a u51 and forwards each f callback to its zzb method.
 */
package com.google.android.gms.internal.ads;

final class ll1 implements o4.v_2 {

    private final u51 m;

    static o4.v_2 a(u51 adEventSink) {
        return new ll1(adEventSink);
    }

    @Override
    public final void f() {
        this.m.zzb();
    }

    private ll1(u51 adEventSink) {
        this.m = adEventSink;
    }
}
