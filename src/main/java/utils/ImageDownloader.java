/*
 * Fetches an image URL on a new thread for each call, using one shared OkHttpClient. It writes the
 * bytes to the public Downloads folder under the last path segment of the URL, then reports back
 * to the listener on the main looper.
 */
package utils;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.seldelix.appmodes.SeldelixApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import listeners.DownloadListener;

import niamoro.mode_ados.R;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads an image into Downloads/<download_folder> off the main thread and reports on the main
 * thread.
 */
public class ImageDownloader {
    private static final OkHttpClient client = new OkHttpClient();

    public static void download(String url, DownloadAction action, DownloadListener listener) {
        // This runs on the caller's thread before the worker starts, so the started callback
        // always comes before completion or failure.
        listener.onDownloadStarted();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    SeldelixApp.getInstance().getString(R.string.download_folder));
            // The file name is the text after the last slash: ".../img/a.png" gives "a.png".
            File file = new File(folder, url.substring(url.lastIndexOf("/") + 1));
            // The mkdirs result is not checked; if the folder cannot be made, opening the output
            // stream fails and the catch handles it.
            folder.mkdirs();
            // The file is opened before the status check, so an unsuccessful response still
            // creates it, and the catch then deletes it.
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute();
                 FileOutputStream out = new FileOutputStream(file)) {
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                // The whole body is read into memory before it is written.
                out.write(response.body().bytes());
                main.post(() -> listener.onDownloadCompleted(file.getPath(), action));
            } catch (Exception e) {
                e.printStackTrace();
                // Removes the empty or partial file so a failed download leaves nothing behind.
                file.delete();
                main.post(listener::onDownloadFailed);
            }
        }).start();
    }
}
