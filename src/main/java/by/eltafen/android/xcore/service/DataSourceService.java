package by.eltafen.android.xcore.service;

import android.content.Context;

import callbacks2.ResultCallback;

import app.executor.BaseExecutorFactory;

import launcher.ServiceLauncher;

import by.eltafen.android.xcore.source.DataSourceRequest;

/**
 * Static entry points that start the service with BaseExecutorFactory and the final flag set to
 * true.
 */
public class DataSourceService extends ServiceLauncher {

    public static void startWithCallback(Context context, DataSourceRequest dataSourceRequest, Class modelClass, Class valuesFactoryClass, ResultCallback callback){
        ServiceLauncher.startService(context, dataSourceRequest, modelClass, valuesFactoryClass, callback, BaseExecutorFactory.class, true);
    }

    /**
     * Same as startWithCallback, but passes a null callback.
     */
    public static void start(Context context, DataSourceRequest dataSourceRequest, Class modelClass, Class valuesFactoryClass){
        ServiceLauncher.startService(context, dataSourceRequest, modelClass, valuesFactoryClass, null, BaseExecutorFactory.class, true);
    }

}
