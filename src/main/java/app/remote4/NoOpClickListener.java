/*
 * Click listener that does nothing except call the Callback enter and exit hooks around the click.
 * INSTANCE is a shared instance.
 */
package app.remote4;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
        int i = RemoteControlFragment.NO_FLAGS;
        Callback.onClick_ENTER(view);
        try {
            Callback.onClick_EXIT();
        } catch (Throwable th) {
            Callback.onClick_EXIT();
            throw th;
        }
    }
}
