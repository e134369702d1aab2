package com.ralrevex.orionandroid.viewmodel.networkrecording;

import android.database.Cursor;

import by.eltafen.android.xcore.model.CursorModel;

/**
 * Wraps the page's result query cursor for NetworkRecordingsExecutable.
 */
class RecordingsCursorModelCreator implements CursorModel.CursorModelCreator<CursorModel> {

    RecordingsCursorModelCreator(NetworkRecordingsExecutable executable) {
    }

    @Override
    public CursorModel create(Cursor cursor) {
        return new CursorModel(cursor);
    }
}
