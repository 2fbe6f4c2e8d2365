package base;

/**
 * Marker for the store that a StateNotifier keeps its state in.
 */
public interface StateStore {
}
