package scroll;

import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

import app.epg2.EpgItem;

import com.ralrevex.orionandroid.model.channel.ChannelItem;

/**
 * Told when a listing of a TV guide row is clicked: the row's list, the clicked bounds, the
 * listing, its channel, whether it airs now and may be played, and whether details open.
 */
public interface EpgCallback {
    void onChannelItemFocused(RecyclerView recycler, Rect itemRect, EpgItem item, ChannelItem channel, boolean shouldRedirect, boolean tune);
}
