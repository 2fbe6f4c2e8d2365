package terms;

/**
 * The user's answer to the terms dialog.
 */
public interface TermsListener {
    void onTermsAccepted();

    void onTermsDeclined();
}
