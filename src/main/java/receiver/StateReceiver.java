/*
 * Adapts BroadcastReceiver to a StateNotifier by passing each broadcast, with its context and
 * intent, to the owner's onReceive.
 */
package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class StateReceiver extends BroadcastReceiver {
  final StateNotifier owner;

  StateReceiver(StateNotifier<?> notifier) {
    owner = notifier;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    owner.onReceive(context, intent);
  }
}
