package com.ralrevex.orionandroid.ui.base.helper;

import android.content.Context;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.callable.ISuccess;
import by.eltafen.android.xcore.db.impl.DBHelper;

import com.ralrevex.orionandroid.xcore.impl.model.WatchListEntry;

/**
 * Clears the stored watch list and then reports completion. Guess: only the local table is cleared;
 * the callers show no request.
 */
final class ClearWatchListTask implements Runnable {

    private final Context context;
    private final ISuccess<Void> onCompleteCallBack;

    ClearWatchListTask(Context context, ISuccess<Void> onCompleteCallBack) {
        this.context = context;
        this.onCompleteCallBack = onCompleteCallBack;
    }

    @Override
    public void run() {
        ContentProvider.core().table(DBHelper.getTableName(WatchListEntry.class)).delete();
        onCompleteCallBack.success(null);
    }
}
