package listeners;

import utils.DownloadAction;

/**
 * Progress of an image download; an empty path on completion also means failure.
 */
public interface DownloadListener {
    /**
     * Called on the caller's thread, before the download work starts.
     */
    void onDownloadStarted();

    void onDownloadCompleted(String path, DownloadAction action);

    void onDownloadFailed();
}
