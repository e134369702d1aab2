package unnamed;

import android.widget.TextView;

import com.ralrevex.orionandroid.ui.player.liveplayer.channelstrip.ChannelStripControl;

/**
 * Sets a title text of ChannelStripControl on the main thread.
 */
public final class SetTextViewTask implements Runnable {
    private final ChannelStripControl control;
    private final TextView view;
    private final String text;

    public SetTextViewTask(ChannelStripControl control, TextView view, String text) {
        this.control = control;
        this.view = view;
        this.text = text;
    }

    @Override
    public void run() {
        view.setText(text);
    }
}
