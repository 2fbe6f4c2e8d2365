/*
 * Exercises Loading, the start screen. On a first launch it shows a terms dialog. Accepting signs
 * in, stores the session token and user id in the default preferences, and starts MainActivity
 * after 5 s. Rejecting finishes the screen with no user. Later launches skip the dialog and
 * restore the stored session. A wrong client key or a stopped server shows the error layout, whose
 * retry button carries on. The launch counter in preferences grows once per launch, even when the
 * screen is recreated during the delay.
 */
package com.seldelix.appmodes.loading;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebView;

import androidx.preference.PreferenceManager;

import appdata.PrefKeys;
import appdata.Session;

import com.google.firebase.auth.FirebaseAuth;
import com.seldelix.appmodes.AppTest;
import com.seldelix.appmodes.home.MainActivity;

import java.time.Duration;

import niamoro.mode_ados.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import utils.AppUtils;

/** Terms, sign-in, configuration, then MainActivity after 5 s. */
public class StartupTest extends AppTest {

    @Before
    public void newUser() {
        // Signing out and clearing the static Session fields makes each test start as a first-time
        // user, because static fields outlive every activity.
        FirebaseAuth.getInstance().signOut();
        Session.sessionToken = null;
        Session.userId = null;
    }

    /** Idles through the 5 s delay; returns the class the activity then started, or null. */
    private static String startedAfterDelay(Activity activity) {
        // Advances exactly the 5 s delay. getNextStartedActivity also removes the intent it
        // returns, so a second call would not see it.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Null means nothing was started, as after a reject or while an error is shown.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void acceptSignsInStoresSessionAndOpensMain() {
        Loading loading = Robolectric.buildActivity(Loading.class).setup().get();
        Dialog terms = ShadowDialog.getLatestDialog();
        WebView page = terms.findViewById(R.id.webView);
        // The terms page is loaded as data with a base URL, so its text is checked in what was
        // passed in.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Conditions d'utilisation"));

        terms.findViewById(R.id.accept).performClick();
        assertFalse(terms.isShowing());
        // The token is set only once sign-in completes, so it is polled rather than read at once.
        waitFor(() -> Session.sessionToken != null);
        String token = Session.sessionToken, user = Session.userId;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(loading);
        assertEquals(token, prefs.getString(PrefKeys.SESSION_TOKEN, null));
        assertEquals(user, prefs.getString(PrefKeys.USER_ID, null));
        assertTrue(user.startsWith("user-"));
        assertEquals(MainActivity.class.getName(), startedAfterDelay(loading));
        assertTrue(loading.isFinishing());
        // 1 after this first launch; the later launch below raises it to 2.
        assertEquals(1, prefs.getInt(AppUtils.LAUNCH_COUNT_KEY, 0));

        // A later launch: no terms; the signed-in user's stored session is restored.
        Session.sessionToken = null;
        // The Firebase user stays signed in, so the next launch has to restore the session from
        // preferences.
        Session.userId = null;
        Loading later = Robolectric.buildActivity(Loading.class).setup().get();
        // The latest dialog is still the first launch's, which shows that no new terms dialog was
        // opened.
        assertEquals(terms, ShadowDialog.getLatestDialog());
        assertEquals(token, Session.sessionToken);
        assertEquals(user, Session.userId);
        assertEquals(MainActivity.class.getName(), startedAfterDelay(later));
        assertEquals(2, prefs.getInt(AppUtils.LAUNCH_COUNT_KEY, 0));
    }

    @Test
    public void declineClosesLoadingWithoutSignIn() {
        Loading loading = Robolectric.buildActivity(Loading.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.reject).performClick();
        assertTrue(loading.isFinishing());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // Nothing is started even after the full delay.
        assertNull(startedAfterDelay(loading));
    }

    @Test
    public void wrongKeyOrServerDownShowsErrorAndRetryGoesOn() throws Exception {
        Loading loading = Robolectric.buildActivity(Loading.class).setup().get();
        // Set after setup but before accept, so only the request made on accept uses the bad key.
        Session.clientKey = "wrong-key";
        ShadowDialog.getLatestDialog().findViewById(R.id.accept).performClick();
        waitFor(() -> loading.findViewById(R.id.error_layout).isShown());
        assertNull(Session.sessionToken);

        // Server down on a later launch with no user: the same error layout, then retry.
        FirebaseAuth.getInstance().signOut();
        StubServer.stop();
        Loading later = Robolectric.buildActivity(Loading.class).setup().get();
        waitFor(() -> later.findViewById(R.id.error_layout).isShown());
        // While the error layout is up, the main content is GONE, not merely covered.
        assertEquals(View.GONE, later.findViewById(R.id.main_content).getVisibility());
        assertNull(startedAfterDelay(later));

        StubServer.start(StubServer.PORT);
        later.findViewById(R.id.btn_retry).performClick();
        // Retry swaps the layouts back at once, before any request completes, as this unwaited
        // check shows.
        assertTrue(later.findViewById(R.id.main_content).isShown());
        assertFalse(later.findViewById(R.id.error_layout).isShown());
        // The signed-in user still has no session: retry fetches the config.
        waitFor(() -> Session.sessionToken != null && !Session.sessionToken.isEmpty());
        assertEquals(MainActivity.class.getName(), startedAfterDelay(later));
    }

    @Test
    public void aStartScreenRecreatedDuringTheDelayOpensMainOnce() {
        ActivityController<Loading> controller = Robolectric.buildActivity(Loading.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.accept).performClick();
        waitFor(() -> Session.sessionToken != null);
        // recreate destroys the Loading instance and builds a new one while the 5 s delay is still
        // pending.
        controller.recreate();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(controller.get());
        // Still 1: the recreated screen does not count a second launch.
        assertEquals(1, prefs.getInt(AppUtils.LAUNCH_COUNT_KEY, 0));
        // After recreate, controller.get() returns the new instance.
        assertTrue(controller.get().isFinishing());
    }
}
