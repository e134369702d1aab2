/*
 * Keeps a name-to-value registry read from a content provider at a URI built from the settings
 * path, with an in-memory copy for reads. The constructor starts a worker thread and posts
 * InitTask, which builds the QueryHandler there and starts the first query. onQueryComplete
 * publishes registryCache, swaps in a fresh change observer whose onChange starts the next reload,
 * and signals loadedCondition; on the first completion only, it also posts NotifyObserversTask to
 * the main thread. get reads the cache and may wait on that condition, while put republishes a
 * copied cache and writes asynchronously. getPreference and getDefaultValue resolve and create
 * media directories.
 */
package app.backplane;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;

import app.download.api.ConfigRegistry;
import app.download.api.DownloadSettings;
import app.util.text.StringHelper;

import com.briridor.virtuososdk.database.impl.provider.Registry;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.CommonUtil.CnCLogLevel;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class RegistryStore implements ConfigRegistry {
    /**
     * Shared by every instance; the empty string means unset, so compareAndSet("", path) lets only
     * the first getPreference caller that succeeds record the path and write it to the registry.
     */
    public static final AtomicReference<String> baseDestination = new AtomicReference<>("");

    /**
     * Null until InitTask runs on the worker thread; put buffers writes in pendingValues while it
     * is null.
     */
    public QueryHandler queryHandler;
    /**
     * Bound to lock and signalled with signalAll after every completed query, not only the first;
     * get waits on it.
     */
    public final Condition loadedCondition;
    /**
     * Guards queryInProgress, loaded, observer and observers between the worker thread, the main
     * thread and callers of get and addListener.
     */
    public final Lock lock;
    public ContentResolver contentResolver;
    public String settingsPath;
    public ObserverRegistration observer = null;
    /**
     * Null until the first query completes, and an empty map if that query found no rows; always
     * replaced whole and never changed in place, so a reader holding the reference sees a complete
     * map.
     */
    public volatile HashMap<String, String> registryCache = null;
    /**
     * Set by loadRegistry and cleared by onQueryComplete, so reload requests made while a query
     * runs start nothing new.
     */
    public boolean queryInProgress = false;
    /**
     * Becomes true on the first completed query and is not reset afterwards.
     */
    public boolean loaded = false;
    /**
     * Writes made before queryHandler existed, keyed by registry name; only a later put sends
     * them.
     */
    public ContentValues pendingValues = null;
    /**
     * Listeners waiting for the first load; NotifyObserversTask empties it after calling them.
     */
    public List<RegistryListener> observers;
    public Handler mainHandler;
    public HandlerThread handlerThread;

    /**
     * Starts the registry worker thread and kicks off the initial registry query.
     * On the main thread the wait for the query handler is limited to 100ms.
     *
     * @param context     context used to obtain the content resolver
     * @param settingPath the settings path used to build the registry content uri
     */
    public RegistryStore(Context context, String settingPath) {
        contentResolver = context.getContentResolver();
        this.settingsPath = settingPath;
        lock = new ReentrantLock();
        loadedCondition = lock.newCondition();

        // Starts with no permits, so acquiring blocks until InitTask releases one after starting
        // the first query.
        Semaphore loadedSignal = new Semaphore(0);
        handlerThread = new HandlerThread("RegistryOpThread", Process.THREAD_PRIORITY_DEFAULT);
        handlerThread.start();
        Handler haproinHandler = new Handler(handlerThread.getLooper());
        // InitTask runs on the worker thread, so the QueryHandler it builds binds to that thread's
        // looper.
        haproinHandler.post(new InitTask(this, loadedSignal));

        if (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
            try {
                // If the 100ms pass first, construction goes on with queryHandler possibly still
                // null.
                loadedSignal.tryAcquire(100, TimeUnit.MILLISECONDS);
            } catch (InterruptedException ignored) {
            }
        } else {
            try {
                // Off the main thread the wait has no time limit.
                loadedSignal.acquire();
            } catch (InterruptedException e) {
                CnCLogger.Log.D(CnCLogLevel.a, "Wait on registryInstance create on background thread failed");
            }
        }
        observers = new ArrayList<>();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Watches the registry URI and its descendants; built with no Handler, so onChange runs on the
     * thread that delivers the notification.
     */
    public static class ObserverRegistration extends ContentObserver {
        public ContentResolver resolver;
        public RegistryStore owner;

        public ObserverRegistration(RegistryStore parent, ContentResolver _resolver, String settingsPath) {
            super(null);
            resolver = _resolver;
            owner = parent;
            // Registering in the constructor means creating the object starts delivery; release()
            // is the only way it stops.
            _resolver.registerContentObserver(Registry.RegistryColumns.CONTENT_URI(settingsPath), true, this);
        }

        public void release() {
            try {
                resolver.unregisterContentObserver(this);
            } catch (Exception e) {
                CnCLogger.Log.D(CnCLogLevel.b, "Observer release failed", e);
            }
        }

        @Override
        public void onChange(boolean selfChange) {
            // Each change asks for a reload, but a change arriving while a query runs starts no
            // second query.
            owner.loadRegistry();
        }
    }

    /**
     * Inner class so its callbacks write the outer store's cache, flags and observer directly.
     */
    public class QueryHandler extends AsyncQueryHandler {

        public QueryHandler(ContentResolver CesContentResolver) {
            super(CesContentResolver);
        }

        @Override
        public Handler createHandler(Looper looper) {
            // Swaps in a worker handler that logs exceptions from the provider operation instead
            // of letting them escape the worker's looper.
            return new LoggingWorkerHandler(looper);
        }

        /**
         * Called when an asynchronous query is completed.
         *
         * @param token  the token to identify the query, passed in from
         *               {@link AsyncQueryHandler#startQuery}.
         * @param cookie the cookie object passed in from
         *               {@link AsyncQueryHandler#startQuery}.
         * @param cursor The cursor holding the results from the query.
         */
        @Override
        public void onQueryComplete(int token, Object cookie, Cursor cursor) {
            HashMap<String, String> registry;

            // Column 0 is read as the name and column 1 as the value; a name seen twice keeps the
            // later row's value.
            if ((cursor != null) && (cursor.getCount() > 0)) {
                boolean processing = cursor.moveToFirst();
                registry = new HashMap<>();
                while (processing) {
                    String name = cursor.getString(0);
                    String value = cursor.getString(1);
                    registry.put(name, value);
                    processing = cursor.moveToNext();
                }
                // Published only after the whole cursor is read, so readers never see a partial
                // map.
                registryCache = registry;
            } else {
                if (CnCLogger.Log.r(CnCLogLevel.D)) {
                    CnCLogger.Log.D(CnCLogLevel.D, "Registry instance query empty");
                }
                // An empty map still counts as no cache in get, which checks size() > 0, so every
                // lookup falls through to waiting or reloading.
                registryCache = new HashMap<>();
            }
            if (cursor != null) {
                cursor.close();
            }
            try {
                lock.lock();
                // Register for changes, replacing any previous observer
                ObserverRegistration obsv = new ObserverRegistration(RegistryStore.this, contentResolver, settingsPath);
                if (observer != null) {
                    observer.release();
                    observer = null;
                }
                observer = obsv;
                // Cleared under the lock so the next loadRegistry, from a change or a cache miss,
                // can start another query.
                queryInProgress = false;
                // Signal that were done.
                loadedCondition.signalAll();
                // if this is the first time load through we need to notify observers
                if (!loaded) {
                    loaded = true;
                    // Notify observers
                    mainHandler.post(new NotifyObserversTask(RegistryStore.this));
                }

            } catch (Exception e) {
                CnCLogger.Log.D(CnCLogLevel.b, "Lock Failed in onQueryComplete", e);
            } finally {
                try {
                    lock.unlock();
                } catch (Exception e) {
                    CnCLogger.Log.D(CnCLogLevel.b, "Lock release Failed in onQueryComplete", e);
                }
            }
        }

        @Override
        public void onDeleteComplete(int token, Object cookie, int result) {
        }

        @Override
        public void onInsertComplete(int token, Object cookie, Uri uri) {
        }

        @Override
        public void onUpdateComplete(int token, Object cookie, int result) {
        }

        public class LoggingWorkerHandler extends AsyncQueryHandler.WorkerHandler {

            public LoggingWorkerHandler(Looper looper) {
                super(looper);
            }

            /**
             * An exception from the operation is logged and dropped, and the worker keeps handling
             * later messages.
             */
            @Override
            public void handleMessage(Message msg) {
                try {
                    super.handleMessage(msg);
                } catch (Exception e) {
                    if (CnCLogger.Log.r(CnCLogLevel.L)) {
                        CnCLogger.Log.D(CnCLogLevel.L, StringHelper.appendExceptionMessage(e, StringHelper.newBuilder("Exception in registry async handler: ")));
                    }
                }
            }
        }
    }

    @Override
    public boolean isRegistryLoaded() {
        // True once the first query has completed; it does not mean the provider held any rows.
        return loaded;
    }

    @Override
    public String getDefaultValue(Context appContext, DownloadSettings config) {
        // retrieve the path and check for null return
        String result;
        // The value returned is always the result of an S call; the registry itself is not read
        // here, and only an empty answer leads to the directory work below.
        result = CommonUtil.b_2.S(appContext, config.getSettingsPath(), config.isRoamingAllowed());

        // If the above failed then try to create the directory
        if (TextUtils.isEmpty(result)) {
            boolean success = false;
            String settingsPath = config.getSettingsPath();
            boolean isAbsolute = config.isRoamingAllowed();
            // Z is given the "virtuoso/media/admedia/" subfolder and may return null, which skips
            // creation.
            File file = CommonUtil.b_2.Z(appContext, settingsPath, isAbsolute, "virtuoso/media/admedia/");
            if (file == null) {
                CnCLogger.Log.D(CnCLogLevel.a, "Could not create Ad Media root with settingsPath " + settingsPath + " and absolute " + isAbsolute + " as null path generated");
            } else {
                if (CnCLogger.Log.r(CnCLogLevel.D)) {
                    CnCLogger.Log.D(CnCLogLevel.D, "Attempting to create AdMedia root '%s' .", file.getAbsolutePath());
                }
                // check if this exists already
                if (file.exists()) {
                    if (CnCLogger.Log.r(CnCLogLevel.D)) {
                        CnCLogger.Log.D(CnCLogLevel.D, "DIRECTORY AdMedia Root exists");
                    }
                    success = true;
                } else {
                    // else create the new directory hierarchy
                    success = CommonUtil.b_2.D(file);
                    if (!success) {
                        CnCLogger.Log.D(CnCLogLevel.b, "Did not create directorys ");
                        // A failed D still counts as success if the directory exists by now.
                        success = file.exists();
                        if (success) {
                            if (CnCLogger.Log.r(CnCLogLevel.D)) {
                                CnCLogger.Log.D(CnCLogLevel.D, "DIRECTORY AdMedia Root created");
                            }
                        }
                    } else {
                        if (CnCLogger.Log.r(CnCLogLevel.D)) {
                            CnCLogger.Log.D(CnCLogLevel.D, "DIRECTORY media root created okay");
                        }
                    }
                }
            }
            // success only decides this log line; the returned value comes from the second S call
            // below.
            if (!success) {
                CnCLogger.Log.D(CnCLogLevel.a, "Failed to create ad media. may already exist. ");
            }
            // Now check if it "eventually" worked.
            result = CommonUtil.b_2.S(appContext, config.getSettingsPath(), config.isRoamingAllowed());
            if (TextUtils.isEmpty(result)) {
                CnCLogger.Log.D(CnCLogLevel.b, "Failed to create ad media root. will not be able to download adverts.");
            }
        }
        return result;
    }

    @Override
    public void addListener(RegistryListener listener) {
        // check if registry loaded at this point
        if (!loaded) {
            // lock to check if loaded;
            try {
                // Whether the lock was gained is not checked, so after 500ms the add goes ahead
                // either way.
                lock.tryLock(500, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                CnCLogger.Log.D(CnCLogLevel.a, "Exception while locking to add observer");
            }
            // Checked again under the lock because onQueryComplete sets loaded under it; a
            // listener added while loaded is still false is called later by NotifyObserversTask on
            // the main thread.
            if (!loaded) {
                observers.add(listener);
            }
            try {
                lock.unlock();
            } catch (Exception e) {
                CnCLogger.Log.D(CnCLogLevel.a, "Exception while unlocking for add observer");
            }
        }
        // Once loaded, the listener is called at once on the caller's thread rather than posted to
        // the main thread.
        if (loaded) {
            listener.registryLoaded();
        }
    }

    /**
     * Starts at most one query at a time, with token 0, which finalize cancels; the result arrives
     * in onQueryComplete on the worker thread, and callers do not wait for it.
     */
    public void loadRegistry() {
        try {
            lock.lock();
            if (!queryInProgress) {
                queryInProgress = true;
                queryHandler.startQuery(0, null, Registry.RegistryColumns.CONTENT_URI(settingsPath), Registry.RegistryColumns.DEFAULT_PROJECTION, null, null, null);
            }
        } catch (Exception e) {
            CnCLogger.Log.D(CnCLogLevel.a, "Lock Failed in registry load", e);
        } finally {
            try {
                lock.unlock();
            } catch (Exception e) {
                CnCLogger.Log.D(CnCLogLevel.a, "Lock release Failed in registry load", e);
            }
        }
    }

    @Override
    public synchronized void put(String name, String value) {
        ContentValues newValue = new ContentValues();
        newValue.put("name", name);
        newValue.put("value", value);

        // if cache available then store value
        if (registryCache != null) {
            // Copy, change, republish, so readers of the volatile cache keep a complete map; with
            // no cache yet, the value is only sent to the provider.
            HashMap<String, String> updated = new HashMap<>(registryCache);
            updated.put(name, value);
            registryCache = updated;
        }
        if (queryHandler != null) {
            // Flushed on the first put after queryHandler exists; a pending key equal to name is
            // skipped because the new value replaces it. Example: pending {a=1, b=2} and put("a",
            // "3") send b=2, then a=3.
            if (pendingValues != null) {
                if (CnCLogger.Log.r(CnCLogLevel.D)) {
                    CnCLogger.Log.D(CnCLogLevel.D, "Applying saved values");
                }
                for (String key : pendingValues.keySet()) {
                    if (!key.equals(name)) {
                        ContentValues saved = new ContentValues();
                        saved.put("name", key);
                        saved.put("value", pendingValues.getAsString(key));
                        // Each write is an update matched on name=? with token 1, run by the query
                        // handler's worker; put does not wait for it.
                        queryHandler.startUpdate(1, null, Registry.RegistryColumns.CONTENT_URI(settingsPath), saved, "name=?", new String[]{key});
                    }
                }
                pendingValues = null;
            }
            // Update the table - Perform off of caller thread
            queryHandler.startUpdate(1, null, Registry.RegistryColumns.CONTENT_URI(settingsPath), newValue, "name=?", new String[]{name});
        } else {
            if (CnCLogger.Log.r(CnCLogLevel.D))
                CnCLogger.Log.D(CnCLogLevel.D, "Storing values as queryHandler not yet available");
            if (pendingValues == null)
                pendingValues = new ContentValues();
            // A later put for the same name overwrites the buffered value.
            pendingValues.put(name, value);
        }
    }

    /**
     * Resolves the media root path, creating it if needed, and keeps the cached base destination
     * and the registry's "root_destination_path" value in step with it.
     *
     * @param appContext the Android application context of the calling application
     * @param config     The download settings
     * @return the base destination path, or an empty string if the root could not be created
     */
    @Override
    public String getPreference(Context appContext, DownloadSettings config) {
        // F's answer is compared with baseDestination; a non-empty match returns at once without
        // touching the registry.
        String path = CommonUtil.b_2.F(appContext, config.getSettingsPath(), config.isRoamingAllowed());
        if (!TextUtils.isEmpty(path) && path.equals(baseDestination.get())) {
            return path;
        } else {
            // Null or different from what we hoped
            // No media path yet: try to create it.
            if (TextUtils.isEmpty(path)) {
                // if we cannot setup the root fail immediately
                if (!CommonUtil.b_2.C(appContext, config.getSettingsPath(), config.isRoamingAllowed())) {
                    // When C returns false, no directory is attempted and "" is returned, leaving
                    // baseDestination unchanged.
                    CnCLogger.Log.D(CnCLogLevel.a, "Failed to create root.");
                    return "";
                }
                boolean success = false;
                String settingsPath = config.getSettingsPath();
                boolean isAbsolute = config.isRoamingAllowed();
                // Same creation steps as getDefaultValue, with the "virtuoso/media/" subfolder.
                File file = CommonUtil.b_2.Z(appContext, settingsPath, isAbsolute, "virtuoso/media/");
                if (file == null) {
                    CnCLogger.Log.D(CnCLogLevel.a, "Could not create Media root with settingsPath " + settingsPath + " and absolute " + isAbsolute + " as null path generated");
                } else {
                    if (CnCLogger.Log.r(CnCLogLevel.D)) {
                        CnCLogger.Log.D(CnCLogLevel.D, "Attempting to create Media root '%s' .", file.getAbsolutePath());
                    }
                    // check if this exists already
                    if (file.exists()) {
                        if (CnCLogger.Log.r(CnCLogLevel.D)) {
                            CnCLogger.Log.D(CnCLogLevel.D, "DIRECTORY Media Root exists");
                        }
                        success = true;
                    } else {
                        // else create the new directory hierarchy
                        success = CommonUtil.b_2.D(file);
                        if (!success) {
                            CnCLogger.Log.D(CnCLogLevel.b, "Did not create directorys ");
                            success = file.exists();
                            if (success) {
                                if (CnCLogger.Log.r(CnCLogLevel.D)) {
                                    CnCLogger.Log.D(CnCLogLevel.D, "DIRECTORY Media Root created");
                                }
                            }
                        } else {
                            if (CnCLogger.Log.r(CnCLogLevel.D)) {
                                CnCLogger.Log.D(CnCLogLevel.D, "DIRECTORY admedia root created okay");
                            }
                        }
                    }
                }
                if (!success) {
                    CnCLogger.Log.D(CnCLogLevel.a, "Failed to create media. may already exist. ");
                }
                // Now check if it "eventually" worked.
                path = CommonUtil.b_2.F(appContext, config.getSettingsPath(), config.isRoamingAllowed());
                // The result of this second F call decides the outcome; success above only affects
                // logging.
                if (TextUtils.isEmpty(path)) {
                    CnCLogger.Log.D(CnCLogLevel.b, "Failed to create media root. will not be able to download.");
                } else {
                    // Only the caller that moves baseDestination from "" writes
                    // root_destination_path; if it was already set, that older value is returned
                    // even when it differs. Example: baseDestination is "/a" and F now gives "/b",
                    // so "/a" is returned.
                    if (!baseDestination.compareAndSet("", path)) {
                        String oldVal = baseDestination.get();
                        if (CnCLogger.Log.r(CnCLogLevel.D)) {
                            CnCLogger.Log.D(CnCLogLevel.D, "BaseDestination Path already set as %s which matches %s just retreived : %s", oldVal, path, oldVal.equals(path));
                        }
                    } else {
                        if (CnCLogger.Log.r(CnCLogLevel.D)) {
                            CnCLogger.Log.D(CnCLogLevel.D, "BaseDest value set to : %s ", path);
                            CnCLogger.Log.D(CnCLogLevel.D, "Updating Registry BaseDest value to : %s ", path);
                        }
                        put("root_destination_path", path);
                    }
                }
            } else {
                // The path differs from baseDestination here; the stored value is rewritten only
                // when it is non-empty and differs, yet baseDestination is set to path either way.
                // This get may wait up to 500ms off the main thread.
                String regProp = get("root_destination_path");
                if (!TextUtils.isEmpty(regProp)) {
                    if (path.equals(regProp)) {
                        if (CnCLogger.Log.r(CnCLogLevel.D)) {
                            CnCLogger.Log.D(CnCLogLevel.D, "Registry already has value : %s ", regProp);
                        }
                    } else {
                        if (CnCLogger.Log.r(CnCLogLevel.D)) {
                            CnCLogger.Log.D(CnCLogLevel.D, "Registry already has value : %s but differs from %s. Will update", regProp, path);
                        }
                        put("root_destination_path", path);
                    }
                }
                baseDestination.set(path);
            }
        }
        if (TextUtils.isEmpty(baseDestination.get()) && !TextUtils.isEmpty(path)) {
            // just set it
            if (baseDestination.compareAndSet("", path)) {
                if (CnCLogger.Log.r(CnCLogLevel.D)) {
                    CnCLogger.Log.D(CnCLogLevel.D, "Setting BaseDest value to : %s ", path);
                    CnCLogger.Log.D(CnCLogLevel.D, "Updating Registry BaseDest value to : %s ", path);
                }
                put("root_destination_path", path);
            }
        }
        // May be "" when the root could not be created and nothing was recorded before.
        return baseDestination.get();
    }

    @Override
    public void finalize() throws Throwable {
        synchronized (lock) {
            // Token 0 matches the query that loadRegistry starts.
            if (queryInProgress)
                queryHandler.cancelOperation(0);
            // Unregisters the change observer so the resolver stops calling onChange for this
            // store.
            if (observer != null) {
                observer.release();
                observer = null;
            }

        }
        // Ends the worker looper that the QueryHandler is bound to.
        handlerThread.quit();
        super.finalize();
    }

    /**
     * Returns a registry property from the cache. If it is not cached and a load is in
     * progress, waits up to 500ms for the load (never on the main thread); if no load is
     * in progress, starts one.
     *
     * @param name the name of the required registry property
     * @return The value for the property, "1" for an unset "downloader_init_state", or null
     * if not available
     */
    @Override
    public String get(String name) {

        String result = null;
        // ask from cache first
        if (registryCache != null && registryCache.size() > 0) {
            // A cached map that lacks the name also falls through; with no query running, every
            // such lookup starts a reload and returns null at once.
            result = registryCache.get(name);
        }

        if (result == null) {
            // On the main thread nothing waits, so a miss during a load returns null, or "1" for
            // downloader_init_state.
            if (queryInProgress) {
                // Don't block in UI thread
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    try {
                        lock.lock();
                        // await releases the lock while waiting so onQueryComplete can take it and
                        // signal; a query that finished before lock() was taken sends no further
                        // signal, so the wait then lasts the full 500ms.
                        loadedCondition.await(500, TimeUnit.MILLISECONDS);
                    } catch (Exception e) {
                        CnCLogger.Log.D(CnCLogLevel.a, "Lock failed in registry get", e);
                    } finally {
                        try {
                            lock.unlock();
                        } catch (Exception e) {
                            CnCLogger.Log.D(CnCLogLevel.a, "Lock release failed in registry get", e);
                        }
                    }
                    // Now check again
                    if (registryCache != null && registryCache.size() > 0) {
                        result = registryCache.get(name);
                    }
                }
            } else {
                // The reload runs asynchronously, so this call still returns null or the default.
                loadRegistry();
            }
            if (result == null && name.equals("downloader_init_state")) {
                result = "1";
            }
        }
        return result;
    }
}
