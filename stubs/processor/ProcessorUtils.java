// Stands in for the xcore framework's processor helpers (package processor), which no registry serves.
package processor;

import android.content.ContentValues;
import android.content.Context;

import by.eltafen.android.xcore.source.DataSourceRequest;

/** Helpers processors call after parsing. */
public final class ProcessorUtils {

    private ProcessorUtils() {
    }

    /** Inserts the rows into the entity's table through the app's content provider (the entity's content URI). */
    public static int bulkInsert(Context context, DataSourceRequest request, Class<?> entity, ContentValues[] values) {
        return context.getContentResolver().bulkInsert(app.theme2.CursorUtils.getUri(entity.getCanonicalName()), values);
    }
}
