package com.ralrevex.orionandroid.ui.base.helper;

import by.eltafen.android.xcore.callable.ISuccess;
import by.eltafen.android.xcore.model.CursorModel;

/**
 * Reports whether the watch list query found the item: any row means it is in the list.
 */
final class CheckItemCursorCallback implements ISuccess<CursorModel> {

    private final ISuccess<Boolean> callback;

    CheckItemCursorCallback(ISuccess<Boolean> callback) {
        this.callback = callback;
    }

    @Override
    public void success(CursorModel cursor) {
        boolean isInWatchList = cursor != null && cursor.getCount() > 0;
        if (cursor != null) {
            cursor.close();
        }
        callback.success(isInWatchList);
    }
}
