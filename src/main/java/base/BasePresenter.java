package base;

/**
 * Holds the view a presenter reports to; view is null while none is attached.
 */
public class BasePresenter<V> {
    protected V view;

    /**
     * Replies that arrive after detachView find view null and must check for it.
     */
    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }
}
