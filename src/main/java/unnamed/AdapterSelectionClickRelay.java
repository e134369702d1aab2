package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.player.liveplayer.channelstrip.ChannelStripControl;

/**
 * ChannelStripControl's listener on its adapter's cells: a tapped cell is handled by the strip,
 * which selects and centres it.
 */
public final class AdapterSelectionClickRelay implements View.OnClickListener {
    private final ChannelStripControl control;

    public AdapterSelectionClickRelay(ChannelStripControl control) {
        this.control = control;
    }

    @Override
    public void onClick(View view) {
        control.getChannelStripView().onClick(view);
    }
}
