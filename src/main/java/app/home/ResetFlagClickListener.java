/*
 * Click listener that sets the activity's hasPendingFlag to false on every click, inside the
 * Callback enter and exit pair so the exit call happens even if the body throws.
 */
package app.home;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class ResetFlagClickListener implements View.OnClickListener {
    public final MainActivity2 activity;

    public ResetFlagClickListener(MainActivity2 mainActivity2) {
        this.activity = mainActivity2;
    }

    public final void onClick(View view) {
        MainActivity2 mainActivity2 = this.activity;
        Callback.onClick_ENTER(view);
        try {
            mainActivity2.hasPendingFlag = false;
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
