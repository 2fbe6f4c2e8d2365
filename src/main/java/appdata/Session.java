package appdata;

/**
 * Session values kept in memory for the running process.
 */
public class Session {
    /**
     * These are static and in memory only, so they are lost when the process ends.
     */
    public static String sessionToken;
    public static String userId;
    public static String clientKey;
    /** The cloud messaging token. */
    public static String token;
}
