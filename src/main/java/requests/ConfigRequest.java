/*
 * Request body of the config call, carrying only the client key.
 */
package requests;

public class ConfigRequest {
    private String clientKey;

    public void setClientKey(String clientKey) { this.clientKey = clientKey; }
}
