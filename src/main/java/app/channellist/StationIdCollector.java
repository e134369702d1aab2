/*
 * Per-row callback for StationIdTracker.updateChannels. It reads the current row's station ID and
 * adds it to the tracker's set.
 */
package app.channellist;

import app.cursor2.CursorWrapper2;
import app.functional2.Function0;
import app.kotlin.internal.KotlinLambda;
import functional.Unit;
import app.theme2.CursorUtils;

public final class StationIdCollector extends KotlinLambda implements Function0 {
    public final CursorWrapper2 cursor;
    public final StationIdTracker tracker;

    @Override
    public Object invoke() {
        String str = CursorUtils.getNullableString("STATION_ID_FROM_CHANNEL", cursor.cursor);
        // A null column value is mapped to an empty string so that the length check below drops
        // both null and empty IDs.
        if (str == null) {
            str = "";
        }
        if (str.length() > 0) {
            // The set ignores duplicates, so repeated station IDs across rows are stored once.
            tracker.stationIds.add(str);
        }
        return Unit.INSTANCE;
    }

    public StationIdCollector(CursorWrapper2 cursor, StationIdTracker tracker) {
        super(0);
        this.cursor = cursor;
        this.tracker = tracker;
    }
}
