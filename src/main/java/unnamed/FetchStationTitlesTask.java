package unnamed;

import android.content.ContentValues;

import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.utils.ContentUtils;

import com.ralrevex.orionandroid.dbentities.ListingShort;
import com.ralrevex.orionandroid.ui.player.liveplayer.channelstrip.ChannelStripControl;

import java.util.List;

/**
 * Loads, off the main thread, the program airing now on the station ChannelStripControl shows and
 * the one after it: the current one becomes the title (and the replay badge), the next one the
 * subtitle after its start time.
 */
public final class FetchStationTitlesTask implements Runnable {
    private static final String QUERY = "SELECT _id, " + ListingShort.START_TIME_AS_STRING + " AS startTimeAsString, "
            + ListingShort.END_TIME + " AS endTime, " + ListingShort.START_TIME + " AS startTime, " + ListingShort.TITLE + " AS title, "
            + ListingShort.REPLAY_TV_AVAILABLE + " AS program_repeatable, " + ListingShort.IS_ADULT + " AS program_isAdult FROM "
            + DBHelper.getTableName(ListingShort.class) + " WHERE " + ListingShort.STATION_ID + " = ? AND " + ListingShort.END_TIME
            + " > ? ORDER BY " + ListingShort.START_TIME + " LIMIT 2";

    private final ChannelStripControl control;
    private final String stationId;
    private final String now;

    public FetchStationTitlesTask(ChannelStripControl control, String stationId, String now) {
        this.control = control;
        this.stationId = stationId;
        this.now = now;
    }

    @Override
    public void run() {
        List<ContentValues> listings = ContentUtils.getEntitiesFromSQL(control.getContext(), QUERY, stationId, now);
        if (listings.isEmpty()) {
            control.currentTitle = control.emptyTitle;
            control.postText(control.titleView, control.emptyTitle);
            control.postText(control.subtitleView, "");
            control.updateReplayBadge(false);
            return;
        }
        ContentValues current = listings.get(0);
        control.currentTitle = current.getAsString("title");
        control.startTime = current.getAsLong("startTime");
        control.endTime = current.getAsLong("endTime");
        control.setProgramText(control.titleView, "title", "startTimeAsString", current);
        if (listings.size() > 1) {
            control.setProgramText(control.subtitleView, "title", "startTimeAsString", listings.get(1));
        } else {
            control.postText(control.subtitleView, "");
        }
        Integer repeatable = current.getAsInteger("program_repeatable");
        control.updateReplayBadge(repeatable != null && repeatable == 1);
    }
}
