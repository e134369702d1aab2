package unnamed;

import android.content.ContentValues;

import java.util.List;

/** Picks, for ListingHelper, the channel next to the one at index among the visible channels in position order. */
public interface ChannelSelector {
    ContentValues select(int index, int size, List<ContentValues> channels);
}
