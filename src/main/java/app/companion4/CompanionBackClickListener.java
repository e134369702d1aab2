/*
 * Click handler that resets the companion activity's device view, wrapped in Dynatrace click
 * instrumentation.
 */
package app.companion4;

import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.ui.activity.CompanionActivity;

public final class CompanionBackClickListener implements View.OnClickListener {
    public final CompanionActivity activity;

    public CompanionBackClickListener(CompanionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Callback.onClick_ENTER(view);
        // The try/finally keeps onClick_EXIT paired with onClick_ENTER even if resetDeviceView
        // throws.
        try {
            CompanionActivity this$0 = activity;
            this$0.resetDeviceView();
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
