/*
 * Inverse of MediaItemIdMapQuery: it selects the same _id and real_id columns for real_id values
 * in the given set, but maps each real_id to its _id. Pairs come from ReverseIdPairCursorReader.
 * The cursor is closed whether reading succeeds or throws, null pairs are dropped, and a missing
 * cursor gives an empty map.
 */
package app.entitlements.query;

import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.kotlin.internal.Intrinsics;
import app.query.Query;
import app.cursor2.CursorWrapper2;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util2.AppUtils;
import collections.EmptyMap;
import collections.SetFactory;

public final class ReverseIdMapQuery extends ThrowingTask {
    public final Set<String> mediaItemIds;

    public ReverseIdMapQuery(Set<String> mediaItemIds) {
        Intrinsics.checkNotNullParameter(mediaItemIds, "mediaItemIds");
        this.mediaItemIds = mediaItemIds;
    }

    @Override
    public Object executeChecked() {
        // An empty id set still produces a single "" argument, so exactly one placeholder is
        // generated below.
        String[] idArgs = inArgs(mediaItemIds);
        // The placeholder count equals idArgs.length, so selection and arguments stay aligned. For
        // example, two ids give "real_id IN ( ?,? )".
        String format = String.format(" IN ( %s )", Arrays.copyOf(new Object[]{inPlaceholders(idArgs.length)}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(this, *args)");
        Object a = Intrinsics.stringPlus("real_id", format);
        Query query = CursorUtils.newQuery();
        query.table = MediaItem.TABLE;
        query.columns = new String[]{"_id", "real_id"};
        query.selection = (String) a;
        query.selectionArgs(idArgs);
        CursorWrapper2 first = query.first();
        Map map = null;
        if (first != null) {
            Object a2;
            ReverseIdPairCursorReader reverseIdPairCursorReader = new ReverseIdPairCursorReader();
            // On failure the cursor is closed with the throwable attached before rethrowing. On
            // success it is closed with null.
            try {
                a2 = (List) reverseIdPairCursorReader.invoke(first);
            } catch (Throwable th) {
                AppUtils.closeWithSuppressed(first, th);
                throw th;
            }
            AppUtils.closeWithSuppressed(first, null);
            // Rows whose real_id was null become null entries and are filtered out here.
            map = SetFactory.toMap(SetFactory.filterNotNull((List) a2));
        }
        if (map == null) {
            map = EmptyMap.INSTANCE;
        }
        return map;
    }

    /**
     * Length is at least 1, with unused slots left as "". The ids fill the array in iteration
     * order.
     */
    private static String[] inArgs(Set<?> ids) {
        String[] args = new String[Math.max(ids.size(), 1)];
        Arrays.fill(args, "");
        int i = 0;
        for (Object id : ids) {
            args[i++] = String.valueOf(id);
        }
        return args;
    }

    /**
     * Produces count comma-separated question marks. For example, 2 gives "?,?" and 0 gives "".
     */
    private static String inPlaceholders(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append('?');
        }
        return sb.toString();
    }
}
