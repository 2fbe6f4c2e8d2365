/*
 * Gathers static helpers: preference key constants, dp-to-pixel conversion, reading a stream as
 * UTF-8 text, store intents, and PNG files in the app's private files directory. Only deleteImage
 * uses the context kept by init, so init must run before it; the other helpers take their context
 * as an argument.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import appdata.PrefKeys;

import com.seldelix.appmodes.SeldelixApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import niamoro.mode_ados.R;

/**
 * Small helpers: sizes, streams, store pages, images saved in app storage, preference keys.
 */
public class AppUtils {
    // Each hint is written and read under the same key.
    public static final String SWIPE_INFO_KEY = "seldelix.modeafrique.utils.show_swipe_info";
    public static final String SHOW_SWIPE_INFO_KEY = SWIPE_INFO_KEY;
    public static final String OFFLINE_INFO_KEY = "seldelix.modeafrique.utils.show_offline_info";
    public static final String SHOW_OFFLINE_INFO_KEY = OFFLINE_INFO_KEY;
    public static final String RATED_KEY = "seldelix.modeafrique.utils.reviewed";
    public static final String REVIEWED_KEY = RATED_KEY;
    /**
     * Same key as PrefKeys.LAUNCH_COUNT, so a count written under either name is read back under
     * the other.
     */
    public static final String LAUNCH_COUNT_KEY = PrefKeys.LAUNCH_COUNT;
    public static final String CLOUD_MESSAGING_TOKEN = "seldelix.modeafrique.utils.cloud_messaging_token";

    public static String notifChannelId;
    /**
     * Holds the application context rather than an activity, so keeping it in a static field does
     * not keep a screen alive.
     */
    private static Context context;

    /** Keeps the application context for the helpers called without one. */
    public static void init() {
        context = SeldelixApp.getInstance();
    }

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel: 2 dp at density 2.625 is 5.25, which gives 5.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static String readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 at end of stream, and each chunk of up to 4096 bytes is appended as it
        // is read. The stream is left open for the caller.
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        // Decodes the whole buffer at once, so a multi-byte character split across two reads stays
        // intact.
        return out.toString("UTF-8");
    }

    public static void openPlayStore(Context context) {
        // startActivity throws ActivityNotFoundException if nothing on the device handles the view
        // intent.
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
    }

    /** Opens the developer's page of the store. */
    public static void openMoreApps(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.developer_page_url))));
    }

    /** The image saved under fileName in app storage, or null if there is none. */
    public static Bitmap loadSavedBitmap(Context context, String fileName) {
        // decodeFile returns null for a missing or undecodable file rather than throwing.
        return BitmapFactory.decodeFile(new File(context.getFilesDir(), fileName).getPath());
    }

    public static void saveImage(Context context, Bitmap bitmap, String fileName) {
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), fileName))) {
            // PNG is lossless, so the quality value 100 changes nothing; an existing file with
            // that name is overwritten.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A write failure is only printed, so the caller is not told.
            e.printStackTrace();
        }
    }

    public static void deleteImage(String fileName) {
        // The result of delete is ignored, so a missing file is not an error. context stays null
        // until init runs, and calling this before then throws NullPointerException.
        new File(context.getFilesDir(), fileName).delete();
    }
}
