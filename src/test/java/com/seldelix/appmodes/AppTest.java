package com.seldelix.appmodes;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.startup.InitializationProvider;

import com.karumi.dexter.DexterActivity;
import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.StubServer;

/**
 * The host's part for the tests: the stub API server, the content providers that a device
 * would start before the app, and waiting for answers that arrive on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * External storage as on a device: mounted, with one root for all the tests of a class, as
     * FileProvider keeps the first root it is given.
     */
    public static final File EXTERNAL = new File("target/external").getAbsoluteFile();

    @Before
    public void startHost() throws Exception {
        // Started before each test, including the ones that stop it on purpose.
        StubServer.start(StubServer.PORT);
        // Registered before any activity is built, as a device starts providers ahead of the app.
        Robolectric.setupContentProvider(PicassoProvider.class, "niamoro.mode_ados.com.squareup.picasso");
        Robolectric.setupContentProvider(InitializationProvider.class, "niamoro.mode_ados.androidx-startup");
    }

    /** Runs the main looper until the condition holds (network answers come from other threads). */
    public static void waitFor(BooleanSupplier condition) {
        // Ten-second limit for the whole wait.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // The looper runs before the first check, so waitFor(() -> true) runs the main looper
            // exactly once.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                // A short sleep lets the threads that bring network answers make progress.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Grants storage, taps the button and lets Dexter's activity report the check. */
    public static void tapWithStorage(Activity activity, int button) {
        // Storage is set up before the click so both the permission check and the file paths see
        // it mounted.
        ShadowEnvironment.setExternalStorageDirectory(EXTERNAL.toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(EXTERNAL.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(button).performClick();
        // The click only records Dexter's intent; building that activity is what runs the check
        // and reports it.
        Robolectric.buildActivity(DexterActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
    }

    /** The next activity that this one starts, once it does. */
    public static Intent nextStarted(Activity activity) {
        // An array, as the lambda can only capture effectively final locals.
        Intent[] started = new Intent[1];
        // getNextStartedActivity consumes the intent, so it is kept in the same step that checks
        // it.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Every view of the tree, depth first. */
    public static List<View> views(View root) {
        List<View> all = new ArrayList<>();
        // The root comes before its children, and each child before the next one's subtree.
        all.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                all.addAll(views(((ViewGroup) root).getChildAt(i)));
            }
        }
        return all;
    }
}
