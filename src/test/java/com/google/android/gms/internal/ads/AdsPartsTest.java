/*
 * Robolectric tests that drive several ad-library classes only through their public calls: a
 * holder fed activities and a listener, two forwarding wrappers, and a Binder stub reached through
 * raw Parcel transactions. Every stub appends what it receives to the shared calls list. Each test
 * then compares that list against one expected list, which checks both the arguments and the order
 * of the callbacks.
 */
package com.google.android.gms.internal.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsPartsTest {
  /**
   * JUnit builds a new test instance per test method, so this list starts empty in every test.
   */
  private final List<Object> calls = new ArrayList<>();

  /**
   * Each call builds and creates a new real activity, so every call is a fresh creation event.
   */
  private static Activity activity() {
    return Robolectric.buildActivity(Activity.class).create().get();
  }

  /**
   * Only first is passed in, yet d must report second and the expected list holds first and
   * second, so creating an activity alone has to reach the holder and its listener until c removes
   * the listener.
   */
  @Test
  public void llTracksCurrentActivityAndListeners() {
    ll holder = new ll();
    kl listener = calls::add;
    holder.b(listener);
    Activity first = activity();
    holder.a(first);
    assertSame(first, holder.d());
    assertSame(first.getApplicationContext(), holder.e());
    Activity second = activity();
    assertSame(second, holder.d());
    holder.c(listener);
    // Created after c, and missing from the expected list, which checks that the listener was
    // removed.
    activity();
    assertEquals(List.of(first, second), calls);
  }

  /**
   * The wrapper's application context is the wrapper itself, not an Application, so e must give
   * null rather than throw, and a real activity passed in afterwards must still be taken.
   */
  @Test
  public void llRetriesAfterFailedCast() {
    ll holder = new ll();
    holder.a(new ContextWrapper(null) {
      @Override public Context getApplicationContext() {
        return this;
      }
    });
    assertNull(holder.e());
    Activity activity = activity();
    holder.a(activity);
    assertSame(activity, holder.d());
  }

  /**
   * Both wrappers must pass their input straight through: a returns the very object it was given
   * and hands it to the consumer, then f runs the lambda once, in that order.
   */
  @Test
  public void l11AndLl1Forward() {
    wl2 info = new wl2();
    assertSame(info, new l11(calls::add).a(info));
    ll1.a(() -> calls.add("zzb")).f();
    assertEquals(List.of(info, "zzb"), calls);
  }

  /**
   * Records which override each transaction reached, with the unwrapped view, so the test can see
   * that the binder argument survived the round trip.
   */
  private final o00 delegate = new o00() {
    @Override public void c0(IObjectWrapper view) {
      calls.add("c0 " + ObjectWrapper.unwrap(view));
    }
    @Override public void a() {
      calls.add("a");
    }
    @Override public void X(IObjectWrapper view) {
      calls.add("X " + ObjectWrapper.unwrap(view));
    }
  };

  /**
   * Builds the request as a remote caller would, interface token first, then the view wrapped as a
   * binder.
   */
  private boolean transact(int code, Object view) throws RemoteException {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    data.writeInterfaceToken("com.google.android.gms.ads.internal.formats.client.INativeAdViewHolderDelegate");
    data.writeStrongBinder(ObjectWrapper.wrap(view).asBinder());
    boolean handled = delegate.transact(code, data, reply, 0);
    // Rethrows any exception that the stub wrote into the reply, so a handled call that failed on
    // the far side fails the test here.
    if (handled) reply.readException();
    return handled;
  }

  /**
   * Code 2 sends a null view and its expected entry "a" carries none; code 4 must return false and
   * record nothing.
   */
  @Test
  public void o00DispatchesTransactionsOneToThreeAndRefusesOthers() throws RemoteException {
    assertTrue(transact(1, "v1"));
    assertTrue(transact(2, null));
    assertTrue(transact(3, "v3"));
    assertFalse(transact(4, "v4"));
    assertEquals(List.of("c0 v1", "a", "X v3"), calls);
  }
}
