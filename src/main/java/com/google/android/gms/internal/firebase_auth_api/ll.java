/*
 * Rebuilds a zzwu from a SafeParcel, reading three strings and one long by field id in whatever
 * order they appear.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ll implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end is the position where this object's data stops; the loop reads field headers until
        // it is reached.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        String str2 = null;
        String str3 = null;
        // Fields absent from the parcel keep these defaults, null for the strings and 0 for the
        // long.
        long j = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                str = SafeParcelReader.createString(parcel, header);
            } else if (fieldId == 2) {
                str2 = SafeParcelReader.createString(parcel, header);
            } else if (fieldId == 3) {
                str3 = SafeParcelReader.createString(parcel, header);
            } else if (fieldId != 4) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                j = SafeParcelReader.readLong(parcel, header);
            }
        }
        // Throws if reading overshot end, which would mean the header length and the fields
        // disagree.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzwu(str, str2, str3, j);
    }

    /**
     * Returns an array of empty slots, as the Parcelable.Creator contract requires.
     */
    @Override
    public final Object[] newArray(int size) {
        return new zzwu[size];
    }
}
