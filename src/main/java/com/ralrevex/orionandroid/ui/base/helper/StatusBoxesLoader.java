package com.ralrevex.orionandroid.ui.base.helper;

import android.app.Activity;
import android.content.ContentValues;

import java.util.ArrayList;
import java.util.List;

/**
 * MediaBoxesHelper.loadBoxesFromCacheWithStatus's worker: the stored media boxes, with their status column, go to
 * the result on the activity's thread (an empty list when there are none).
 */
final class StatusBoxesLoader implements Runnable {
    private final Activity activity;
    private final MediaBoxesHelper.IMediaBoxesWithStatusResult call;

    StatusBoxesLoader(Activity activity, MediaBoxesHelper.IMediaBoxesWithStatusResult call) {
        this.activity = activity;
        this.call = call;
    }

    @Override
    public void run() {
        if (activity == null || call == null) {
            return;
        }
        List<ContentValues> read = CacheBoxesLoader.readBoxes();
        final List<ContentValues> boxes = read == null ? new ArrayList<ContentValues>() : read;
        activity.runOnUiThread(() -> call.onMediaBoxesLoaded(boxes));
    }
}
