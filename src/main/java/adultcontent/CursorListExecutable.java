/*
 * Subclasses decide how the query string becomes a cursor and which column holds each value.
 * executeChecked ties the two together and closes the cursor.
 */
package adultcontent;

import app.cursor2.CursorWrapper2;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base task that maps each cursor row through CursorUtils.getString, reading the subclass's key column.
 */
public abstract class CursorListExecutable extends ThrowingTask {

    public final String query;

    public abstract CursorWrapper2 queryCursor(String query);

    public abstract String getKeyColumn();

    @Override
    public Object executeChecked() throws Exception {
        CursorWrapper2 cursor = queryCursor(query);
        // A null cursor yields an empty list without calling getKeyColumn.
        if (cursor == null) {
            return Collections.emptyList();
        }
        ArrayList arrayList = new ArrayList<>();

        String keyCol = getKeyColumn();
        try {
            // The do-while reads the current row before moving on, so queryCursor must return a
            // cursor already on its first row. The finally block closes the cursor even when a
            // read throws.
            do {
                arrayList.add(CursorUtils.getString(keyCol, cursor));
            } while (cursor.moveToNext());

        } finally {
            CursorUtils.closeCursor(cursor);
        }
        return arrayList;
    }

    public CursorListExecutable(String uri) {
        this.query = uri;
    }
}
