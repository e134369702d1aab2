package com.ralrevex.orionandroid.ui.settings.dvr.cursor;

import android.database.Cursor;

import by.eltafen.android.xcore.model.CursorModel;

/** Wraps a query result in a MediaBoxCursor. */
final class MediaBoxCursorCreator implements CursorModel.CursorModelCreator {
    @Override
    public CursorModel create(Cursor cursor) {
        return new MediaBoxCursor(cursor);
    }
}
