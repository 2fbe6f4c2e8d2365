/*
 * Reply of the config call: whether it succeeded, plus the session token and user id the server
 * sends.
 */
package responses;

public class ConfigResponse {
    private boolean success;
    private String sessionToken;
    private String userId;

    public boolean isSuccess() { return success; }

    public String getSessionToken() { return sessionToken; }

    public String getUserId() { return userId; }
}
