package unnamed;

import android.database.Cursor;
import android.view.View;

import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.ui.player.liveplayer.channelstrip.ChannelStripControl;
import com.ralrevex.orionandroid.ui.player.liveplayer.channelstrip.ChannelStripView$OnItemSelectListener;

/**
 * ChannelStripControl's listener on its strip: the channel that settles in the centre becomes the
 * selection and its titles are reloaded; a tap on the selected channel switches to it.
 */
public final class ChannelStripItemClickRelay implements ChannelStripView$OnItemSelectListener {
    private final ChannelStripControl control;

    public ChannelStripItemClickRelay(ChannelStripControl control) {
        this.control = control;
    }

    @Override
    public void onItemSelected(View view, int position) {
        control.selectedPosition = position;
        control.onViewSelectionChanged(position);
        control.currentPosition = position;
        control.postTitlesRefresh();
    }

    @Override
    public void onItemClick(View view, int position, boolean isActive) {
        if (control.interactionListener != null) {
            control.interactionListener.onInteraction();
        }
        if (isActive && control.changeChannelListener != null && control.adapter != null) {
            Cursor cursor = control.adapter.getItem(position);
            Long channelId = CursorUtils.getLong("_id", cursor);
            control.changeChannelListener.onChannelChanged(channelId == null ? 0L : channelId, cursor);
        }
    }
}
