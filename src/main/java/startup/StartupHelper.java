package startup;

import android.app.Activity;

import appdata.Session;

import niamoro.mode_ados.R;

/**
 * Prepares what the start screen's sign-in needs.
 */
public class StartupHelper {
    public static void init(Activity activity) {
        // Read from resources into the in-memory session; it is not persisted.
        Session.clientKey = activity.getString(R.string.client_key);
    }
}
