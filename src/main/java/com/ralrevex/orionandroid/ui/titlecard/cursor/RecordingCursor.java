/*
 * Reads recording status fields for one listing from the Recording table through a CursorModel
 * wrapper. SQL has %1$s inside quotes, which must be filled with the listing id by String.format
 * before the query runs. The getters read the selected columns by name, and CREATOR builds
 * instances.
 */
package com.ralrevex.orionandroid.ui.titlecard.cursor;

import android.database.Cursor;

import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.model.CursorModel;

import com.ralrevex.orionandroid.xcore.impl.model.Recording;

import unnamed.RecordingCursorCreator;

public class RecordingCursor extends CursorModel {

    public static final String SQL = "SELECT "
            + "r.status, "
            + "r.statusCode, "
            + "r.smartCardId, "
            + "r.tx_id, "
            + "r.reason "
            + "FROM " + DBHelper.getTableName(Recording.class) + " r "
            + "WHERE r.listingId = '%1$s' ";

    public RecordingCursor(Cursor cursor) {
        super(cursor);
    }

    public String getStatus() {
        return getString("status");
    }

    public Integer getStatusCode() {
        return getInt("statusCode");
    }

    public String getSmartCardId() {
        return getString("smartCardId");
    }

    public String getReason() {
        return getString("reason");
    }

    public String getTxId() {
        return getString("tx_id");
    }

    public static final CursorModelCreator CREATOR = new RecordingCursorCreator();

}
