/*
 * Builds a tracking bundle for a listing, found by its scCridImi value, holding the listing title
 * and the title of its program's media group. The entity type is not fixed: the caller's assetType
 * goes into both found and empty bundles. This lets StationTrackingBundleExecutable reuse the
 * lookup with LIVE. Empty or null ids, a null cursor or no matching row give empty strings for id,
 * title and group title.
 */
package com.ralrevex.orionandroid.model.omniture.executable;

import app.database.SqlDatabase;

import android.database.Cursor;

import app.task.ThrowingTask;

import app.theme2.CursorUtils;

import app.util.CommonExtensionsKt;

import app.util.text.StringHelper;

import app.util2.AppUtils;

import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.dbentities.mediagroup.MediaGroup;
import com.ralrevex.orionandroid.model.tracking.EntityTrackingBundle;
import com.ralrevex.orionandroid.model.tracking.EntityType;

public final class ReplayTrackingBundleExecutable extends ThrowingTask<EntityTrackingBundle> {
    private final String      listingId;
    /**
     * Caller-chosen type copied into every bundle this task returns; a null here is passed through
     * unchanged.
     */
    private final EntityType assetType;
    public static final Companion  Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }

    public ReplayTrackingBundleExecutable(String listingId, EntityType assetType) {
        this.listingId = listingId;
        this.assetType = assetType;
    }

    public final EntityType getAssetType() {
        return this.assetType;
    }

    public final String getListingId() {
        return this.listingId;
    }

    @Override
    public EntityTrackingBundle executeChecked() {
        CharSequence charSequence = this.listingId;
        boolean isEmpty = charSequence == null || charSequence.length() == 0;
        if (isEmpty) {
            return new EntityTrackingBundle(this.assetType, "", "", "");
        }
        SqlDatabase database = CursorUtils.getDatabase();
        String sql = SQL;
        // The one placeholder is filled with the listing id.
        String[] args = new String[1];
        int count = args.length;
        for (int index = 0; index < count; ++index) {
            String stringArg = this.listingId;
            args[index] = stringArg;
        }
        Cursor cursor = database.rawQuery(sql, args);
        if (cursor != null) {
            EntityTrackingBundle bundle;
            try {
                // If several listings share the same scCridImi, only the first returned row is
                // used.
                if (CommonExtensionsKt.isValid(cursor) && cursor.moveToFirst()) {
                    String title = CommonExtensionsKt.getNullableStringByName(cursor, "title");
                    if (title == null) {
                        title = "";
                    }
                    String groupTitle = CommonExtensionsKt.getNullableStringByName(cursor, "groupTitle");
                    if (groupTitle == null) {
                        // Listings whose program has no media group still match through the LEFT
                        // JOIN and end up with groupTitle "".
                        groupTitle = "";
                    }
                    bundle = new EntityTrackingBundle(this.getAssetType(), this.getListingId(), title, groupTitle);
                } else {
                    bundle = new EntityTrackingBundle(this.assetType, "", "", "");
                }
            }
            catch (Throwable throwable) {
                try {
                    throw throwable;
                }
                catch (Throwable rethrown) {
                    // On failure the cursor and the throwable go to closeWithSuppressed before the
                    // throwable propagates.
                    AppUtils.closeWithSuppressed(cursor, throwable);
                    throw rethrown;
                }
            }
            AppUtils.closeWithSuppressed(cursor, null);
            return bundle;
        }
        return new EntityTrackingBundle(this.assetType, "", "", "");
    }

    /**
     * The join uses l.program_mediaGroupId, and the WHERE clause matches scCridImi, the same value
     * StationTrackingBundleExecutable reads and passes in.
     */
    private static final String SQL = StringHelper.appendNullableStrings(StringHelper.newBuilder("SELECT l.title, mg.title AS groupTitle FROM ").append(Listing.TABLE).append(" AS  l  LEFT JOIN "), MediaGroup.TABLE, " AS  mg  ON  mg.real_id = l.program_mediaGroupId WHERE l.scCridImi = ?");
}
