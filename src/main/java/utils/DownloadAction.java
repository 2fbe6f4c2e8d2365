package utils;

/**
 * What is done with a downloaded image.
 */
public enum DownloadAction {
    /**
     * Passed back unchanged along with the completed path.
     */
    TO_SHARE, TO_VIEW
}
