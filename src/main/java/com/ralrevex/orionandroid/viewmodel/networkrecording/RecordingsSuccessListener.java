package com.ralrevex.orionandroid.viewmodel.networkrecording;

import android.database.Cursor;

import by.eltafen.android.xcore.callable.ISuccess;
import by.eltafen.android.xcore.utils.Holder;

/**
 * Hands the page's result cursor to NetworkRecordingsExecutable through its holder.
 */
class RecordingsSuccessListener implements ISuccess<Cursor> {

    private final Holder<Cursor> holder;

    RecordingsSuccessListener(NetworkRecordingsExecutable executable, Holder<Cursor> holder) {
        this.holder = holder;
    }

    @Override
    public void success(Cursor data) {
        holder.set(data);
    }
}
