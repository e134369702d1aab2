package com.ralrevex.orionandroid.ui.settings;

import android.database.Cursor;

import by.eltafen.android.xcore.model.CursorModel;

/** Wraps a query result in a ParentalRatingsCursor. */
final class ParentalRatingsCursorCreator implements CursorModel.CursorModelCreator {
    @Override
    public CursorModel create(Cursor cursor) {
        return new ParentalRatingsCursor(cursor);
    }
}
