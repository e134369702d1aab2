/*
 * Click listener that calls the activity's handleStartupAction between the Callback onClick_ENTER
 * and onClick_EXIT hooks; the finally block runs the exit hook even if the action throws.
 */
package app.home;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class HelpClickListener implements View.OnClickListener {
    public final MainActivity2 host;

    @Override
    public final void onClick(View view) {
        MainActivity2 activity = this.host;
        Callback.onClick_ENTER(view);
        try {
            activity.handleStartupAction();
        } finally {
            Callback.onClick_EXIT();
        }
        return;
    }

    public HelpClickListener(MainActivity2 mainActivity2) {
        this.host = mainActivity2;
    }
}
