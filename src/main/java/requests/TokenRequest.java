package requests;

/**
 * The cloud messaging token of this device.
 */
public class TokenRequest {
    /**
     * Gson serializes this as a body with a single token field.
     */
    private String token;

    public void setToken(String token) { this.token = token; }
}
