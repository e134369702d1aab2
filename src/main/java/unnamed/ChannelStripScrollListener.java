package unnamed;

import android.support.v7.widget.RecyclerView;

import com.ralrevex.orionandroid.ui.player.liveplayer.channelstrip.ChannelStripView;
import com.ralrevex.orionandroid.ui.player.liveplayer.channelstrip.ChannelStripView$OnChannelStripScrollListener;

/**
 * ChannelStripView's own scroll listener: a scroll that starts clears the settled state and is
 * reported as scrolling; one that comes to rest is settled onto the centre item and reported idle.
 */
public final class ChannelStripScrollListener extends RecyclerView.OnScrollListener {
    private final ChannelStripView view;

    public ChannelStripScrollListener(ChannelStripView view) {
        this.view = view;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        ChannelStripView$OnChannelStripScrollListener listener = ChannelStripView.getScrollListener(view);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            ChannelStripView.getScrollHelper(view).settle();
            if (listener != null) {
                listener.onIdle();
            }
        } else {
            ChannelStripView.getScrollHelper(view).cancel();
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                ChannelStripView.resetSettled(view);
            }
            if (listener != null) {
                listener.onScroll();
            }
        }
    }
}
