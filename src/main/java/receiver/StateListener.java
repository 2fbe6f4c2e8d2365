package receiver;

/**
 * Receives each state that a StateNotifier fans out.
 */
public interface StateListener<StateT> {
  void onStateUpdate(StateT state);
}
