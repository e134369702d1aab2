/*
 * Reads the stored status of each recording whose listing id is in a given list, and returns a map
 * from listing id to status. The query binds one placeholder per id, ListingStatusCursorMapper
 * turns each row into a pair, and rows without a listing id are dropped before the map is built.
 */
package app.dvr.recordings;

import android.database.Cursor;

import app.cursor2.CursorWrapper2;
import app.query.Query;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;
import app.util2.AppUtils;
import com.ralrevex.orionandroid.xcore.impl.model.Recording;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class RecordingStatusByListingExecutable extends ThrowingTask {

    public final List<String> listingIds;

    public RecordingStatusByListingExecutable(final List<String> listingIds) {
        super();
        Intrinsics.checkNotNullParameter(listingIds, "listingIds");
        this.listingIds = listingIds;
    }

    @Override
    public final Object executeChecked() {
        Map map;
        // An empty list still binds one empty-string argument, so the IN clause keeps a
        // placeholder; otherwise each id gets its own argument.
        Object[] args = listingIds.isEmpty() ? new Object[]{""} : listingIds.toArray();
        StringBuilder placeholders = new StringBuilder();
        // Joins one ? per argument, e.g. three ids give ?,?,? and the selection listingId IN (
        // ?,?,? ).
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                placeholders.append(",");
            }
            placeholders.append("?");
        }
        ListingStatusCursorMapper mapper = new ListingStatusCursorMapper();
        Query query = CursorUtils.newQuery();
        query.table = Recording.TABLE;

        query.columns = new String[]{"status", "listingId"};
        String inClause = String.format(" IN ( %s )", Arrays.copyOf(new Object[]{placeholders.toString()}, 1));
        Intrinsics.checkNotNullExpressionValue(inClause, "java.lang.String.format(this, *args)");
        query.selection = Intrinsics.stringPlus("listingId", inClause);
        query.selectionArgs(args);

        CursorWrapper2 cursor = query.first();
        if (cursor == null) {
            map = null;
        } else {
            CursorListMapper cursorListMapper = new CursorListMapper(mapper);
            Object result;
            try {
                result = cursorListMapper.invoke(cursor);
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    AppUtils.closeWithSuppressed(cursor, th);
                }
            }
            AppUtils.closeWithSuppressed(cursor, null);
            // filterNotNull removes rows for which the mapper returned null; when two rows share a
            // listing id, toMap keeps the status from the later row.
            map = MapsKt.toMap(CollectionsKt.filterNotNull((List) result));
        }
        // A null cursor gives an empty map rather than null.
        return map == null ? MapsKt.emptyMap() : map;
    }

    public static final class ListingStatusCursorMapper implements Function1 {
        @Override
        public final Object invoke(Object obj) {
            Cursor cursor = (Cursor) obj;
            Intrinsics.checkNotNullParameter(cursor, "cursor");
            String listingId = CommonExtensionsKt.getNullableStringByName(cursor, "listingId");
            if (listingId == null) {
                return null;
            }
            String status = CommonExtensionsKt.getNullableStringByName(cursor, "status");
            // A null status is kept as an empty string, unlike a null listing id, which drops the
            // row.
            return new Pair<>(listingId, status == null ? "" : status);
        }
    }
}
