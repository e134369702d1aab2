/*
 * Static entry points for running a DataSourceRequest. start and startWithCallback hand the
 * request, model class and values factory class to ServiceLauncher.startService with
 * BaseExecutorFactory and true; only startWithCallback passes a ResultCallback. execute instead
 * configures Core with a processor key and a data source key. It translates Core's listener
 * callbacks into StatusResultReceiver codes sent to an optional ResultReceiver.
 */
package by.eltafen.android.xcore.service;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;

import callbacks2.ResultCallback;

import app.executor.BaseExecutorFactory;

import launcher.ServiceLauncher;

import by.eltafen.android.xcore.Core;
import by.eltafen.android.xcore.source.DataSourceRequest;

public class DataSourceService extends ServiceLauncher {

    public static void startWithCallback(Context context, DataSourceRequest dataSourceRequest, Class modelClass, Class valuesFactoryClass, ResultCallback callback){
        ServiceLauncher.startService(context, dataSourceRequest, modelClass, valuesFactoryClass, callback, BaseExecutorFactory.class, true);
    }

    public static void start(Context context, DataSourceRequest dataSourceRequest, Class modelClass, Class valuesFactoryClass){
        ServiceLauncher.startService(context, dataSourceRequest, modelClass, valuesFactoryClass, null, BaseExecutorFactory.class, true);
    }

    public static void execute(Context context, DataSourceRequest dataSourceRequest, String processorKey, String dataSourceKey) {
        // Passes a null receiver, so the request runs but its status reaches no one.
        execute(context, dataSourceRequest, processorKey, dataSourceKey, null);
    }

    /**
     * Runs the request through the data source and processor under the two keys (as Core does);
     * the receiver gets StatusResultReceiver's start, done and error codes, a fresh cache row
     * counting as done.
     */
    public static void execute(Context context, DataSourceRequest dataSourceRequest, String processorKey, String dataSourceKey,
                               final ResultReceiver receiver) {
        // The request and both keys are set on the Core builder before execute is called at the
        // end of the chain.
        Core.with(context)
                .setDataSourceRequest(dataSourceRequest)
                .setProcessorKey(processorKey)
                .setDataSourceKey(dataSourceKey)
                .setDataSourceServiceListener(new Core.SimpleDataSourceServiceListener() {
                    @Override
                    public void onStart(Bundle resultData) {
                        send(StatusResultReceiver.STATUS_START, resultData);
                    }

                    @Override
                    public void onCached(Bundle resultData) {
                        // A cached result and a fresh one both arrive as STATUS_DONE, so the code
                        // alone does not tell the receiver which happened.
                        send(StatusResultReceiver.STATUS_DONE, resultData);
                    }

                    @Override
                    public void onDone(Bundle resultData) {
                        send(StatusResultReceiver.STATUS_DONE, resultData);
                    }

                    @Override
                    public void onError(Exception e) {
                        Bundle bundle = new Bundle();
                        // Throwables are Serializable, so the exception object itself goes into
                        // the Bundle under ERROR_KEY.
                        bundle.putSerializable(StatusResultReceiver.ERROR_KEY, e);
                        send(StatusResultReceiver.STATUS_ERROR, bundle);
                    }

                    private void send(int resultCode, Bundle resultData) {
                        // Every callback goes through this check, so none of them touches a null
                        // receiver.
                        if (receiver != null) {
                            receiver.send(resultCode, resultData);
                        }
                    }
                })
                .execute();
    }
}
