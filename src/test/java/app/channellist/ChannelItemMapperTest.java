package app.channellist;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.MatrixCursor;

import com.ralrevex.orionandroid.model.channel.ChannelItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Which channels Watch TV and the guide's streamable filter count as watchable (ChannelItem.isEntitled). */
@RunWith(RobolectricTestRunner.class)
public class ChannelItemMapperTest {

    /** A channel row as the line-up stores it: the line-up's streamable mark (null: none) and whether its station has a stream. */
    private static ChannelItem channel(boolean subscriber, Boolean marked, boolean stationStream) {
        MatrixCursor cursor = new MatrixCursor(ChannelColumns.channelsProjection);
        java.util.List<String> columns = java.util.Arrays.asList(ChannelColumns.channelsProjection);
        Object[] row = new Object[columns.size()];
        row[columns.indexOf("_id")] = 1L;
        row[columns.indexOf("STATION_ID_FROM_CHANNEL")] = "st-1";
        row[columns.indexOf("station_title")] = "One";
        row[columns.indexOf("IS_STREAMABLE")] = marked == null ? null : marked ? 1 : 0;
        row[columns.indexOf("station_is_streamable")] = stationStream ? 1 : 0;
        cursor.addRow(row);
        cursor.moveToFirst();
        return new ChannelItemMapper(false, subscriber, false, 0L).toChannelItem(cursor, new ChannelQueries().columnIndexesFor(cursor));
    }

    @Test
    public void aSubscriberWatchesOnlyTheChannelsTheLineUpMarksStreamable() {
        assertTrue(channel(true, true, true).isEntitled());
        assertFalse(channel(true, null, true).isEntitled());
        assertFalse(channel(true, false, true).isEntitled());
        assertFalse(channel(true, true, false).isEntitled());
    }

    @Test
    public void withoutASubscriptionAnUnmarkedChannelWithAStreamIsWatchable() {
        assertTrue(channel(false, null, true).isEntitled());
        assertFalse(channel(false, null, false).isEntitled());
    }
}
