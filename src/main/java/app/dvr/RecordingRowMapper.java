/*
 * Turns the cursor's current row into a Recording2 and appends it to a shared list when the row
 * passes a type filter. RecordingsLoader.readRecordings hands one instance to forEachRow, so that
 * instance serves every row of one cursor. Column indexes are resolved once by the caller, while
 * the services and the adult flag are read from the loader on each call.
 */
package app.dvr;

import android.database.Cursor;
import android.text.TextUtils;

import itemrepository.CastEventSource;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.metrics.ConfigProvider;
import dvr.recording.Recording2;
import app.data.repository.ContentRepository;
import text.StringFormatter;

import java.util.ArrayList;

public final class RecordingRowMapper extends Lambda<Unit> implements Function0<Unit> {
    public final Cursor cursor;
    public final Recording2.ColumnIndexes columnIndexes;
    public final RecordingsLoader loader;
    public final ArrayList<Recording2> recordings;

    public RecordingRowMapper(Cursor cursor, Recording2.ColumnIndexes columnIndexes, RecordingsLoader loader, ArrayList<Recording2> recordings) {
        super(0);
        this.cursor = cursor;
        this.columnIndexes = columnIndexes;
        this.loader = loader;
        this.recordings = recordings;
    }

    @Override
    public Unit invoke() {
        // Reads loader.adultContentEnabled when the row is built, so executeChecked must set that
        // flag before the cursor is walked.
        Recording2 recording2 = new Recording2(this.cursor, this.columnIndexes,
                ((CastEventSource) this.loader.deviceInfoService.getValue()).get(),
                (ContentRepository) this.loader.channelService.getValue(),
                (StringFormatter) this.loader.adultFilterService.getValue(),
                (ConfigProvider) this.loader.mediaGroupService.getValue(),
                this.loader.adultContentEnabled);
        // Seasons and shows are kept only with a non-empty id; singles and adult rows always
        boolean shouldAdd = false;
        if ((Intrinsics.areEqual(recording2.getType(), "season") && !TextUtils.isEmpty(recording2.parentMediaGroupId)) || (Intrinsics.areEqual(recording2.getType(), "show") && !TextUtils.isEmpty(recording2.getShowId()))) {
            shouldAdd = true;
        } else if (Intrinsics.areEqual(recording2.getType(), "single") || recording2.isAdult()) {
            shouldAdd = true;
        }
        if (shouldAdd) {
            this.recordings.add(recording2);
        }
        return Unit.INSTANCE;
    }
}
