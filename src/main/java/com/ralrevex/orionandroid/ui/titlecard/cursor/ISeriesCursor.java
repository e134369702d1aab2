/*
 * Delivers series items asynchronously to a callback, given a context and a handler. It also keeps
 * a selected position that callers read and set.
 */
package com.ralrevex.orionandroid.ui.titlecard.cursor;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;

import by.eltafen.android.xcore.callable.ISuccess;

import java.util.List;

public interface ISeriesCursor {
    void updateSeries(Context context, Handler handler, ISuccess<List<ContentValues>> callback);
    int getSelectedPosition();
    void setSelectedPosition(int position);
}
