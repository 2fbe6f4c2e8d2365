/*
 * Dispatches Binder transactions for the native ad view holder delegate descriptor to its abstract
 * methods.
 */
package com.google.android.gms.internal.ads;

import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

public abstract class o00 extends o2_2 implements p00 {
    public o00() {
        super("com.google.android.gms.ads.internal.formats.client.INativeAdViewHolderDelegate");
    }

    @Override
    protected final boolean x6(int code, Parcel data, Parcel reply, int flags) {
        // Codes 1 and 3 each read one strong binder as an IObjectWrapper and code 2 reads nothing;
        // any other code returns false and writes no reply.
        if (code == 1) {
            c0(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
        } else if (code == 2) {
            a();
        } else if (code != 3) {
            return false;
        } else {
            X(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
        }
        reply.writeNoException();
        return true;
    }
}
