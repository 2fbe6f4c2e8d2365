package base;

/**
 * Loading and error callbacks that presenters make; a view overrides the ones its screen shows.
 */
public interface BaseView {
    /**
     * Every default does nothing, so a callback the view does not override is dropped.
     */
    default void showLoading() { }

    default void showLoadingView() { }

    default void showProgress() { }

    default void showError(String message) { }

    default void onLoadError(String message) { }
}
