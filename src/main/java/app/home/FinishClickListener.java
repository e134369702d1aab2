/*
 * Finishes the given MainActivity2 when a view is clicked, with the Callback enter and exit calls
 * wrapped around it in try/finally.
 */
package app.home;

import android.view.View;

import com.dynatrace.android.callback.Callback;

final class FinishClickListener implements View.OnClickListener {
    private final MainActivity2 activity;

    FinishClickListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Callback.onClick_ENTER(view);
        try {
            this.activity.finish();
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
