package setup;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.seldelix.appmodes.SeldelixApp;
import com.seldelix.appmodes.loading.AppOpenManager;

/**
 * Start-up wiring of the application: the app-open ad follows the activities and the process.
 */
public class AppSetup {
    private static AppSetup instance;

    public static AppSetup getInstance() {
        if (instance == null) instance = new AppSetup();
        return instance;
    }

    /**
     * Each call builds and registers another manager, so run it once per process.
     */
    public void run() {
        SeldelixApp app = SeldelixApp.getInstance();
        AppOpenManager appOpenManager = new AppOpenManager(app);
        app.registerActivityLifecycleCallbacks(appOpenManager);
        // The process lifecycle lets the manager see the whole app come to the foreground, not
        // just one activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(appOpenManager);
    }
}
