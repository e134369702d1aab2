package unnamed;

import android.content.ContentValues;

import java.util.List;

/** The channel after the current one; past the last comes the first again (wrapping is a guess). */
public final class NextChannelSelector implements ChannelSelector {
    @Override
    public ContentValues select(int index, int size, List<ContentValues> channels) {
        return channels.get((index + 1) % size);
    }
}
