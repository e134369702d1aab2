/*
 * Runnable that calls showOptInDialog on the ReplayOptInFragment given at construction each time
 * it runs, and changes nothing else.
 */
package app.optin2;

public final class ResetPanelRunnable implements Runnable {
    public final ReplayOptInFragment fragment;

    @Override
    public final void run() {
        ReplayOptInFragment optInFragment = this.fragment;
        int code = ReplayOptInFragment.DEFAULT_RESULT_CODE;
        optInFragment.showOptInDialog();
    }

    public ResetPanelRunnable(ReplayOptInFragment fragment) {
        this.fragment = fragment;
    }
}
