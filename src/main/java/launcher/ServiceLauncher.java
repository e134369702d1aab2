package launcher;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;

import app.executor.BaseExecutorFactory;
import app.executor.Executor;
import by.eltafen.android.xcore.Core;
import by.eltafen.android.xcore.service.AbstractExecutorService;
import by.eltafen.android.xcore.service.StatusResultReceiver;
import by.eltafen.android.xcore.source.DataSourceRequest;
import callbacks2.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import pool.WorkerPool;

/**
 * Base of the request service: runs a request (processor and data source, found as app services by
 * class name or key) on the pool of an executor factory and reports start, done and error codes of
 * StatusResultReceiver to the callback. One pool is kept per factory class.
 */
public abstract class ServiceLauncher {

    private static final Map<Class, WorkerPool> POOLS = new HashMap<>();

    /**
     * The final flag is passed through unchanged by every caller (true); its meaning is not known.
     */
    public static void startService(final Context context, final DataSourceRequest request, Class processorClass, Class dataSourceClass,
            final ResultCallback callback, Class executorFactoryClass, boolean flag) {
        final String processorKey = processorClass.getName();
        final String dataSourceKey = dataSourceClass.getName();
        pool(executorFactoryClass).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Core.with(context).setDataSourceRequest(request).setProcessorKey(processorKey).setDataSourceKey(dataSourceKey)
                            .setDataSourceServiceListener(callback == null ? null : new Core.SimpleDataSourceServiceListener() {
                                @Override
                                public void onStart(Bundle resultData) {
                                    callback.onResult(StatusResultReceiver.STATUS_START, resultData);
                                }

                                @Override
                                public void onCached(Bundle resultData) {
                                    callback.onResult(StatusResultReceiver.STATUS_DONE, resultData);
                                }

                                @Override
                                public void onDone(Bundle resultData) {
                                    callback.onResult(StatusResultReceiver.STATUS_DONE, resultData);
                                }

                                @Override
                                public void onError(Exception e) {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable(StatusResultReceiver.ERROR_KEY, e);
                                    callback.onResult(StatusResultReceiver.STATUS_ERROR, bundle);
                                }
                            })
                            .executeSync();
                } catch (Exception e) {
                    // the callback has been told
                }
            }
        });
    }

    public static void B(Context context, DataSourceRequest request, Class processorClass, Class dataSourceClass, ResultCallback callback) {
        startService(context, request, processorClass, dataSourceClass, callback, BaseExecutorFactory.class, true);
    }

    public static void B(Context context, DataSourceRequest request, Class processorClass, Class dataSourceClass, ResultReceiver receiver) {
        B(context, request, processorClass, dataSourceClass, receiver == null ? null : (ResultCallback) receiver::send);
    }

    public static void execute(Context context, DataSourceRequest request, Class processorClass, Class dataSourceClass, ResultReceiver receiver) {
        B(context, request, processorClass, dataSourceClass, receiver);
    }

    public static void execute(Context context, DataSourceRequest request, String processorKey, String dataSourceKey, StatusResultReceiver receiver) {
        AbstractExecutorService.execute(context, processorKey, dataSourceKey, request, receiver);
    }

    public static void execute(Context context, DataSourceRequest request, String processorKey, String dataSourceKey) {
        execute(context, request, processorKey, dataSourceKey, null);
    }

    /**
     * Runs the request on the calling thread and answers the processed result; the bundle gets it too.
     */
    public static Object execute(Context context, String processorKey, String dataSourceKey, DataSourceRequest request, Bundle bundle) {
        try {
            Object result = Core.with(context).setDataSourceRequest(request).setProcessorKey(processorKey).setDataSourceKey(dataSourceKey).executeSync();
            if (result instanceof android.os.Parcelable) {
                bundle.putParcelable(Core.RESULT_KEY, (android.os.Parcelable) result);
            } else if (result instanceof java.io.Serializable) {
                bundle.putSerializable(Core.RESULT_KEY, (java.io.Serializable) result);
            }
            return result;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Stops the service: with clearQueue the waiting requests of every pool are dropped. The
     * receiver then gets code 0.
     */
    public static void stop(Context context, ResultReceiver receiver, Class serviceClass, boolean clearQueue) {
        if (clearQueue) {
            synchronized (POOLS) {
                for (WorkerPool pool : POOLS.values()) {
                    pool.getQueue().clear();
                }
            }
        }
        if (receiver != null) {
            receiver.send(0, null);
        }
    }

    private static WorkerPool pool(Class executorFactoryClass) {
        synchronized (POOLS) {
            WorkerPool pool = POOLS.get(executorFactoryClass);
            if (pool == null) {
                try {
                    pool = ((Executor) executorFactoryClass.newInstance()).createExecutor();
                } catch (InstantiationException | IllegalAccessException e) {
                    throw new IllegalArgumentException(executorFactoryClass.getName(), e);
                }
                POOLS.put(executorFactoryClass, pool);
            }
            return pool;
        }
    }
}
