/*
 * Opens an action menu when a trending poster is long-pressed. It builds a menu setup from the
 * adapter's host, fragment manager and notification manager, describes the pressed item as menu
 * parameters, and hands both to the given menu listener, whose answer becomes the long-press
 * result.
 */
package app.titlecard.actions;

import android.view.View;

import app.notifications.support.DownloadSettingsUtils;
import app.promo.ui.AdapterItem;

import com.ralrevex.orionandroid.model.actionmenu.ActionMenuParams;
import com.ralrevex.orionandroid.model.trending.TrendingItem;

import actionmenu.ActionMenuListener;
import actionmenu.ActionMenuSetup;

public final class TrendingItemMenuListener implements AdapterItem.LongPressPredicate {
    public final TrendingPosterAdapter adapter;
    public final ActionMenuListener actionMenuListener;

    public TrendingItemMenuListener(TrendingPosterAdapter trendingPosterAdapter, ActionMenuListener actionMenuListener) {
        this.adapter = trendingPosterAdapter;
        this.actionMenuListener = actionMenuListener;
    }

    @Override
    public final boolean onItemLongPress(View view, int i, Object obj) {
        TrendingPosterAdapter trendingPosterAdapter = this.adapter;
        ActionMenuListener actionMenuListener = this.actionMenuListener;
        // The item is cast without a check, so this listener must only be attached to an adapter
        // whose items are TrendingItem.
        TrendingItem trendingItem = (TrendingItem) obj;
        // A fresh setup is built on each long press, so it always uses the adapter's current
        // fragment manager.
        ActionMenuSetup actionMenuSetup = new ActionMenuSetup(trendingPosterAdapter.host, trendingPosterAdapter.getFragmentManager(), DownloadSettingsUtils.getNotificationManager(trendingPosterAdapter.host));
        return actionMenuListener.onActionMenuItemClick(actionMenuSetup,
                new ActionMenuParams(!trendingItem.isListing() ? 1 : 0, trendingItem.getId(), trendingItem.getTitle(), trendingItem.getImageUri()),
                view);
    }
}
