package unnamed;

import android.content.ContentValues;

import java.util.List;

/** The channel before the current one; before the first comes the last (wrapping is a guess). */
public final class PrevChannelSelector implements ChannelSelector {
    @Override
    public ContentValues select(int index, int size, List<ContentValues> channels) {
        return channels.get((index - 1 + size) % size);
    }
}
