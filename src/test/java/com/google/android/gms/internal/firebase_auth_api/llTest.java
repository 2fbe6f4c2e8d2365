/*
 * Writes a SafeParcelable object with its fields out of id order plus an extra id 7, rewinds the
 * parcel and checks that createFromParcel fills fields 1, 3 and 4 and leaves field 2, which is
 * never written, null.
 */
package com.google.android.gms.internal.firebase_auth_api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class llTest {
  @Test
  public void readsFieldsInAnyOrderSkippingUnknownOnes() {
    Parcel parcel = Parcel.obtain();
    int header = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeLong(parcel, 4, 99L);
    SafeParcelWriter.writeInt(parcel, 7, 5);
    SafeParcelWriter.writeString(parcel, 3, "c", false);
    SafeParcelWriter.writeString(parcel, 1, "a", false);
    SafeParcelWriter.finishObjectHeader(parcel, header);
    // Reading must start at the object header, where writing began.
    parcel.setDataPosition(0);

    zzwu value = (zzwu) new ll().createFromParcel(parcel);
    assertEquals("a", value.a);
    assertNull(value.b);
    assertEquals("c", value.c);
    assertEquals(99L, value.d);
  }
}
