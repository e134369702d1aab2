package unnamed;

import com.ralrevex.orionandroid.ui.player.liveplayer.channelstrip.ChannelStripControl;

/**
 * Reloads ChannelStripControl's titles for the current channel on the main thread.
 */
public final class RefreshTitlesTask implements Runnable {
    private final ChannelStripControl control;

    public RefreshTitlesTask(ChannelStripControl control) {
        this.control = control;
    }

    @Override
    public void run() {
        control.updateTitles();
    }
}
