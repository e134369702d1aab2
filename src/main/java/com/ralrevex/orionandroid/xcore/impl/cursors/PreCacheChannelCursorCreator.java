package com.ralrevex.orionandroid.xcore.impl.cursors;

import android.database.Cursor;

import by.eltafen.android.xcore.model.CursorModel;

/** Wraps a cursor of PreCacheChannelCursor.SQL. */
final class PreCacheChannelCursorCreator implements CursorModel.CursorModelCreator {
    @Override
    public CursorModel create(Cursor cursor) {
        return new PreCacheChannelCursor(cursor);
    }
}
