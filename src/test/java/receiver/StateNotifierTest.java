/*
 * Robolectric tests of when StateNotifier holds its broadcast receiver: activating twice must
 * still deliver each broadcast once, and deactivating must keep the receiver while a listener
 * remains and drop it once none does.
 */
package receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StateNotifierTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final List<String> heard = new ArrayList<>();
  private final StateListener<String> listener = heard::add;
  /** A caller's notifier: fans each broadcast's "state" extra out to its listeners. */
  private final StateNotifier<String> notifier =
      new StateNotifier<String>(null, new IntentFilter("test.STATE"), context) {
        @Override protected void onReceive(Context c, Intent intent) {
          notifyListeners(intent.getStringExtra("state"));
        }
      };

  private void broadcast(String state) {
    context.sendBroadcast(new Intent("test.STATE").putExtra("state", state));
    // Robolectric queues broadcast delivery on the main looper, so idling it runs onReceive before
    // the caller asserts.
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void registersOnceWhileActiveAndHandsBroadcastsToSubclass() {
    notifier.listeners.add(listener);
    notifier.setActive(true);
    broadcast("on");
    notifier.setActive(true); // a second registration would deliver twice
    broadcast("again");
    // One entry per broadcast, in sending order; a second registration would have doubled "again".
    assertEquals(List.of("on", "again"), heard);
  }

  @Test
  public void staysRegisteredWhileAListenerExists() {
    notifier.setActive(true);
    notifier.listeners.add(listener);
    // The listener added after activation keeps the receiver registered through this call; only
    // the next deactivation, with no listener left, unregisters it.
    notifier.setActive(false);
    assertTrue(notifier.isReceiverRegistered());
    notifier.listeners.remove(listener);
    notifier.setActive(false);
    assertFalse(notifier.isReceiverRegistered());
    // Sent after unregistering, so an empty heard shows the listener no longer receives anything.
    broadcast("off");
    assertTrue(heard.isEmpty());
  }
}
