/*
 * Keeps one broadcast receiver registered while the notifier is active or has listeners, and
 * passes state values on to those listeners. Subclasses give the filter and implement onReceive,
 * which StateReceiver forwards broadcasts to. setActive recomputes registration, and
 * notifyListeners walks a copy of the set under the lock.
 */
package receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import base.ContextHelper;
import base.StateStore;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public abstract class StateNotifier<StateT> {
  protected final Set<StateListener<StateT>> listeners = new HashSet<>();
  private final IntentFilter filter;
  private final Context context;
  public final StateStore stateStore;
  private StateReceiver receiver = null;
  private volatile boolean active = false;

  protected StateNotifier(StateStore store, IntentFilter filter, Context context) {
    this.stateStore = store;
    this.filter = filter;
    this.context = ContextHelper.resolve(context);
  }

  protected abstract void onReceive(Context context, Intent intent);

  private void updateReceiver() {
    // Registers only when wanted and not yet registered, and unregisters only when unwanted and
    // registered, so repeated calls change nothing. Example: with no listeners, setActive(true)
    // registers, and a later setActive(false) unregisters and clears receiver.
    if ((this.active || !listeners.isEmpty()) && this.receiver == null) {
      this.receiver = new StateReceiver(this);
      this.context.registerReceiver(
          this.receiver, this.filter
      );
    }
    if (!this.active && listeners.isEmpty() && this.receiver != null) {
      this.context.unregisterReceiver(this.receiver);
      this.receiver = null;
    }
  }

  /**
   * Keeps the broadcast receiver registered while active; it also stays registered
   * as long as listeners are subscribed.
   *
   * @param active true to keep the BroadcastReceiver registered, false to release it once no listener is left
   */
  public synchronized final void setActive(boolean active) {
    this.active = active;
    updateReceiver();
  }

  public synchronized final void notifyListeners(StateT state) {
    // Walking a copy lets a callback add or remove listeners without a
    // ConcurrentModificationException.
    Set<StateListener<StateT>> listenersCopy = new HashSet<>(listeners);
    for (StateListener<StateT> listener : listenersCopy) {
      listener.onStateUpdate(state);
    }
  }

  public final synchronized boolean isReceiverRegistered() {
    return receiver != null;
  }
}
