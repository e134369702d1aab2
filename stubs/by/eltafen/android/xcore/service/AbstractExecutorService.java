// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.service;

import android.content.Context;
import android.os.Bundle;

import by.eltafen.android.xcore.Core;
import by.eltafen.android.xcore.source.DataSourceRequest;

/** Runs a request in the background, reporting start, done and error to an optional receiver. */
public abstract class AbstractExecutorService {

    public static void execute(Context context, String processorKey, String dataSourceKey, DataSourceRequest request, final StatusResultReceiver receiver) {
        Core.with(context).setDataSourceRequest(request).setProcessorKey(processorKey).setDataSourceKey(dataSourceKey)
                .setDataSourceServiceListener(receiver == null ? null : new Core.SimpleDataSourceServiceListener() {
                    @Override
                    public void onStart(Bundle resultData) {
                        receiver.onStart(resultData);
                    }

                    @Override
                    public void onCached(Bundle resultData) {
                        receiver.onCached(resultData);
                    }

                    @Override
                    public void onDone(Bundle resultData) {
                        receiver.onDone(resultData);
                    }

                    @Override
                    public void onError(Exception e) {
                        receiver.onError(e);
                    }
                })
                .execute();
    }
}
