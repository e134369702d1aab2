/*
 * Handles a click on the owning TeltaRelGenresFragment by showing its progress bar and then
 * passing its presenter a new empty list through showProfiles, all between the click callback's
 * ENTER and EXIT hooks.
 */
package app.ui.teltarel;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import java.util.ArrayList;

public final class ClearClickListener implements View.OnClickListener {
    public final TeltaRelGenresFragment fragment;

    public ClearClickListener(TeltaRelGenresFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        Callback.onClick_ENTER(view);
        try {
            TeltaRelGenresFragment galaxyRef = this.fragment;
            View progressBar = galaxyRef.progressBar;
            progressBar.setVisibility(View.VISIBLE);
            galaxyRef.presenter.showProfiles(new ArrayList());
        } finally {
            // EXIT sits in finally so it runs even if the progress bar or presenter call throws,
            // which keeps every ENTER paired with an EXIT.
            Callback.onClick_EXIT();
        }
    }
}
