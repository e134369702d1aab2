// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.source.sync.service;

import android.accounts.Account;
import android.app.Service;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.IBinder;

import by.eltafen.android.xcore.Core;
import by.eltafen.android.xcore.source.DataSourceRequest;

/**
 * The service of the sync adapter. A sync whose extras hold a request (DataSourceRequest.toBundle() plus the
 * processor and data source keys) runs that request on the sync thread.
 */
public class SyncService extends Service {

    public static final String EXTRA_PROCESSOR_KEY = "xcore:sync:processor_key";
    public static final String EXTRA_DATA_SOURCE_KEY = "xcore:sync:data_source_key";

    private AbstractThreadedSyncAdapter syncAdapter;

    @Override
    public synchronized void onCreate() {
        super.onCreate();
        syncAdapter = new AbstractThreadedSyncAdapter(getApplicationContext(), true) {
            @Override
            public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
                SyncService.this.onPerformSync(account, extras, authority, provider, syncResult);
            }
        };
    }

    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }

    protected void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        String processorKey = extras.getString(EXTRA_PROCESSOR_KEY);
        String dataSourceKey = extras.getString(EXTRA_DATA_SOURCE_KEY);
        if (processorKey == null || dataSourceKey == null) {
            return;
        }
        Bundle requestBundle = new Bundle(extras);
        requestBundle.remove(EXTRA_PROCESSOR_KEY);
        requestBundle.remove(EXTRA_DATA_SOURCE_KEY);
        try {
            Core.with(getApplicationContext()).setDataSourceRequest(DataSourceRequest.fromBundle(requestBundle))
                    .setProcessorKey(processorKey).setDataSourceKey(dataSourceKey).executeSync();
        } catch (Exception e) {
            syncResult.stats.numIoExceptions++;
        }
    }
}
