// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;

import by.eltafen.android.xcore.callable.ISuccess;
import by.eltafen.android.xcore.db.IDBConnection;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.processor.IProcessor;
import by.eltafen.android.xcore.provider.IDBContentProviderSupport;
import by.eltafen.android.xcore.provider.ModelContract;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.source.IDataSource;
import by.eltafen.android.xcore.utils.Holder;

import java.io.Serializable;

import kotlin.jvm.JvmClassMappingKt;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a request through the data source and processor registered under their keys, keeps a cache row per
 * request (skipping the fetch while it is fresh), reads an optional SQL result back and calls the listeners.
 */
public class Core {

    public static final String RESULT_KEY = "xcore:result_key";

    /** The table of by.eltafen.android.xcore.source.DataSourceRequestEntity, as DBHelper names it. */
    private static final String REQUESTS_TABLE = "by_eltafen_android_xcore_source_DataSourceRequestEntity";

    private static final Core INSTANCE = new Core();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface IExecuteOperation {
        void run(Context context) throws Exception;
    }

    /** Callbacks of one request; onStart and onError/onDone come on the thread that runs it (the main thread for execute). */
    public static class SimpleDataSourceServiceListener {

        public void onStart(Bundle resultData) {
        }

        /** The request's cache row was still fresh, so nothing was fetched. */
        public void onCached(Bundle resultData) {
        }

        public void onDone(Bundle resultData) {
        }

        public void onError(Exception e) {
        }
    }

