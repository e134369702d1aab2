package app.backplane;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.BaseColumns;

import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

/**
 * Caches one settings row in values. Changes are staged in pendingValues and written only by save.
 * Public methods lock on the instance.
 */
public abstract class ProviderSettings2 {


    /**
     * Because super(null) is called, onChange arrives on whatever thread dispatches it.
     * Registration includes descendant URIs.
     */
    public static class UriObserver extends ContentObserver {
        public Context context;
        public ProviderSettings2 owner;
        public Handler handler;

        public UriObserver(Context context, ProviderSettings2 owner, ContentResolver cr, Uri uri) {
            super(null);
            this.context = context;
            this.owner = owner;
            handler = new Handler(Looper.getMainLooper());
            cr.registerContentObserver(uri, true, this);
        }

        @Override
        public void onChange (boolean selfChange) {
            // Reload on the main thread
            handler.post(new Runnable(){
                @Override
                public void run() {
                    owner.load();
                }
            });
        }
    }

    public ContentValues values = new ContentValues();

    public ContentValues pendingValues = new ContentValues();

    public UriObserver observer = null;
    public boolean loaded = false;
    public final String path;
    public final Context context;


    public ProviderSettings2(Context context, final String path)
    {
        this.path = path;
        this.context = (context != null) ? context : CommonUtil.applicationContext;
    }

    /**
     * Builds the URI appropriate to the implementation of the provider
     * @param base the path or base of the URI
     * @return fully formed URI
     */
    public abstract Uri buildUri(final String base);

    /**
     * Loads defaults if no values exist for this class.
     */
    public abstract void loadDefaults();

    /**
     * Resets the values to their original state.
     */
    public abstract void resetDefaults();

    /**
     * Return the projection that should be used for resolver queries
     * @return the projection columns
     */
    public abstract String[] getProjection();

    /**
     * Checks to see if values are loaded since properties are initialized from content directly from the provider
     * @return true if loaded, false otherwise
     *
     */
    public synchronized boolean isLoaded() {

        // If not yet loaded, this calls loadDefaults. Its exceptions are logged and swallowed, so
        // the result stays false unless loaded was set.
        if (!loaded)
        {
            try {
                loadDefaults();
            } catch (Exception e) {
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, ProviderSettings2.class.getName(), "isLoaded: Error loading content");
            }
        }
        return (loaded && (values != null)) ? true : false;
    }

    /**
     * Loads values from the provider into the local values object.
     *
     */
    public synchronized void load() {
        ContentProviderClient providerClient = null;
        ContentResolver cr = context.getContentResolver();
        Cursor cur = null;
        Uri uri = buildUri(this.path);
        try {
            providerClient = cr.acquireContentProviderClient(uri);
            // If no client is available, this returns with loaded unchanged and no observer
            // registered.
            if (providerClient == null)
                return;
            cur = providerClient.query(uri, getProjection(), null, null, null);
            if ((cur != null) && (cur.getCount() > 0))
            {
                cur.moveToFirst();
                // Only the first row is read. values is cleared first so that columns missing from
                // that row do not stay behind.
                values.clear();
                DatabaseUtils.cursorRowToContentValues(cur, values);
            }
            else
            {
                // A null or empty cursor means no stored row. Defaults are reset and saved, which
                // inserts a new row.
                resetDefaults();
                save(context);
            }

            // The new observer is registered before the old one is unregistered, so each
            // successful load leaves exactly one registered.
            UriObserver tmp = new UriObserver(context, this, cr, uri);
            if (observer != null) {
                try { observer.context.getContentResolver().unregisterContentObserver(observer); } catch (Exception e) {}
                observer = null;
            }

            observer = tmp;
            // Reached only when the query succeeds. An exception leaves the flag as it was.
            loaded = true;
        } catch (Exception x) {
            if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, ProviderSettings2.class.getName(),"load exception: ", x);
            }
        } finally {
            if (cur != null)
                cur.close();
            if (providerClient != null) {
                // close() exists from API 24. Older versions must call release().
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    providerClient.close();
                else
                    providerClient.release();
            }
        }
    }

    /**
     * Saves the values to the provider.
     * This is the ONLY place to persist to the provider so any changes should occur to the {@link #pendingValues} object.
     * This pending values object is checked when the save method is called and if there is nothing to be saved
     * then nothing more happens.
     * When a save occurrs the pending values are set to the base values and then the pending values is cleared.
     */
    public synchronized boolean save(final Context context) {
        boolean result = true;
        // With nothing pending this returns true and makes no provider call.
        if (pendingValues.size() > 0) {
            ContentProviderClient p = null;
            ContentResolver cr = context.getContentResolver();
            Uri base = buildUri(path);
            // Pending values are merged into values before the write. This means values shows the
            // change even if persisting fails.
            values.putAll(pendingValues);
            try {
                p = cr.acquireContentProviderClient(base);
                if (p != null) {
                    // A missing _id means no row exists yet. The full values are inserted, and the
                    // id from the returned URI is kept, e.g. ".../7" gives 7.
                    if (!values.containsKey(BaseColumns._ID)) {
                        Uri uri = p.insert(base, values);
                        if (uri == null) {
                            CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, ProviderSettings2.class.getName(), "Failed to insert settings, null id");
                            result = false;
                        } else {
                            String id = uri.getLastPathSegment();
                            values.put(BaseColumns._ID, Integer.parseInt(id));
                        }
                    } else {
                        String where = BaseColumns._ID + "=" + values.getAsInteger(BaseColumns._ID);
                        // Only the pending columns are sent, matched by the cached _id. Zero
                        // updated rows counts as a failure.
                        int ret = p.update(base, pendingValues, where, null);
                        result = ret > 0;
                    }
                } else {
                    result = false;
                }
                if (result) {
                    // Pending values are cleared only on success, so a failed save can be retried
                    // with the same changes.
                    pendingValues.clear();
                }

            } catch (Exception e) {
                result = false;
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, ProviderSettings2.class.getSimpleName(), "Failed to persist values: ", e);
            } finally {
                if (p != null)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        p.close();
                    else
                        p.release();
            }
        }
        return result;
    }

    @Override
    public void finalize() throws Throwable {
        // Unregisters the last observer so that the resolver does not keep calling into this
        // instance.
        if (observer != null) {
            try { observer.context.getContentResolver().unregisterContentObserver(observer); } catch (Exception e) {}
            observer = null;
        }
        super.finalize();
    }

}
