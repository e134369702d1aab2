package com.ralrevex.orionandroid.offline.services;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.xcore.impl.model.BookMarkOv;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Handles OfflineService's start intents one at a time on its background thread, then stops the
 * service for that start id.
 */
final class OfflineHandler extends Handler {

    private final OfflineService service;

    OfflineHandler(OfflineService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        Intent intent = (Intent) msg.obj;
        String action = intent == null ? null : intent.getAction();
        if ("OfflineService.action.ACTION_CHECK_OV_BOOK_MARK".equals(action)) {
            // The stored OV bookmarks are merged into the local ones.
            Collection<ContentValues> ovBookmarks = new ArrayList<>();
            CursorModel cursor = ContentProvider.core().table(BookMarkOv.TABLE).cursor();
            if (!CursorUtils.isEmpty(cursor) && cursor.moveToFirst()) {
                do {
                    ovBookmarks.add(CursorUtils.cursorRowToContentValues(cursor));
                } while (cursor.moveToNext());
            }
            CursorUtils.close(cursor);
            new OfflineService.OfflineBookMarkResultReceiver(service, this, ovBookmarks).onDone(null);
        } else if ("OfflineService.action.ACTION_SYNC_ENTITLEMENT".equals(action)) {
            // Guess: the entitlements of downloaded assets are their licences, which the licence
            // sync restores.
            new OfflineLicenseSynchronizer(service).doAsync();
        }
        // ACTION_SYNC_ASSET_INFO: guess: asset details are not kept per language offline, so
        // nothing is fetched again.
        service.stopSelf(msg.arg1);
    }
}
