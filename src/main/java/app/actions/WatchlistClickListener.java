/*
 * Click listener for the watchlist button. Inside the Callback enter and exit hooks, it reports a
 * "Watchlist" offer when the action menu is open, then toggles through the presenter. Exit runs
 * even if the toggle throws, and the throwable is rethrown.
 */
package app.actions;

import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.actionmenu.view.ActionMenuView;

public final class WatchlistClickListener implements View.OnClickListener {
    public final WatchlistButtonPresenter presenter;

    public WatchlistClickListener(final WatchlistButtonPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(final View view) {
        final WatchlistButtonPresenter owner = this.presenter;
        Callback.onClick_ENTER(view);
        try {
            if (ActionMenuView.isOpened) {
                owner.trackingService.getValue().reportOffer("Watchlist");
            }
            owner.toggleWatchlist();
            Callback.onClick_EXIT();
        } catch (Throwable th) {
            Callback.onClick_EXIT();
            throw th;
        }
    }
}
