package unnamed;

import com.ralrevex.orionandroid.ui.player.liveplayer.channelstrip.ChannelStripControl;

/**
 * Rebinds ChannelStripControl's channel cells on the main thread.
 */
public final class PostRefreshTask implements Runnable {
    private final ChannelStripControl control;

    public PostRefreshTask(ChannelStripControl control) {
        this.control = control;
    }

    @Override
    public void run() {
        control.notifyDataSetChanged();
    }
}
