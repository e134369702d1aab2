package unnamed;

import android.content.ContentValues;

import by.eltafen.android.xcore.utils.ContentUtils;

import com.ralrevex.orionandroid.helper.DeepLinkingManager;
import com.ralrevex.orionandroid.ui.BaseMenuActivity;
import com.ralrevex.orionandroid.utils.ServerTimeUtils;
import com.ralrevex.orionandroid.xcore.impl.model.Listing;

/**
 * DeepLinkingManager's station and program links, off the main thread: the stored listing of the program (on the
 * station, when one is named) or else the station's listing on air now opens its title card; with none stored the
 * card opens empty for the program. The series id is not used (a guess: no stored column shows it).
 */
public final class StationContentLoader implements Runnable {
    private final String stationId;
    private final BaseMenuActivity activity;
    private final String programId;
    private final String segment;

    public StationContentLoader(String stationId, BaseMenuActivity activity, String seriesId, String programId, String segment) {
        this.stationId = stationId;
        this.activity = activity;
        this.programId = programId;
        this.segment = segment;
    }

    @Override
    public void run() {
        ContentValues values = null;
        if (programId != null) {
            values = stationId == null
                    ? ContentUtils.getEntity(activity, Listing.class, Listing.PROGRAM_ID_AS_STRING + " = ?", programId)
                    : ContentUtils.getEntity(activity, Listing.class, Listing.PROGRAM_ID_AS_STRING + " = ? AND "
                    + Listing.STATION_ID + " = ?", programId, stationId);
        } else if (stationId != null) {
            String now = String.valueOf(ServerTimeUtils.getServerTime());
            values = ContentUtils.getEntity(activity, Listing.class, Listing.STATION_ID + " = ? AND startTime <= ? AND endTime > ?",
                    stationId, now, now);
        }
        if (values == null) {
            values = new ContentValues();
            values.put(Listing.ID_AS_STRING, programId);
        }
        final ContentValues listing = values;
        activity.runOnUiThread(() -> DeepLinkingManager.openTitleCardFromValues(activity, segment, listing));
    }
}
