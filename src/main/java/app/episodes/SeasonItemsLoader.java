/*
 * Resolves a media group, then reads its seasons from the season table as SeasonItem values.
 * executeChecked first loads the group through MediaGroupLoader, catching any throwable. It
 * queries the table only when ff0.f.V returns null for that outcome. SeasonItemCursorMapper
 * resolves the id and seriesNumber column indices once and passes them to SeasonItemCursorReader,
 * which builds one item per row.
 */
package app.episodes;

import android.database.Cursor;

import app.cursor2.CursorWrapper2;
import app.quamerio.MediaGroupLoader;
import app.query.Query;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;

import com.ralrevex.orionandroid.dbentities.season.Season;
import com.ralrevex.orionandroid.model.base.MediaGroupDescription;

import java.util.List;
import kotlin.collections.EmptyList;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;

/**
 * Loads the seasons of a media group, ordered by seriesNumber ascending. A null mediaGroupId, a
 * missing cursor or a non-null ff0.f.V(result) all give the fallback list EmptyList.INSTANCE.
 */
public final class SeasonItemsLoader extends ThrowingTask {
    public final String mediaGroupId;
    public final SeasonItemCursorMapper cursorMapper;

    public SeasonItemsLoader(String str) {
        this.mediaGroupId = str;
        this.cursorMapper = new SeasonItemCursorMapper();
    }

    @Override
    public Object executeChecked() {
        String str = this.mediaGroupId;
        List list;
        if (str == null) {
            list = EmptyList.INSTANCE;
        } else {
            Object result;
            try {
                result = (MediaGroupDescription) new MediaGroupLoader(new MediaGroupDescription(str)).execute();
            } catch (Throwable th) {
                // The throwable is passed to nc0.a.d0 instead of propagating, so it does not leave
                // this block; what happens next depends only on the ff0.f.V check.
                result = nc0.a.d0(th);
            }
            if (ff0.f.V(result) == null) {
                Query query = CursorUtils.newQuery();
                query.table = Season.TABLE;
                query.columns = new String[]{"seriesNumber", "id"};
                query.selection = "realMediaGroupId = ?";
                // Filters by this.mediaGroupId itself; the loaded MediaGroupDescription is used
                // only by the check above.
                query.selectionArgs(this.mediaGroupId);
                // Ascending seriesNumber puts the seasons in order, so the mapped list needs no
                // further sorting.
                query.orderByAsc("seriesNumber");
                CursorWrapper2 cursorWrapper2 = query.first();
                List<SeasonItem> seasonItems = null;
                if (cursorWrapper2 != null) {
                    try {
                        seasonItems = this.cursorMapper.invoke(cursorWrapper2);
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } finally {
                            CloseableKt.closeFinally(cursorWrapper2, th);
                        }
                    }
                    CloseableKt.closeFinally(cursorWrapper2, null);
                }
                list = seasonItems == null ? EmptyList.INSTANCE : seasonItems;
            } else {
                list = EmptyList.INSTANCE;
            }
        }
        return list;
    }

    public static final class SeasonItemCursorMapper implements Function1<Cursor, List<? extends SeasonItem>> {
        @Override
        public List<SeasonItem> invoke(Cursor cursor) {
            // getColumnIndexOrThrow throws IllegalArgumentException for a missing column before
            // the try below; that exception reaches the try in executeChecked, which closes the
            // wrapper.
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("id");
            int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("seriesNumber");
            Function1 seasonItemCursorReader = new SeasonItemCursorReader(columnIndexOrThrow, columnIndexOrThrow2);
            Object result;
            try {
                result = seasonItemCursorReader.invoke(cursor);
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    CloseableKt.closeFinally(cursor, th);
                }
            }
            CloseableKt.closeFinally(cursor, null);
            // The cast relies on SeasonItemCursorReader returning the ArrayList that its row
            // builder filled.
            return (List) result;
        }
    }
}
