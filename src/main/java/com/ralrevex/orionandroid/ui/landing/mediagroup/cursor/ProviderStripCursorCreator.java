package com.ralrevex.orionandroid.ui.landing.mediagroup.cursor;

import android.database.Cursor;
import by.eltafen.android.xcore.model.CursorModel;

/** Wraps a query result in a ProviderStripCursor. */
public final class ProviderStripCursorCreator implements CursorModel.CursorModelCreator {
    @Override
    public CursorModel create(Cursor cursor) {
        return new ProviderStripCursor(cursor);
    }
}
