package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.player.liveplayer.channelstrip.ChannelStripAdapter;

/**
 * A click on a channel cell of ChannelStripAdapter goes to the listener set on the adapter, if any.
 */
public final class AdapterItemClickRelay implements View.OnClickListener {
    private final ChannelStripAdapter adapter;

    public AdapterItemClickRelay(ChannelStripAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        View.OnClickListener listener = adapter.getOnClickListener();
        if (listener != null) {
            listener.onClick(view);
        }
    }
}
