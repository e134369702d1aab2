/*
 * Keeps an in-memory map of name/value rows read from the registry table of a content provider,
 * and writes changes back to the table asynchronously. A single instance is held through a soft
 * reference and owns a handler thread. An AsyncQueryHandler is created on that thread, and updates
 * and deletes are posted there so they run in call order. When a query completes, the map is
 * replaced, waiting readers are woken, and a content observer is registered again so any later
 * table change triggers a fresh query. After the first load only, queued load observers are called
 * on the main thread. Reads come from the map; writes update the map at once and the table later.
 */
package com.briridor.virtuososdk.database.impl.provider;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Allows control and management of named values stored in the registry table.
 * Values are cached in memory once loaded and kept in sync through a content observer.
 */

public class RegistryInstance
{
    /**
     * Callback for code that needs the registry contents; each registered observer is called
     * either right away or after the first load.
     */
    public interface RegistryLoadedObserver {
        void registryLoaded();
    }

    protected ContentResolver resolver;
    private String authority;
    /**
     * Created by the constructor's posted task on the handler thread, so its completion callbacks
     * run on that thread's looper.
     */
    private RegistryQueryHandler queryHandler;
    /**
     * Observer of the table URI; null until the first query completes, then replaced after every
     * completed query.
     */
    private RegistryChangeObserver observer = null;
    /**
     * Name-to-value map; null until the first query completes, then replaced as a whole on each
     * reload. get treats an empty map like a missing one and falls back to its wait or load path.
     */
    private HashMap<String, String> cache = null;
    /**
     * Monitor held by the readers and writers of cache in this class; onQueryComplete assigns the
     * reference without it.
     */
    private final Object cacheLock = new Object();

    /**
     * Monitor for creating the shared instance in getInstance.
     */
    private static final Integer LOCK = 0;
    /**
     * Soft, so the instance can be reclaimed under memory pressure and is then recreated on the
     * next getInstance call.
     */
    private static SoftReference<RegistryInstance> sInstance;
    /**
     * True from the start of a query until onQueryComplete clears it; loadRegistry checks it so a
     * second query does not start while one runs.
     */
    private boolean queryStarted = false;
    /**
     * Set by the first completed query and never cleared.
     */
    private boolean loaded = false;
    /**
     * Signalled on every completed query; get waits on it.
     */
    private final Condition loadedCondition;
    final Lock lock;
    /**
     * Token given to startQuery and to cancelOperation; nothing in this class changes it from 0.
     */
    private static int queryToken = 0;

    private HandlerThread handlerThread;
    // Runs posted work on the handler thread after the query handler has been created there, in call order.
    private Handler mThreadHandler;

    /** The authority, resolver and lock under the names subclasses use. */
    protected final String registryId;
    protected final ContentResolver contentResolver;
    protected final Lock mutex;

    /**
     * Observers queued before the first load; they are called on the main thread after it, and the
     * list is not cleared afterwards.
     */
    List<RegistryLoadedObserver> observers;
    private Handler mainHandler;


    /**
     * Media root last stored by GetRegistryBaseDestinationPath, shared by all instances; the empty
     * string means none stored yet, which the compareAndSet calls rely on.
     */
    private static final AtomicReference<String> basePath = new AtomicReference<>("");

    /**
     * Returns the shared RegistryInstance, creating it for the given resolver and authority if needed.
     */
    public static RegistryInstance getInstance(ContentResolver resolver, String authority)
    {
        // Fast path without the monitor; the reference is checked again under LOCK because another
        // thread may have created it, or the soft reference may have been cleared meanwhile.
        RegistryInstance ins = (sInstance != null) ? sInstance.get() : null;
        if (ins == null) {
            synchronized (LOCK) {
                if(sInstance != null)
                	ins = sInstance.get();
                if ( ins == null ) {
                	// The arguments only take effect here: a later call with another resolver or
                	// authority gets the existing instance.
                	ins = new RegistryInstance(resolver, authority);
                    sInstance = new SoftReference<RegistryInstance>(ins);
                }
            }
        }
        return ins;
    }

