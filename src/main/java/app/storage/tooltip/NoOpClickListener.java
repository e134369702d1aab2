/*
 * Shared click listener with an empty body, wrapped in the Callback enter and exit hooks, so
 * clicks still pass through those hooks while doing nothing.
 */
package app.storage.tooltip;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
        Callback.onClick_ENTER(view);
        try {
            // clicks are consumed without any action
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
