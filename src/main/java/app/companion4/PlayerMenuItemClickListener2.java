/*
 * Click handler that routes a view click into the activity's onOptionsItemSelected with the
 * captured menu item, wrapped in Dynatrace click instrumentation.
 */
package app.companion4;

import android.view.MenuItem;
import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.ui.activity.PlayerActivity;

public final class PlayerMenuItemClickListener2 implements View.OnClickListener {
    public final PlayerActivity activity;
    public final MenuItem item;

    public PlayerMenuItemClickListener2(PlayerActivity activity, MenuItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        Callback.onClick_ENTER(view);
        // The finally block closes the instrumentation even if item handling throws.
        try {
            activity.onOptionsItemSelected(item);
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
