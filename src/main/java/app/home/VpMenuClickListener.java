/*
 * Routes a view click to the stored activity's onOptionsItemSelected with the stored menu item, so
 * the click is handled like a normal options-menu selection. A null activity or item fails the
 * not-null checks with an exception before dispatch, and the Callback exit call still runs.
 */
package app.home;

import android.view.MenuItem;
import android.view.View;

import com.dynatrace.android.callback.Callback;

import kotlin.jvm.internal.Intrinsics;

public final class VpMenuClickListener implements View.OnClickListener {
    public final BaseMenuActivity activity;
    public final MenuItem menuItem;

    public VpMenuClickListener(BaseMenuActivity baseMenuActivity, MenuItem menuItem) {
        this.activity = baseMenuActivity;
        this.menuItem = menuItem;
    }

    public final void onClick(View view) {
        BaseMenuActivity baseMenuActivity = this.activity;
        MenuItem menuItem = this.menuItem;
        Callback.onClick_ENTER(view);
        try {
            Intrinsics.checkNotNullParameter(baseMenuActivity, "this$0");
            Intrinsics.checkNotNullParameter(menuItem, "$vpMenuItem");
            baseMenuActivity.onOptionsItemSelected(menuItem);
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
