/*
 * Long-click handler for adapter tiles. It builds an ActionMenuSetup from the host activity and a
 * notification manager, and looks up the tile's WatchTvItem by the Integer position stored in the
 * view's tag. It then asks the adapter's ActionMenuListener to show a menu anchored to the view's
 * rect, with the listing id, current program title and adult flag.
 */
package app.watchtv2;

import android.view.View;


import com.ralrevex.orionandroid.model.actionmenu.ActionMenuParams;
import com.ralrevex.orionandroid.model.watchtv.WatchTvItem;

import actionmenu.ActionMenuListener;
import actionmenu.ActionMenuSetup;
import app.fragment.ViewFragmentKt;
import app.fragment.ops.HostActivity;
import app.notifications.support.DownloadSettingsUtils;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final WatchTvAdapter owner;

    @Override
    public final boolean onLongClick(View view) {
        WatchTvAdapter watchTvAdapter = owner;
        // The adapter's context must be a HostActivity, or this cast throws ClassCastException.
        HostActivity activity = (HostActivity) watchTvAdapter.context;
        ActionMenuSetup actionMenuSetup = new ActionMenuSetup(activity, activity.K3(), DownloadSettingsUtils.getNotificationManager(watchTvAdapter.context));
        // The tag must hold an Integer index into items; a missing tag fails when unboxed and a
        // stale index throws IndexOutOfBoundsException.
        WatchTvItem watchTvItem = watchTvAdapter.items.get((Integer) view.getTag());
        ActionMenuListener actionMenuListener = watchTvAdapter.watchTvSource;

        String listingIdAsString = watchTvItem.getListingIdAsString();
        // A null listing id is sent as an empty string; the listener's boolean becomes the
        // long-click result, which tells the view whether the click was consumed.
        return actionMenuListener.onActionMenuShown(actionMenuSetup, new ActionMenuParams(listingIdAsString == null ? "" : listingIdAsString, watchTvItem.getCurrentProgramTitle(), null), ViewFragmentKt.getViewRect(view, true), view, watchTvItem.isAdult());
    }

    public ItemLongClickListener(WatchTvAdapter watchTvAdapter) {
        this.owner = watchTvAdapter;
    }
}
