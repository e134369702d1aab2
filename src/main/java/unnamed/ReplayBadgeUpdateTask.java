package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.player.liveplayer.channelstrip.ChannelStripControl;

/**
 * Shows or hides ChannelStripControl's replay badge (the image beside the title) on the main thread.
 */
public final class ReplayBadgeUpdateTask implements Runnable {
    private final ChannelStripControl control;
    private final boolean visible;

    public ReplayBadgeUpdateTask(ChannelStripControl control, boolean visible) {
        this.control = control;
        this.visible = visible;
    }

    @Override
    public void run() {
        control.replayVisible = visible;
        if (control.logoView != null) {
            control.logoView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
