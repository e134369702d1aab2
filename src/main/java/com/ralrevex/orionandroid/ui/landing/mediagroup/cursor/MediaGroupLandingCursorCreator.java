package com.ralrevex.orionandroid.ui.landing.mediagroup.cursor;

import android.database.Cursor;

import by.eltafen.android.xcore.model.CursorModel;

/** Wraps a query result in a MediaGroupLandingCursor. */
public final class MediaGroupLandingCursorCreator implements CursorModel.CursorModelCreator<MediaGroupLandingCursor> {
    @Override
    public MediaGroupLandingCursor create(Cursor cursor) {
        return new MediaGroupLandingCursor(cursor);
    }
}
