package models;

/**
 * A list row: the wrapped data and the view type the typed adapters switch on. The load more row
 * wraps a Boolean that tells whether it is loading.
 */
public class VideoItem<T> {
    private T data;
    private int type;

    public VideoItem(T data) {
        this.data = data;
    }

    public T getData() { return data; }

    public int getViewType() { return type; }

    public void setType(int type) { this.type = type; }

    /**
     * Overwrites data with a Boolean whatever T is, so call it only on load more rows.
     */
    @SuppressWarnings("unchecked")
    public void setLoading(boolean loading) { this.data = (T) Boolean.valueOf(loading); }
}
