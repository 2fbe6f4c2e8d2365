/*
 * Holds the preference key strings for the stored session token, user id and launch count.
 */
package appdata;

/**
 * Preference keys of the stored session.
 */
public class PrefKeys {
    public static final String SESSION_TOKEN = "seldelix.modeafrique.utils.session_token";
    public static final String USER_ID = "seldelix.modeafrique.utils.user_id";
    public static final String LAUNCH_COUNT = "seldelix.modeafrique.utils.launch_count";
}
