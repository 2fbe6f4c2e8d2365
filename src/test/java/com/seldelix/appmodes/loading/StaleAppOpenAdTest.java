package com.seldelix.appmodes.loading;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.seldelix.appmodes.AppTest;
import com.seldelix.appmodes.home.MainActivity;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Its own class (JVM): the process lifecycle and the ad on screen are process-wide. */
public class StaleAppOpenAdTest extends AppTest {

    @Test
    public void anAdOlderThanFourHoursIsNotShownButReplaced() throws Exception {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The load time comes from new Date(), which no test clock moves: age the loaded ad by
        // five hours in the manager that AppSetup registered.
        Field callbacks = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
        // Application keeps its registered lifecycle callbacks in this private list; reflection is
        // the only way to reach the manager.
        callbacks.setAccessible(true);
        Field loadTime = AppOpenManager.class.getDeclaredField("loadTime");
        loadTime.setAccessible(true);
        // Only AppOpenManager callbacks are aged; all others are left untouched.
        for (Object callback : (List<?>) callbacks.get(RuntimeEnvironment.getApplication())) {
            if (callback instanceof AppOpenManager) {
                // 5 × 3,600,000 ms = 18,000,000 ms, five hours, which is past the four-hour limit.
                loadTime.setLong(callback, loadTime.getLong(callback) - 5 * 3600000L);
            }
        }

        AppOpenManagerTest.backToForeground(screen);
        // The aged ad is not shown, so there is nothing to dismiss.
        assertFalse(AppOpenAd.dismiss());
        // On the next return, the ad loaded in its place is shown.
        AppOpenManagerTest.backToForeground(screen);
        assertSame(screen.get(), AppOpenAd.shownOver());
    }
}
