package com.seldelix.appmodes;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.startup.InitializationProvider;

import com.squareup.picasso.PicassoProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The host's part for the tests: the stub API server, the content providers that a device
 * would start before the app, and waiting for answers that arrive on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startHost() throws Exception {
        StubServer.start(StubServer.PORT);
        Robolectric.setupContentProvider(PicassoProvider.class, "niamoro.mode_ados.com.squareup.picasso");
        Robolectric.setupContentProvider(InitializationProvider.class, "niamoro.mode_ados.androidx-startup");
    }

    /** Runs the main looper until the condition holds (network answers come from other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Every view of the tree, depth first. */
    public static List<View> views(View root) {
        List<View> all = new ArrayList<>();
        all.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                all.addAll(views(((ViewGroup) root).getChildAt(i)));
            }
        }
        return all;
    }
}
