/*
 * Invoked with a laid-out watchlist button view. It asks the presenter's AdController to load the
 * TITLECARD_ADD_TO_WATCHLIST coachmark for "titlecard", anchored at the TOP of the view, and
 * returns null.
 */
package app.actions;

import android.view.View;

import coachmark2.CoachmarkAnchorModel;
import coachmark2.CoachmarkType;
import kotlin.jvm.functions.Function1;
import tooltip.Tooltip;

public final class WatchlistAddAnalyticsHandler implements Function1 {
    public final WatchlistButtonPresenter presenter;

    public WatchlistAddAnalyticsHandler(final WatchlistButtonPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object invoke(final Object obj) {
        final WatchlistButtonPresenter owner = this.presenter;
        final View view = (View) obj;
        owner.watchlistAnalytics.getValue().loadAd(view.getContext(), CoachmarkType.TITLECARD_ADD_TO_WATCHLIST, "titlecard", CoachmarkAnchorModel.fromView(view, Tooltip.Position.TOP));
        return null;
    }
}
