package callbacks;

/**
 * Outcome of a request to show the interstitial.
 */
public interface InterstitialCallback {
    /**
     * Also called when a loaded ad then fails to show.
     */
    void onAdFailedToLoad();

    void onAdClosed();
}
