/*
 * Launches the loading activity, runs the main looper once, and then prints the visible text of
 * the window on top, which is the latest dialog if it is showing and otherwise the activity. It
 * then draws that window into a PNG file under target.
 */
package com.seldelix.appmodes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.seldelix.appmodes.loading.Loading;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (README): launches the launcher activity through the real Application under
 * Robolectric, prints the texts of the screen reached and saves a PNG of it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(Loading.class).setup().get();
        // A condition that is already true still idles the main looper once before returning, so
        // what setup posted gets to run.
        waitFor(() -> true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that was dismissed or never shown is skipped, and the activity's window is used
        // instead.
        View root = dialog != null && dialog.isShowing()
                ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        for (View view : views(root)) {
            if (view.isShown() && view instanceof TextView) {
                System.out.println(((TextView) view).getText());
            } else if (view.isShown() && view instanceof WebView) {
                String html = shadowOf((WebView) view).getLastLoadDataWithBaseURL().data;
                // Head and style blocks are removed with their content first, because the tag
                // stripper that follows would leave their CSS as text; whitespace around line
                // breaks then collapses, e.g. "a\n  \nb" becomes "a\nb".
                System.out.println(html.replaceAll("(?s)<(head|style).*?</\\1>", "").replaceAll("<[^>]+>", "")
                        .replaceAll("\\s*\\n\\s*", "\n").trim());
            }
        }
        // Uses the decor view's laid-out size; createBitmap throws if the view was never laid out
        // and has zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/start.png");
    }
}