    /**
     * If the registry had been loaded from the system database
     */
    public boolean isLoaded(){
        return loaded;
    }

    /**
     * Add an observer to the Registry Instance that will be called when registry is loaded
     */
    public void addObserver(RegistryLoadedObserver o) {
        boolean queued = false;
        // Quick check without the lock. The decision is repeated after taking the lock, because
        // onQueryComplete sets loaded while holding it.
        if(!loaded) {
            try {
                lock.tryLock(500, TimeUnit.MILLISECONDS);
            } catch(Exception e){
                CnCLogger.Log.w("Exception while locking to add observer");
            }
            if(!loaded) {
                observers.add(o);
                queued = true;
            }
            try {
                // If tryLock did not obtain the lock, unlock throws; the exception is only logged.
                lock.unlock();
            } catch (Exception e){
                CnCLogger.Log.w("Exception while unlocking for add observer");
            }
        }
        // Already loaded: the observer runs at once on the caller's thread instead of on the main
        // thread.
        if(loaded && !queued)
            o.registryLoaded();
    }

    /**
     * Cancel a running query, release the observer and shut down the handler thread
     */
    protected void finalize() throws Throwable
    {
        // ensure cancelled
        synchronized(lock) {
            if ( queryStarted ) {
                // Cancels the query started by loadRegistry, using the same token.
                queryHandler.cancelOperation(queryToken);
            }
            if ( observer != null ) {
                observer.unregister();
                observer = null;
            }
        }
        // Stops the handler thread's looper; tasks still queued there do not run.
        handlerThread.quit();
        super.finalize();
    }


