/*
 * Runnable that calls sendActivationRequest on the ReplayOptInFragment given at construction, once
 * each time run is called.
 */
package app.optin2;

public final class RefreshRunnable implements Runnable {
    public final ReplayOptInFragment fragment;

    @Override
    public final void run() {
        ReplayOptInFragment optInFragment = this.fragment;
        int code = ReplayOptInFragment.DEFAULT_RESULT_CODE;
        optInFragment.sendActivationRequest();
    }

    public RefreshRunnable(ReplayOptInFragment fragment) {
        this.fragment = fragment;
    }
}
