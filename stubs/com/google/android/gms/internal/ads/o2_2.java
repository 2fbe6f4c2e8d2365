// Stand-in for a Google Mobile Ads internal (not served here): the Binder stub base that checks the
// interface descriptor of a call and hands it to x6.
package com.google.android.gms.internal.ads;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class o2_2 extends Binder {
    private final String descriptor;

    protected o2_2(String descriptor) {
        this.descriptor = descriptor;
    }

    protected abstract boolean x6(int code, Parcel data, Parcel reply, int flags) throws RemoteException;

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > LAST_CALL_TRANSACTION) return super.onTransact(code, data, reply, flags);
        data.enforceInterface(descriptor);
        return x6(code, data, reply, flags);
    }
}
