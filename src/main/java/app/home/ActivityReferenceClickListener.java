/*
 * Opens the drawer of the given MainActivity2 when a view is clicked, but only if the activity has
 * a drawer and it is not already open.
 */
package app.home;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import sliding.Drawer;

final class ActivityReferenceClickListener implements View.OnClickListener {
    private final MainActivity2 activity;

    ActivityReferenceClickListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Callback.onClick_ENTER(view);
        // The finally block makes the exit call run even when the body throws.
        try {
            MainActivity2 activity = this.activity;

            Drawer drawer = activity.drawer;
            if (drawer != null && !drawer.isOpen()) {
                activity.drawer.open();
            }
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
