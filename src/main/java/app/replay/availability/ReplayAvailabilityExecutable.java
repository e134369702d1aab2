/*
 * Loads replay availability data for a list of listing ids, serving cached entries first and
 * querying the database for the ids that are not cached. The returned map is filled from two
 * sources: cache hits are copied in directly, then each database row comes in through the cursor
 * mapper and reader. The reader also writes each new row into the shared cache, so later calls
 * find it there.
 */
package app.replay.availability;

import android.database.Cursor;

import com.ralrevex.orionandroid.model.replay.ReplayAvailabilityData;

import app.query.util.Sequences;
import app.query.util.StringUtils;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.collections.CollectionsKt;

public final class ReplayAvailabilityExecutable extends ThrowingTask {
    public final ConcurrentHashMap<String, ReplayAvailabilityData> cache;
    public final List<String> listingIds;

    public ReplayAvailabilityExecutable(List<String> listingIdList, ConcurrentHashMap<String, ReplayAvailabilityData> replayAvailabilityCache) {
        this.listingIds = listingIdList;
        this.cache = replayAvailabilityCache;
    }

    @Override // app.task.ThrowingTask
    public Object executeChecked() {
        Object objParseList;
        Map map = new LinkedHashMap();
        // Iterates over a copy, so changes to the caller's list during the loop do not affect it.
        List listR = CollectionsKt.toList(this.listingIds);
        ArrayList arrayList = new ArrayList();
        for (String str : (ArrayList<String>) listR) {
            ReplayAvailabilityData replayAvailabilityData = this.cache.get(str);
            // str2 is set only on a cache miss; for example, with ids [a, b] and only a cached, a
            // goes straight into the map and b is queued for the query.
            String str2 = replayAvailabilityData == null ? str : null;
            if (replayAvailabilityData != null) {
                map.put(str, replayAvailabilityData);
            }
            if (str2 != null) {
                arrayList.add(str2);
            }
        }
        // Builds one placeholder per missing id, for example three ids give "?,?,?", which is put
        // into the IN (%s) clause with the ids bound in the same order.
        String[] selectionArgs = new String[arrayList.size()];
        StringBuilder placeholders = new StringBuilder();
        for (int i = 0; i < selectionArgs.length; i++) {
            selectionArgs[i] = (String) arrayList.get(i);
            if (i > 0) {
                placeholders.append(',');
            }
            placeholders.append('?');
        }
        Cursor cursorB = CursorUtils.getDatabase().rawQuery(StringUtils.format(ReplayAvailabilityQuery.SQL_QUERY, placeholders.toString()), selectionArgs);
        if (cursorB != null) {
            final ReplayAvailabilityCursorMapper replayAvailabilityCursorMapper = new ReplayAvailabilityCursorMapper(this, map);
            try {
                objParseList = replayAvailabilityCursorMapper.invoke(cursorB);
            } catch (Throwable th) {
                AppUtils.closeWithSuppressed(cursorB, th);
                throw th;
            }
            // The cursor is closed whether parsing succeeds or throws.
            AppUtils.closeWithSuppressed(cursorB, null);
            List list2 = (List) objParseList;
        }
        return map;
    }
}
