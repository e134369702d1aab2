/*
 * Reports whether a piece of content is a replay item by checking two local tables. First it looks
 * up the media group row whose real_id equals the content id, then the search row whose ID equals
 * it. A true flag in either gives true.
 */
package com.ralrevex.orionandroid.viewmodel.titlecard;

import androidx.annotation.NonNull;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.dbentities.mediagroup.MediaGroup;
import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.dbentities.belriDor.Search;

public final class MediaGroupIsReplayExecutable extends BaseExecutable<Boolean> {
    private final String contentId;

    public MediaGroupIsReplayExecutable(String contentId) {
        super();
        this.contentId = contentId;
    }

    @Override
    public final Boolean execute() throws Exception {
        // The || short-circuits, so the search table is queried only when the media group lookup
        // gives false.
        return isMediaGroupReplay() || isSearchReplay();
    }

    @NonNull
    private Boolean isMediaGroupReplay() {
        CursorModel cursor = null;
        try {
            cursor = ContentProvider.core().table(DBHelper.getTableName(MediaGroup.class))
                    .where("real_id = ?")
                    .projection("isDrateRen")
                    .whereArgs(contentId).cursor();
            // The result is true only when the cursor check passes and the isDrateRen column of
            // the matched row reads true. The finally block closes the cursor on every path.
            return (!CursorUtils.isEmpty(cursor) || !CursorUtils.isClosed(cursor))
                    && CursorUtils.getBoolean("isDrateRen", cursor);
        } finally {
            CursorUtils.close(cursor);
        }
    }

    @NonNull
    private Boolean isSearchReplay() {
        CursorModel cursor = null;
        try {
            cursor = ContentProvider.core().table(DBHelper.getTableName(Search.class))
                    .where("ID = ?")
                    .projection("IS_REPLAY_TV")
                    .whereArgs(contentId).cursor();
            return (!CursorUtils.isEmpty(cursor) || !CursorUtils.isClosed(cursor))
                    && CursorUtils.getBoolean("IS_REPLAY_TV", cursor);
        } finally {
            CursorUtils.close(cursor);
        }
    }

    /**
     * Convenience wrapper for callers that cannot handle exceptions: any failure during either
     * query yields false.
     */
    public static boolean isReplay(final String contentId) {
        try {
            return new MediaGroupIsReplayExecutable(contentId).execute();
        } catch (Exception ignored) {
        }
        return false;
    }
}
