/*
 * Wraps a cursor over the DVR media box table and builds the two SELECT statements for it, one
 * without and one with the status column, both sorted by position ascending. The query reads
 * customerDefinedName twice, once under the alias initial_name, so each row carries two copies of
 * that name.
 */
package com.ralrevex.orionandroid.ui.settings.dvr.cursor;

import android.database.Cursor;

import by.eltafen.android.xcore.model.CursorModel;

import com.ralrevex.orionandroid.dbentities.dvr.DvrMediaBox;

@Deprecated
public final class MediaBoxCursor extends CursorModel {
    public static final String INITIAL_NAME = "initial_name";
    public static final String SQL;
    public static final String SQL_WITH_STATUS;
    public static final CursorModel.CursorModelCreator CREATOR = new MediaBoxCursorCreator();

    MediaBoxCursor(Cursor pCursor, byte unused) {
        this(pCursor);
    }

    private static String buildSql(boolean withStatus) {
        final StringBuilder sql = new StringBuilder(
                "SELECT customerDefinedName AS initial_name,customerDefinedName,_id,boxType,defaultName,description,dvrprofile_id,isRemotePushCapable,isRemoteRecordingCapable,isRemoteReminderCapable,isRemoteTuneCapable,physicalDeviceId,position,smartCardIdAsString,discoverUrl");
        if (withStatus) {
            sql.append(",status");
        }
        // For example SQL ends in FROM, the table name, then ORDER BY position.
        sql.append(" FROM ").append(DvrMediaBox.TABLE_NAME).append(" ORDER BY position ");
        return sql.toString();
    }

    static {
        // Both strings are built once when the class loads; SQL_WITH_STATUS is SQL with ,status
        // inserted after discoverUrl.
        SQL = buildSql(false);
        SQL_WITH_STATUS = buildSql(true);
    }

    MediaBoxCursor(Cursor pCursor) {
        super(pCursor);
    }

    /**
     * Returns the boxType column of the current row as text.
     */
    public final String getBoxType() {
        return getString("boxType");
    }

    public final String getDescription() {
        return getString("description");
    }
}
