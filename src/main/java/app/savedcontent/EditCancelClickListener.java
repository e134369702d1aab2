/*
 * Click handler for one watch list item that only reports the "edit mode" / "Cancel" action
 * through the host's view model. The tracking call sits between Callback.onClick_ENTER and
 * onClick_EXIT, with EXIT in finally so it runs even when tracking throws.
 */
package app.savedcontent;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import watchlist.WatchListItem;

public final class EditCancelClickListener implements View.OnClickListener {
    public final WatchListItem item;
    public final SavedContentFragment host;

    public EditCancelClickListener(SavedContentFragment host, WatchListItem item) {
        super();
        this.host = host;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        SavedContentFragment host = this.host;
        WatchListItem item = this.item;
        int index = SavedContentFragment.INITIAL_INDEX;
        Callback.onClick_ENTER(view);
        try {
            host.viewModel.trackItemAction(item, "edit mode", "Cancel");
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