    protected RegistryInstance(final ContentResolver resolver, final String authority)
    {
    	this.resolver = resolver;
    	this.authority = authority;
        lock = new ReentrantLock();
        registryId = authority;
        contentResolver = resolver;
        mutex = lock;
        loadedCondition = lock.newCondition();
        // Released by the posted start task once queryHandler exists and the first query has
        // started; the constructor waits on it below.
        final Semaphore startSem = new Semaphore(0);
        handlerThread = new HandlerThread("RegistryOpThread", Process.THREAD_PRIORITY_DEFAULT);
        handlerThread.start();
        mThreadHandler = new Handler(handlerThread.getLooper());
        // AsyncQueryHandler binds to the looper of the thread that creates it, so creating it here
        // makes its callbacks run on RegistryOpThread.
        mThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                queryHandler = new RegistryQueryHandler(resolver);
                loadRegistry();
                try{
                    startSem.release();
                } catch (Exception e){
                    //ignored
                }
            }
        });
        // On the main thread the wait is capped at 100 ms, so construction can return before
        // queryHandler is set. Tasks posted later still run after it, queued behind this one.
        // Other threads wait until the start task has run.
        if(Looper.myLooper() != null && (Looper.myLooper() == Looper.getMainLooper())){
            try {
                startSem.tryAcquire(100, TimeUnit.MILLISECONDS);
            } catch(InterruptedException e){
                //ignored
            }
        } else {
            try {
                startSem.acquire();
            } catch (InterruptedException e) {
                CnCLogger.Log.w("Wait on registryInstance create on background thread failed");
            }
        }
        observers = new ArrayList<RegistryLoadedObserver>();
        mainHandler = new Handler(Looper.getMainLooper());
    }
    
    public String authority() {
    	return authority;
    }
    
    /**
     * Get the string value for the passed in key
     */
    public String get(String key) {
        String result = null;
        synchronized (cacheLock) {
            // An empty map counts as not loaded, so the lookup falls through to the wait or load
            // path below.
            if(cache != null && cache.size()>0)
                result = cache.get(key);
        }
        if (result == null) {
            // A query is running. Threads other than main wait up to 500 ms for its completion and
            // read again; the main thread never blocks and gets null or the default below.
            if ( queryStarted ) {
                if(Looper.myLooper() != Looper.getMainLooper()) {
                    try {
                        lock.lock();
                        loadedCondition.await(500, TimeUnit.MILLISECONDS);
                    } catch (Exception e) {
                        CnCLogger.Log.w("Lock failed in registry get", e);
                    } finally {
                        try {
                            lock.unlock();
                        } catch (Exception e) {
                            CnCLogger.Log.w("Lock release failed in registry get", e);
                        }
                    }
                    synchronized (cacheLock) {
                        if (cache != null && cache.size() > 0)
                            result = cache.get(key);
                    }
                }
            }
            else {
                // No query is running and the key is missing: this starts a reload without waiting
                // for it, so this call still returns null unless the default applies.
                loadRegistry();
            }
            // The only default value: get("downloader_init_state") with no stored entry returns
            // "1", while any other missing key returns null.
            if(result == null && key.equals("downloader_init_state"))
            	result = "1";
        }
        return result;
    }

    /**
     * Set the passed in string value for the passed in key
     */
    public void set(final String key, String value) {
    	final ContentValues values = new ContentValues();
    	values.put("name", key);
    	values.put("value", value);
        // The cache changes at once so get sees the new value immediately; before the first load
        // cache is null and only the table write happens.
        synchronized (cacheLock) {
            if(cache != null)
                cache.put(key, value);
        }
        // Posting keeps table writes ordered with each other and behind the construction task that
        // creates queryHandler.
        mThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                // Token 1 with no cookie; onUpdateComplete ignores the result. Rows are selected
                // by name with key as the argument.
                queryHandler.startUpdate(1, null, Registry.RegistryColumns.CONTENT_URI(authority), values, "name=?", new String[]{key});
            }
        });
    }

    /**
     * Method to return the root destination path, setting it up and saving it in the registry if needed.
     * Returns an empty string if no media root could be set up.
     * @param context the context to use.
     * @return the root download destination
     */
    public String GetRegistryBaseDestinationPath(Context context)
    {
    	  // See what the SDK baseDestination value is and update values if needed
        String sdk_baseDest_val = CommonUtil.Directory.getMediaRoot(context);
    	// Fast path: the media root exists and equals the stored path, so nothing is written.
    	if (!TextUtils.isEmpty(sdk_baseDest_val) && sdk_baseDest_val.equals(RegistryInstance.basePath.get())) {
            return sdk_baseDest_val;
    	}
    	else {
	          // Here if basePath is being set for the very first time OR has changed
            if (TextUtils.isEmpty(sdk_baseDest_val)) {
	            	// brand new setup then
	            boolean created = CommonUtil.Directory.createRoot(context);
	            // Failure is only logged; the media root is read again below in either case.
	            if (!created)
                    {
		            	CnCLogger.Log.w("Failed to create root. may already exist. ");
	            }
	            created = CommonUtil.Directory.createMediaRoot(context);
	            if (!created)
                    {
		            	CnCLogger.Log.w("Failed to create media. may already exist. ");
	            }
	            sdk_baseDest_val = CommonUtil.Directory.getMediaRoot(context);
	            // Still empty: basePath is left as it was and nothing is persisted.
	            if (TextUtils.isEmpty(sdk_baseDest_val)) {
	            	CnCLogger.Log.e("Failed to create media root. will not be able to download.");
	            }
                else if(!RegistryInstance.basePath.compareAndSet("", sdk_baseDest_val)){
                    // compareAndSet from "" lets only the first thread that finds a media root
                    // store and persist it. Later threads replace and persist a cached path that differs.
                    String val = RegistryInstance.basePath.getAndSet(sdk_baseDest_val);
                    CnCLogger.Log.d("BaseDestination Path already set as %s which matches %s just retreived : %s", val,
                                   sdk_baseDest_val, val.equals(sdk_baseDest_val));
                    // Example: stored "/a" and found "/b" makes basePath "/b" and writes "/b" to
                    // root_destination_path; stored "/b" and found "/b" writes nothing.
                    if (!val.equals(sdk_baseDest_val))
                        set("root_destination_path", sdk_baseDest_val);
                }
                else {
	            	CnCLogger.Log.d("BaseDest value set to : %s ", sdk_baseDest_val);
	                CnCLogger.Log.d("Updating Registry BaseDest value to : %s ", sdk_baseDest_val);
                    set("root_destination_path", sdk_baseDest_val);
	            }
            }
            else {
	            	// SDK base destination is set. See if registry needs an update
	            String val = get("root_destination_path");
	            // Only a non-empty registry value that differs is replaced; an empty or missing
	            // value is not written in this branch.
	            if (!TextUtils.isEmpty(val)) {
	                if (sdk_baseDest_val.equals(val)) {
	                    CnCLogger.Log.d("Registry already has value : %s ", sdk_baseDest_val);
	                }
	                else {
	                    CnCLogger.Log.d("Registry already has value : %s but differs from %s. Will update", val, sdk_baseDest_val);
                        set("root_destination_path", sdk_baseDest_val);
	                }
	            }
                // Stored whether or not the registry changed, so the next call with the same media
                // root takes the fast path.
                RegistryInstance.basePath.set(sdk_baseDest_val);
	        }
	     }
         // Covers a basePath still empty although a media root was found; compareAndSet lets only
         // one thread store and persist it.
         if(TextUtils.isEmpty(RegistryInstance.basePath.get())
                 && !TextUtils.isEmpty(sdk_baseDest_val)){
            if(RegistryInstance.basePath.compareAndSet("", sdk_baseDest_val)){
                CnCLogger.Log.d("Setting BaseDest value to : %s ", sdk_baseDest_val);
                CnCLogger.Log.d("Updating Registry BaseDest value to : %s ", sdk_baseDest_val);
                set("root_destination_path", sdk_baseDest_val);
            }
         }
         // Empty when no media root exists and none was stored before.
         return RegistryInstance.basePath.get();
    }

    /**
     * Remove a key from the registry.
     */
    public void remove(final String key) {
        // A null key is ignored, and neither cache nor table is touched.
        if(key == null)
            return;
        synchronized (cacheLock) {
            if(cache != null)
                cache.remove(key);
        }
        mThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                queryHandler.startDelete(1, null, Registry.RegistryColumns.CONTENT_URI(authority), "name=?" , new String[]{key});
            }
        });
    }

    /**
     * Set each key of the bundle to its value's string form.
     */
    public void updateRegistry(Bundle data) {
        // String.valueOf turns a null value into the text "null", so that key is stored as that
        // string rather than removed; an int 3 is stored as "3".
        for (String key : data.keySet())
            set(key, String.valueOf(data.get(key)));
    }

    /**
     * Remove each key of the bundle from the registry; the values are not read.
     */
    public void removeValues(Bundle keys) {
        for (String key : keys.keySet())
            remove(key);
    }

    /**
     * The loaded values as a Bundle of strings.
     */
    public Bundle getBundle() {
        // Entries are copied, so later changes to cache do not show up in the bundle; it is empty
        // before the first load.
        Bundle b = new Bundle();
        synchronized (cacheLock) {
            if (cache != null)
                for (java.util.Map.Entry<String, String> e : cache.entrySet())
                    b.putString(e.getKey(), e.getValue());
        }
        return b;
    }

    /**
     * Remove all keys from the Database.
     */
    public void removeAll() {
        synchronized (cacheLock) {
            if(cache != null)
                cache.clear();
        }
        mThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                // With no selection and no arguments, every row of the table is selected.
                queryHandler.startDelete(1, null, Registry.RegistryColumns.CONTENT_URI(authority), null , null);
            }
        });
    }

    /**
     * Called from the constructor task, from get and from RegistryChangeObserver.onChange on their
     * own threads. Under lock, queryStarted stops a second query from starting until
     * onQueryComplete clears it, so change notifications that arrive during a load start no extra
     * query.
     */
    protected void loadRegistry()
    {
        // start query and then register an observer
        try {
            lock.lock();
            if(!queryStarted){
                // No selection, so every row is read; finalize can cancel it by queryToken.
                queryHandler.startQuery(queryToken, null, Registry.RegistryColumns.CONTENT_URI(authority), Registry.RegistryColumns.DEFAULT_PROJECTION, null,
                        null, null);
                queryStarted = true;
            }
        } catch (Exception e) {
            CnCLogger.Log.w("Lock Failed in registry load", e);
        } finally {
            try {
                lock.unlock();
            } catch (Exception e){
                CnCLogger.Log.w("Lock release Failed in registry load", e);
            }
        }
    }

    final class RegistryQueryHandler extends AsyncQueryHandler
    {
    	RegistryQueryHandler(ContentResolver cr)
    	{
    		super(cr);
    	}

    	@Override
    	protected final void onQueryComplete(int token, Object cookie, Cursor cursor)
    	{
    		// A null or empty result still installs an empty map, so cache stops being null.
    		if ( cursor == null || cursor.getCount() == 0 ) {
                CnCLogger.Log.d("Registry instance query empty");
    			cache = new HashMap<String, String>();
    		}
    		else {
    	        // The whole map is built first and then assigned, so readers see either the old
    	        // map or the complete new one.
    	        boolean more = cursor.moveToFirst();
    	        HashMap<String, String> map = new HashMap<String, String>();
    	        while (more) {
    	        	// Relies on the name being the first and the value the second projected
    	        	// column.
    	        	String key = cursor.getString(0);
    	        	String value = cursor.getString(1);
    	        	map.put(key, value);
    	        	more = cursor.moveToNext();
    	        }
    	        cache = map;
    		}
    		
    		if (cursor != null) {
    			cursor.close();
    		}
            try {
                lock.lock();
                // The new observer is registered before the old one is dropped, so a change
                // between the two still reaches one of them.
                RegistryChangeObserver nextObserver = new RegistryChangeObserver(RegistryInstance.this, resolver, authority);
                if ( observer != null ) {
                    observer.unregister();
                    observer = null;
                }
                observer = nextObserver;
                // Cleared under lock so loadRegistry can start the next query.
                queryStarted = false;

                // Wakes every get call waiting on this load, on each completion and not only the
                // first.
                loadedCondition.signalAll();
                // Observers are notified after the first load only; later reloads just refresh
                // cache.
                if(!loaded){
                    loaded = true;
                    mainHandler.post(new Runnable(){
                        @Override
                        public void run(){
                            for(RegistryLoadedObserver o : observers) {
                                o.registryLoaded();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                CnCLogger.Log.e("Lock Failed in onQueryComplete", e);
            } finally {
                try {
                    lock.unlock();
                } catch (Exception e){
                    CnCLogger.Log.e("Lock release Failed in onQueryComplete", e);
                }
            }
    	}

    	@Override
    	protected final void onInsertComplete(int token, Object cookie, Uri uri)
    	{
    	}

    	@Override
    	protected final void onUpdateComplete(int token, Object cookie, int result)
    	{
    	}

    	@Override
    	protected final void onDeleteComplete(int token, Object cookie, int result)
    	{	
    	}
    }

    final static class RegistryChangeObserver
    extends ContentObserver
    {
        
        private RegistryInstance owner;
    	private ContentResolver resolver;

    	RegistryChangeObserver(RegistryInstance owner, ContentResolver resolver, String authority) {
    		// No handler, so onChange runs on whatever thread delivers the notification instead of
    		// being posted to a looper.
    		super(null);
    		this.resolver = resolver;
            this.owner = owner;
    		// true also reports changes to URIs below the registry URI.
    		resolver.registerContentObserver(Registry.RegistryColumns.CONTENT_URI(authority), true, this);
    	}
    	
    	public final void unregister() {
    	    try {
    	        resolver.unregisterContentObserver(this);
    	    } catch (Exception e) {
    	        CnCLogger.Log.e("Observer release failed", e);
    	    }
    	}

        @Override
        public final void onChange(boolean selfChange) {
        	// Any change, including one caused by this instance's own set or remove, triggers a
        	// full reload; loadRegistry ignores it while a query is already running.
        	owner.loadRegistry();
        }
    }

}
