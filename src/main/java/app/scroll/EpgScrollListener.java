package app.scroll;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Follows the TV guide's horizontal channel pager. When scrolling settles on another channel, the
 * callback gets its position, with tooltip code 0 (both tooltips hidden until that channel's rows
 * report theirs). A pager without channels reports no results.
 */
public class EpgScrollListener extends RecyclerView.OnScrollListener {
    public final LinearLayoutManager layoutManager;
    public final Callback callback;
    /** Tablets show several channels at once, so the first visible one is selected. */
    public final boolean isTablet;
    public int selectedPosition = RecyclerView.NO_POSITION;

    public EpgScrollListener(LinearLayoutManager layoutManager, Callback callback, boolean isTablet) {
        this.layoutManager = layoutManager;
        this.callback = callback;
        this.isTablet = isTablet;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        if (layoutManager.getItemCount() == 0) {
            callback.onNoResults();
            return;
        }
        int position = isTablet ? layoutManager.findFirstVisibleItemPosition() : layoutManager.findFirstCompletelyVisibleItemPosition();
        if (position != RecyclerView.NO_POSITION && position != selectedPosition) {
            selectedPosition = position;
            callback.onChannelSelected(position, 0);
        }
    }

    public interface Callback {
        void onNoResults();

        void onChannelSelected(Integer position, int tooltip);
    }
}
