/*
 * Click handler for the toggle container. It forwards the click to gridToggle, so tapping anywhere
 * in the container flips the toggle and triggers GridToggleListener. The call is wrapped in
 * Dynatrace enter/exit callbacks.
 */
package app.tvguide;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class ToggleClickListener implements View.OnClickListener {
    public final TvGuideFilterFragment holder;

    @Override
    public final void onClick(View view) {
        TvGuideFilterFragment tvGuideFilterFragment = holder;
        int i = TvGuideFilterFragment.DEFAULT_FLAG;
        Callback.onClick_ENTER(view);
        try {
            tvGuideFilterFragment.gridToggle.performClick();
        } finally {
            Callback.onClick_EXIT();
        }
    }

    public ToggleClickListener(TvGuideFilterFragment tvGuideFilterFragment) {
        holder = tvGuideFilterFragment;
    }
}
