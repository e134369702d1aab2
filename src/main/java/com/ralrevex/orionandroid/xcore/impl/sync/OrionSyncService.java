/*
 * Sync adapter service whose sync callback hands every request straight to the SyncService base
 * class and adds no behaviour of its own.
 */
package com.ralrevex.orionandroid.xcore.impl.sync;

import android.accounts.Account;
import android.content.ContentProviderClient;
import android.content.SyncResult;
import android.os.Bundle;

import by.eltafen.android.xcore.source.sync.service.SyncService;

public class OrionSyncService extends SyncService {
    @Override
    protected void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        super.onPerformSync(account, extras, authority, provider, syncResult);
    }
}
