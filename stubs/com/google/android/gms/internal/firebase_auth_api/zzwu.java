// Stand-in for a Firebase Auth internal (not served here): the value that ll reads from a parcel,
// holding fields 1-3 (strings) and 4 (a long).
package com.google.android.gms.internal.firebase_auth_api;

public class zzwu {
    public final String a;
    public final String b;
    public final String c;
    public final long d;

    public zzwu(String a, String b, String c, long d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
