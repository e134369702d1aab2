/*
 * Function called with a RecyclerView. It looks up the view holder at adapter position 0 in the
 * owner fragment's list and, if that holder is a swipe holder with a content view, asks the
 * owner's tracker, used as an AdController, to load the swipe-to-delete coachmark for "main_app"
 * anchored above that view.
 */
package app.myvideos.recordings;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import tooltip.Tooltip;
import playback.events.AdController;
import app.recording.grouped.GroupedAdapter;
import coachmark2.CoachmarkAnchorModel;
import coachmark2.CoachmarkType;
import app.functional2.Function1;

/**
 * Shows the swipe-to-delete coachmark anchored to the content view of the first list item.
 */
public final class SwipeToDeleteTooltip implements Function1 {
    public final BaseRecordingsFragment owner;

    public SwipeToDeleteTooltip(BaseRecordingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object object) {
        RecyclerView recyclerView = (RecyclerView) object;
        // The lookup uses the owner's recyclerView, while the context comes from the argument. The
        // holder is null when position 0 is not laid out, and instanceof then skips the coachmark.
        RecyclerView.ViewHolder viewHolder = this.owner.recyclerView.findViewHolderForAdapterPosition(0);
        if (viewHolder instanceof GroupedAdapter.SwipeViewHolder) {
            View contentView = ((GroupedAdapter.SwipeViewHolder) viewHolder).getContentView();
            if (contentView == null) {
                // Returns TRUE on every path, including when no coachmark is requested.
                return Boolean.TRUE;
            }
            // analyticsTracker's value is cast to AdController, which throws ClassCastException if
            // it holds another type.
            AdController adController = (AdController) this.owner.analyticsTracker.getValue();
            Context context = recyclerView.getContext();
            adController.loadAd(context, CoachmarkType.SWIPE_TO_DELETE, "main_app", CoachmarkAnchorModel.fromView(contentView, Tooltip.Position.TOP));
        }
        return Boolean.TRUE;
    }
}
