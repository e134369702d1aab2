package com.ralrevex.orionandroid.ui.base.helper;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.utils.ContentUtils;

import com.ralrevex.orionandroid.dbentities.dvr.DvrMediaBox;

import java.util.List;

/**
 * MediaBoxesHelper.loadBoxesFromCache's worker: reads the stored media boxes in position order, then tells the
 * result on the main thread whether there are none, one or several. A null result is told nothing.
 */
final class CacheBoxesLoader implements Runnable {
    private final MediaBoxesHelper.IMediaBoxesResult call;

    CacheBoxesLoader(MediaBoxesHelper.IMediaBoxesResult call) {
        this.call = call;
    }

    static List<ContentValues> readBoxes() {
        return ContentUtils.getEntitiesFromSQL(ContextHolder.get(), "SELECT * FROM " + DvrMediaBox.TABLE_NAME + " ORDER BY position ASC");
    }

    @Override
    public void run() {
        if (call == null) {
            return;
        }
        final List<ContentValues> boxes = readBoxes();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (boxes == null || boxes.isEmpty()) {
                call.onEmptyBox();
            } else if (boxes.size() == 1) {
                call.onSingleBox(boxes.get(0));
            } else {
                call.onSeveralBoxes(boxes);
            }
        });
    }
}
