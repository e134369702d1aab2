package unnamed;

import com.ralrevex.orionandroid.ui.player.liveplayer.channelstrip.ChannelStripControl;

/**
 * Shows or hides ChannelStripControl's titles on the main thread.
 */
public final class PostShowTitlesTask implements Runnable {
    private final ChannelStripControl control;
    private final boolean show;

    public PostShowTitlesTask(ChannelStripControl control, boolean show) {
        this.control = control;
        this.show = show;
    }

    @Override
    public void run() {
        control.canShowTitles(show);
    }
}
