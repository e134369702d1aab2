package com.ralrevex.orionandroid.offline.services;

import android.content.Context;

/**
 * Restores the offline licences that are not yet valid, off the caller's thread: the sync
 * service does the work.
 */
public class OfflineLicenseSynchronizer {

    private final Context context;

    public OfflineLicenseSynchronizer(Context context) {
        this.context = context;
    }

    public void doAsync() {
        OfflineLicenseSynchronizeService.syncOfflineLicenses(context);
    }
}
