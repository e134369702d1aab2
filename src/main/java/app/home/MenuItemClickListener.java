/*
 * Click listener that forwards a fixed android.view.MenuItem to
 * BaseMenuActivity.onOptionsItemSelected, so a view click is handled as if that item were
 * selected. The exit hook runs in finally even if the handler throws.
 */
package app.home;

import android.view.MenuItem;
import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class MenuItemClickListener implements View.OnClickListener {
    public final BaseMenuActivity host;

    public final MenuItem menuItem;

    @Override
    public final void onClick(View view) {
        BaseMenuActivity activity = this.host;
        MenuItem remoteMenuItem = this.menuItem;
        Callback.onClick_ENTER(view);
        try {
            activity.onOptionsItemSelected(remoteMenuItem);
        } finally {
            Callback.onClick_EXIT();
        }
        return;
    }

    public MenuItemClickListener(BaseMenuActivity menuHost, MenuItem menuItem1) {
        this.host = menuHost;
        this.menuItem = menuItem1;
    }
}
