/*
 * Builds a VOD tracking bundle for one media item by looking up its title and its media group's
 * title in the local database. A null or empty id, a null cursor or a query with no row each yield
 * a VOD bundle of empty strings. Otherwise the first row supplies the title and group title, and
 * the item id is passed through.
 */
package com.ralrevex.orionandroid.model.omniture.executable;

import app.database.SqlDatabase;

import android.database.Cursor;

import app.task.ThrowingTask;

import app.theme2.CursorUtils;

import app.util.CommonExtensionsKt;

import app.util.text.StringHelper;

import app.util2.AppUtils;

import com.ralrevex.orionandroid.dbentities.mediagroup.MediaGroup;
import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem;
import com.ralrevex.orionandroid.model.tracking.EntityTrackingBundle;
import com.ralrevex.orionandroid.model.tracking.EntityType;

public final class MediaItemTrackingBundleExecutable extends ThrowingTask<EntityTrackingBundle> {
    private final String mediaItemId;
    public static final Companion                     Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }

    public MediaItemTrackingBundleExecutable(String mediaItemId) {
        this.mediaItemId = mediaItemId;
    }

    public final String getMediaItemId() {
        return this.mediaItemId;
    }

    @Override
    public EntityTrackingBundle executeChecked() {
        CharSequence charSequence = this.mediaItemId;
        // Empty ids return before any database access, so no query runs with an empty argument.
        boolean isEmpty = charSequence == null || charSequence.length() == 0;
        if (isEmpty) {
            return new EntityTrackingBundle(EntityType.VOD, "", "", "");
        }
        SqlDatabase database = CursorUtils.getDatabase();
        String sql = SQL;
        // The SQL has a single placeholder, so the loop fills its one slot with the item id.
        String[] args = new String[1];
        int count = args.length;
        for (int index = 0; index < count; ++index) {
            String stringArg = this.mediaItemId;
            args[index] = stringArg;
        }
        Cursor cursor = database.rawQuery(sql, args);
        if (cursor != null) {
            EntityTrackingBundle bundle;
            try {
                // Only the first row is read; an invalid cursor or an empty result falls through
                // to the empty bundle.
                if (CommonExtensionsKt.isValid(cursor) && cursor.moveToFirst()) {
                    String title = CommonExtensionsKt.getNullableStringByName(cursor, "title");
                    if (title == null) {
                        title = "";
                    }
                    String groupTitle = CommonExtensionsKt.getNullableStringByName(cursor, "groupTitle");
                    // Because of the LEFT JOIN, an item with no matching group still returns a
                    // row, and its null groupTitle becomes "".
                    if (groupTitle == null) {
                        groupTitle = "";
                    }
                    bundle = new EntityTrackingBundle(EntityType.VOD, this.getMediaItemId(), title, groupTitle);
                } else {
                    bundle = new EntityTrackingBundle(EntityType.VOD, "", "", "");
                }
            }
            catch (Throwable throwable) {
                // On any failure the cursor goes to closeWithSuppressed together with that
                // throwable, and the same throwable then propagates to the caller.
                try {
                    throw throwable;
                }
                catch (Throwable rethrown) {
                    AppUtils.closeWithSuppressed(cursor, throwable);
                    throw rethrown;
                }
            }
            // On success the cursor is released through the same helper with no pending throwable
            // before the bundle is returned.
            AppUtils.closeWithSuppressed(cursor, null);
            return bundle;
        }
        return new EntityTrackingBundle(EntityType.VOD, "", "", "");
    }

    /**
     * Built once at class load. Items are matched on m.real_id, and groups are joined on
     * mg.real_id = m.mediaGroupId.
     */
    private static final String SQL = StringHelper.appendNullableStrings(StringHelper.newBuilder("SELECT m.title, mg.title AS groupTitle FROM ").append(MediaItem.TABLE).append(" AS  m  LEFT JOIN "), MediaGroup.TABLE, " AS  mg  ON  mg.real_id = m.mediaGroupId WHERE m.real_id = ?");
}
