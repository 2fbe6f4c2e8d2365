/*
 * Checks that returning MainActivity to the foreground shows a loaded app-open ad, and that
 * dismissing it loads another for the next return. AppOpenAd.shownOver gives the activity the ad
 * covers, or null when none is shown.
 */
package com.seldelix.appmodes.loading;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.seldelix.appmodes.AppTest;
import com.seldelix.appmodes.home.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AppOpenManagerTest extends AppTest {

    /** The user leaves the app and comes back to it. */
    static void backToForeground(ActivityController<?> screen) {
        screen.pause().stop();
        // Advances the main looper 1 s between stop and restart, so queued work runs while the app
        // is in the background.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theForegroundShowsTheLoadedAd_andItsDismissalLoadsTheNext() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // A launch alone shows no ad; only a return to the foreground does.
        assertNull(AppOpenAd.shownOver());

        backToForeground(screen);
        assertSame(screen.get(), AppOpenAd.shownOver());
        // true here means an ad was on screen to close.
        assertTrue(AppOpenAd.dismiss());
        shadowOf(Looper.getMainLooper()).idle();

        backToForeground(screen);
        assertSame(screen.get(), AppOpenAd.shownOver());
    }
}