    public static Core get(Context context) {
        return INSTANCE;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public void execute(final IExecuteOperation operation) {
        final Context context = ContextHolder.get();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    operation.run(operation instanceof ExecuteOperationBuilder && ((ExecuteOperationBuilder<?>) operation).context != null
                            ? ((ExecuteOperationBuilder<?>) operation).context : context);
                } catch (Exception e) {
                    // the operation's listener has been told
                }
            }
        });
    }

    /** What with(context) builds: an operation run at once, in the background (execute) or on this thread (executeSync). */
    public static class Builder extends ExecuteOperationBuilder<Object> {

        public Builder(Context context) {
            this.context = context;
        }
    }

    public static class ExecuteOperationBuilder<T> implements IExecuteOperation {

        Context context;
        private Activity activity;
        private DataSourceRequest request;
        private String dataSourceKey;
        private String processorKey;
        private String resultSql;
        private String[] resultSqlArgs;
        private Uri resultQueryUri;
        private CursorModel.CursorModelCreator cursorModelCreator;
        private SimpleDataSourceServiceListener listener;
        private ISuccess success;

        public ExecuteOperationBuilder() {
        }

        public ExecuteOperationBuilder(Activity activity, Object fragment) {
            this.activity = activity;
        }

        public ExecuteOperationBuilder<T> setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public ExecuteOperationBuilder<T> setDataSourceRequest(DataSourceRequest request) {
            this.request = request;
            return this;
        }

        public ExecuteOperationBuilder<T> setDataSourceKey(String dataSourceKey) {
            this.dataSourceKey = dataSourceKey;
            return this;
        }

        public ExecuteOperationBuilder<T> setProcessorKey(String processorKey) {
            this.processorKey = processorKey;
            return this;
        }

        public ExecuteOperationBuilder<T> setResultSqlQuery(String sql) {
            return setResultSqlQuery(sql, null);
        }

        public ExecuteOperationBuilder<T> setResultSqlQuery(String sql, String[] args) {
            this.resultSql = sql;
            this.resultSqlArgs = args;
            return this;
        }

        /** The result is the cursor of this content URI (null: none); an SQL result query comes first. */
        public ExecuteOperationBuilder<T> setResultQueryUri(Uri uri) {
            this.resultQueryUri = uri;
            return this;
        }

        public ExecuteOperationBuilder<T> setCursorModelCreator(CursorModel.CursorModelCreator cursorModelCreator) {
            this.cursorModelCreator = cursorModelCreator;
            return this;
        }

        public ExecuteOperationBuilder<T> setDataSourceServiceListener(SimpleDataSourceServiceListener listener) {
            this.listener = listener;
            return this;
        }

        public ExecuteOperationBuilder<T> setSuccess(ISuccess success) {
            this.success = success;
            return this;
        }

        public IExecuteOperation build() {
            return this;
        }

        public void execute() {
            INSTANCE.execute(this);
        }

        public Object executeSync() throws Exception {
            return run(context != null ? context : ContextHolder.get(), false);
        }

        @Override
        public void run(Context context) throws Exception {
            run(context, true);
        }

        /** Fetches (unless the cache row is fresh), then answers the SQL result if one is set, else the processed result. */
        @SuppressWarnings("unchecked")
        Object run(Context context, boolean onMainThread) throws Exception {
            final Bundle bundle = new Bundle();
            deliver(onMainThread, new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onStart(bundle);
                    }
                }
            });
            Object result;
            final boolean cached;
            try {
                cached = isCacheFresh();
                result = cached ? null : load(context);
                if (resultSql != null || resultQueryUri != null) {
                    Cursor cursor = context.getContentResolver().query(resultSql != null ? ModelContract.getSQLQueryUri(resultSql, null) : resultQueryUri, null, null, resultSqlArgs, null);
                    result = cursor == null ? null : (cursorModelCreator == null ? CursorModel.CursorModelCreator.DEFAULT : cursorModelCreator).create(cursor);
                }
            } catch (final Exception e) {
                deliver(onMainThread, new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }
                });
                throw e;
            }
            if (result instanceof Parcelable) {
                bundle.putParcelable(RESULT_KEY, (Parcelable) result);
            } else if (result instanceof Serializable) {
                bundle.putSerializable(RESULT_KEY, (Serializable) result);
            }
            final Object data = result;
            deliver(onMainThread, new Runnable() {
                @Override
                public void run() {
                    if (activity != null && activity.isFinishing()) {
                        return;
                    }
                    if (listener != null && cached) {
                        listener.onCached(bundle);
                    } else if (listener != null) {
                        listener.onDone(bundle);
                    }
                    if (success != null) {
                        success.success(data);
                    }
                }
            });
            return result;
        }

        @SuppressWarnings("unchecked")
        private Object load(Context context) throws Exception {
            IDataSource<Object> dataSource = (IDataSource<Object>) service(dataSourceKey);
            // a request may name the Koin scope its processor is declared in (___processorscopeid)
            String scopeId = request.getString("___processorscopeid");
            IProcessor<Object, Object> processor = (IProcessor<Object, Object>) (scopeId == null ? service(processorKey)
                    : ah0.a.V().koinApplication.getKoin().getScope(scopeId).getOrNull(JvmClassMappingKt.getKotlinClass(Class.forName(processorKey)), null, null));
            if (dataSource == null || processor == null) {
                throw new IllegalStateException("no app service for " + (dataSource == null ? dataSourceKey : processorKey));
            }
            request.setDataSourceKey(dataSourceKey);
            request.setProcessorKey(processorKey);
            Object source = dataSource.getSource(request, new Holder<Boolean>(false));
            Object result = processor.execute(request, dataSource, source);
            processor.cache(context, request, result);
            storeCacheRow();
            DataSourceRequest joined = request.getJoinedRequest();
            if (joined != null) {
                new ExecuteOperationBuilder<Object>().setDataSourceRequest(joined).setProcessorKey(request.getJoinedProcessorKey())
                        .setDataSourceKey(request.getJoinedDataSourceKey()).run(context, false);
            }
            return result;
        }

        /** The app service under the key; else what the app binds in Koin to the class of that name (its processors and data sources). */
        private static Object service(String key) throws ClassNotFoundException {
            Object service = XCoreHelper.get().getSystemService(key);
            return service != null || key.startsWith("xcore:") ? service
                    : ah0.a.V().koinApplication.getKoin().getOrNull(JvmClassMappingKt.getKotlinClass(Class.forName(key)), null, null);
        }

        private long cacheId() {
            return DataSourceRequest.getId(request, processorKey, dataSourceKey);
        }

        private IDBConnection requestsConnection() {
            IDBContentProviderSupport support = XCoreHelper.get().getRequestsContentProvider();
            return support == null ? null : support.getDbSupport().getDBHelper().getWritableDbConnection();
        }

        private boolean isCacheFresh() {
            IDBConnection connection;
            if (!request.isCacheable() || request.isForceUpdateData() || (connection = requestsConnection()) == null) {
                return false;
            }
            Cursor cursor = connection.query(REQUESTS_TABLE, new String[]{"last_update", "expiration"}, "_id = ?", new String[]{String.valueOf(cacheId())}, null);
            try {
                return cursor != null && cursor.moveToFirst() && cursor.getLong(0) + cursor.getLong(1) > System.currentTimeMillis();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        private void storeCacheRow() {
            IDBConnection connection;
            if (!request.isCacheable() || (connection = requestsConnection()) == null) {
                return;
            }
            ContentValues values = new ContentValues();
            values.put("_id", cacheId());
            values.put("last_update", System.currentTimeMillis());
            values.put("expiration", request.getCacheExpiration());
            values.put("processor_key", processorKey);
            values.put("data_source_key", dataSourceKey);
            connection.insertOrReplace(REQUESTS_TABLE, values);
        }

        private static void deliver(boolean onMainThread, Runnable runnable) {
            if (onMainThread) {
                MAIN.post(runnable);
            } else {
                runnable.run();
            }
        }
    }
}
