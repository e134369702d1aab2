package unnamed;

import com.ralrevex.orionandroid.ui.player.liveplayer.channelstrip.ChannelStripView;

/**
 * ChannelStripView's settle step: once a scroll comes to rest, the item nearest the centre is
 * centred and selected, a little later so a fling that ends in a new scroll is not cut short.
 * Attached while the strip is in use; a detached helper settles nothing.
 */
public final class ChannelStripScrollHelper implements Runnable {
    private static final long SETTLE_DELAY = 100L;

    private final ChannelStripView view;
    private boolean attached;

    public ChannelStripScrollHelper(ChannelStripView view, byte unused) {
        this.view = view;
    }

    public static void attach(ChannelStripScrollHelper helper) {
        helper.attached = true;
    }

    public static void detach(ChannelStripScrollHelper helper) {
        helper.attached = false;
        helper.view.removeCallbacks(helper);
    }

    public void settle() {
        view.removeCallbacks(this);
        if (attached) {
            view.postDelayed(this, SETTLE_DELAY);
        }
    }

    public void cancel() {
        view.removeCallbacks(this);
    }

    @Override
    public void run() {
        if (attached && view.getChildCount() > 0 && !ChannelStripView.isSettled(view)) {
            ChannelStripView.selectCenteredItem(view);
        }
    }
}
