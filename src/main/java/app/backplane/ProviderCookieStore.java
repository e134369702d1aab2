package app.backplane;

import static com.briridor.virtuososdk.utility.logger.CnCLogger.Log;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;

import app.cookie.PersistentCookieStore;

import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.CommonUtil.CnCLogLevel;
import app.cookies.SerializableHttpCookie;

import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;

public class ProviderCookieStore {
	
	public final Context context;
	public CookieObserver observer;
	public CookieChangeListener listener;
    public final Uri uri;
    public final String authority;
    public final ContentResolver resolver;
    public SerializableHttpCookie cookieSerializer;
    /**
     * Rows waiting to be written; saveCookie appends to this list and clears it only after a fully
     * successful bulk insert.
     */
    public ArrayList<ContentValues> pendingValues;
    
    public ProviderCookieStore(Context context, String authority){
    	this.authority = authority;
    	// A null context falls back to CommonUtil.applicationContext.
    	this.context = context !=null ? context : CommonUtil.applicationContext;
    	this.resolver = this.context.getContentResolver();
    	this.uri = buildUri(authority);
    	this.pendingValues = new ArrayList<>();
    	this.cookieSerializer = new SerializableHttpCookie();
    }
    
    public static final Uri buildUri(String authority){
        return Uri.parse("content://" + authority + "/cookies");
    }
    
    /**
     * Sends the key as the sole selection argument with an empty selection. If no client can be
     * acquired, nothing is deleted and no error is raised.
     */
    public void removeCookie(URI uri, HttpCookie cookie) {
        String uriString = uri.toString() + "|" + cookie.getName();

        ContentProviderClient client = null;
        try {
            client = resolver.acquireContentProviderClient(this.uri);
            if (client != null) {
                String[] args = new String[1];
                args[0] = uriString;
                client.delete(this.uri, "", args);
            }
        } catch (RemoteException e) {
            Log.D(CnCLogLevel.a,"Could not remove cookies", e);
        } finally {
            if (client != null) {
                // close exists from API 24 (N); older releases only have release.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    client.close();
                } else {
                    client.release();
                }
            }
        }
    }
    
    public void saveCookie(URI uri, HttpCookie cookie) {
        String uriString = uri.toString() + "|" + cookie.getName();

        String cookieString = cookieSerializer.encode(cookie);
        // A cookie the serializer cannot encode is skipped before anything is queued.
        if (cookieString == null) {
            if (Log.r(CnCLogLevel.D)) {
                Log.D(CnCLogLevel.D, "Not saving cookie for uri: " + uriString);
            }
            return;
        }

        ContentValues values = new ContentValues();
        values.put("_id", uriString);
        values.put("value", cookieString);
        pendingValues.add(values);

        ContentProviderClient client = null;
        try {
            // If no client is available, the row stays queued and goes out with the next save.
            client = resolver.acquireContentProviderClient(this.uri);
            if (client != null) {
                int count = pendingValues.size();
                ContentValues valsArray[] = new ContentValues[count];
                for (int i=0; i<pendingValues.size(); i++) valsArray[i] = pendingValues.get(i);
                int result = client.bulkInsert(this.uri, valsArray);

                // All queued rows, including earlier ones, are sent together. For example, two
                // rows left from failed saves plus this one make three. The queue empties only if
                // the provider reports 3 inserted; otherwise all three are sent again next time.
                if (result == pendingValues.size()) {
                    pendingValues.clear();
                }
            }
        } catch (RemoteException e) {
            Log.D(CnCLogLevel.a,"Could not store cookies", e);
        } finally {
            if (client != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    client.close();
                } else {
                    client.release();
                }
            }
        }
    }
    
    /**
     * Unregisters the observer from its own context's resolver, ignoring any failure, then drops
     * both references before the superclass finalizer runs.
     */
    @Override
    public void finalize() throws Throwable {
        if (observer != null) {
            try {
                observer.context.getContentResolver().unregisterContentObserver(observer);
            } catch (Exception e) {
            }
            observer = null;
        }
        listener = null;
        super.finalize();
    }

    public interface  CookieChangeListener {

    }
    public static class CookieObserver extends ContentObserver {
        public CookieChangeListener listener;
        public Context context;

        /**
         * Registers itself at construction for the cookies URI and all URIs below it, so no
         * separate register call is needed.
         */
        public CookieObserver(Context context, CookieChangeListener listener, ContentResolver resolver, String authority) {
            super(null);
            this.context = context;
            this.listener = listener;
            resolver.registerContentObserver(buildUri(authority), true, this);
        }

        @Override
        public void onChange(boolean selfChange) {
            // Changes flagged as self changes are ignored. A non-null listener must be a
            // PersistentCookieStore, since it is cast to one.
            if (listener != null && !selfChange) {
                ((PersistentCookieStore) listener).loadFromDatabase();
            }
        }
    }
}
