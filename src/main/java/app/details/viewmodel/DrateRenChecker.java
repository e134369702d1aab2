/*
 * Runs as a checked task that answers one yes/no question for a media group. It first reads the
 * group's isDrateRen column from the local MediaGroup table. It calls the injected
 * TrendingRepository only when that local read gives false.
 */
package app.details.viewmodel;

import app.query.Query;
import app.query.util.StringUtils;
import app.search2.TrendingRepository;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.cursor2.CursorWrapper2;
import app.database.core.EntityOperations;
import di.inject.DependencyResolver;
import kotlin.Lazy;

import com.ralrevex.orionandroid.dbentities.mediagroup.MediaGroup;

/**
 * Returns true when the group row has isDrateRen set, or when the trending repository reports the
 * id as cached.
 */
public final class DrateRenChecker extends ThrowingTask {
    /**
     * This is lazy, so the repository is resolved only if the short-circuit below reaches it.
     */
    public final Lazy<TrendingRepository> drateRenProvider = DependencyResolver
            .inject(TrendingRepository.class, null, null, 0x6);
    public final String mediaGroupId;

    public DrateRenChecker(String mediaGroupId) {
        this.mediaGroupId = mediaGroupId;
    }

    @Override
    public Object executeChecked() throws Exception {
        Boolean isWebapp;
        // An empty id skips the database read. The id still reaches the repository check below.
        if (StringUtils.isEmptyValue(this.mediaGroupId)) {
            isWebapp = Boolean.FALSE;
        } else {
            CursorWrapper2 cursor = null;
            try {

                Query query = CursorUtils.newQuery();
                query.table = EntityOperations.tableName(MediaGroup.class);
                query.selection = "real_id = ?";
                query.columns = new String[]{"isDrateRen"};
                query.selectionArgs(this.mediaGroupId);
                // first() reads only the first row matching real_id. A null or empty cursor counts
                // as false rather than as an error.
                cursor = query.first();

                isWebapp = (!CursorUtils.isNullCursor(cursor) && !CursorUtils.isEmptyCursor(cursor))
                        && CursorUtils.getBooleanValue("isDrateRen", cursor);
            } finally {
                // The cursor is closed in finally, so it is released even when the query or the
                // column read throws.
                CursorUtils.closeCursor(cursor);
            }
        }

        // The repository is asked only when the stored flag is false. A true flag returns without
        // touching it.
        return (isWebapp || this.drateRenProvider.getValue()
                .isTrendingCached(this.mediaGroupId));
    }
}
