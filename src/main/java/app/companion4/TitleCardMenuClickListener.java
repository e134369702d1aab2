/*
 * Click handler that routes a view click to the title card activity's options handling for the
 * menu item captured at construction, as if that item had been selected.
 */
package app.companion4;

import android.view.MenuItem;
import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;

public final class TitleCardMenuClickListener implements View.OnClickListener {
    public final TitleCardActivity activity;
    public final MenuItem item;

    @Override
    public final void onClick(View view) {
        TitleCardActivity titleCardActivity = activity;
        MenuItem menuItem = item;
        int requestCode = TitleCardActivity.REQUEST_CODE;
        Callback.onClick_ENTER(view);
        // The result of onOptionsItemSelected is discarded; EXIT runs on both paths and a
        // throwable is rethrown.
        try {
            titleCardActivity.onOptionsItemSelected(menuItem);
            Callback.onClick_EXIT();
            return;
        } catch (Throwable e) {
            Callback.onClick_EXIT();
            throw e;
        }
    }

    public TitleCardMenuClickListener(TitleCardActivity titleCardActivity, MenuItem menuItem) {
        this.activity = titleCardActivity;
        this.item = menuItem;
    }
}
