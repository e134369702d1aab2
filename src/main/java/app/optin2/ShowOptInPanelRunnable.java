/*
 * Runnable that puts a ReplayOptInFragment into its activated state: it shows the dialog and
 * activated view, sets the opted-in flag, hides progress and shows the buttons.
 */
package app.optin2;

import android.view.View;

public final class ShowOptInPanelRunnable implements Runnable {
    public final ReplayOptInFragment fragment;

    @Override
    public final void run() {
        ReplayOptInFragment optInFragment = this.fragment;
        optInFragment.showOptInDialog();
        optInFragment.showActivatedState(true);
        // The opted-in flag is written after the activated view is shown; progress is then
        // replaced by the button container.
        optInFragment.optInState.getValue().setOptedIn(true);
        optInFragment.progressView.setVisibility(View.GONE);
        optInFragment.buttonContainer.setVisibility(View.VISIBLE);
    }

    public ShowOptInPanelRunnable(ReplayOptInFragment fragment) {
        this.fragment = fragment;
    }
}
