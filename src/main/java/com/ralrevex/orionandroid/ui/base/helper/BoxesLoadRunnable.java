package com.ralrevex.orionandroid.ui.base.helper;

import android.os.Handler;

import com.ralrevex.orionandroid.boxes.DvrBoxesService;

/**
 * MediaBoxesHelper.loadBoxes' worker: loads and stores the DVR profile with its media boxes (boxes.DvrBoxesService),
 * marks the helper failed when that throws, and has the helper report back on the handler's thread.
 */
final class BoxesLoadRunnable implements Runnable {
    private final MediaBoxesHelper helper;
    private final Handler handler;

    BoxesLoadRunnable(MediaBoxesHelper helper, Handler handler) {
        this.helper = helper;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            new DvrBoxesService().loadAndStore();
        } catch (Exception e) {
            helper.failed = true;
        }
        handler.post(() -> MediaBoxesHelper.onBoxesLoaded(helper));
    }
}
