/*
 * Reply of the rating call, holding only whether it succeeded.
 */
package responses;

public class RateResponse {
    private boolean success;

    public boolean isSuccess() { return success; }
}
