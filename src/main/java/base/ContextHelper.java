package base;

import android.content.Context;

/**
 * Resolves the context a long-lived component may keep: the application context when there is one.
 */
public class ContextHelper {
    public static Context resolve(Context context) {
        // Keeping the application context avoids holding an activity beyond its life.
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }
}
