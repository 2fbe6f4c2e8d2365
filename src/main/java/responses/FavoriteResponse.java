package responses;

/**
 * The reply to any event call.
 */
public class FavoriteResponse {
    /**
     * When the reply has no success field, this reads as false.
     */
    private boolean success;

    public boolean isSuccess() { return success; }
}
