package unnamed;

import android.view.View;

import android.support.v7.widget.RecyclerView;

import com.ralrevex.orionandroid.ui.fragment.TabletStandaloneControlFragment;
import com.ralrevex.orionandroid.ui.player.liveplayer.channelstrip.ChannelStripAdapter;
import com.ralrevex.orionandroid.ui.player.liveplayer.channelstrip.ChannelStripControl;

/**
 * The tablet channel strip's info badge (shown on the selected channel): it keeps the channel's
 * cursor position and opens the listing info on a tap.
 */
public final class ChannelStripAdapterViewListener implements ChannelStripControl.OnAdapterGetViewListener {

    private final TabletStandaloneControlFragment fragment;

    public ChannelStripAdapterViewListener(TabletStandaloneControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdapterGetView(RecyclerView.Adapter adapter, int position, View view) {
        view.setTag(((ChannelStripAdapter) adapter).getLocalPosition(position));
        view.setOnClickListener(TabletStandaloneControlFragment.getItemClickListener(fragment));
    }
}
