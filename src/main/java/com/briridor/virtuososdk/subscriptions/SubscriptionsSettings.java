package com.briridor.virtuososdk.subscriptions;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.briridor.virtuososdk.database.impl.provider.Registry.RegistryColumns;
import com.briridor.virtuososdk.database.impl.provider.RegistryInstance;
import com.briridor.virtuososdk.utility.CommonUtil.Log;

public class SubscriptionsSettings extends RegistryInstance
{
    private static final String TAG = SubscriptionsSettings.class.getName();
    /**
     * Max number of items to download per subscription
     */
    public static final String MAX_ITEMS    = "max_items";     
    /**
     * Whether SDK will delete previously downloaded playlists or not.
     */
    public static final String CAN_DELETE   = "can_delete";
    /**
     * Max video bitrate to download
     */
    public static final String BITRATE      = "bitrate";
    
    public SubscriptionsSettings(ContentResolver cr, String registryId) {
        super(cr, registryId);
    }

    /**
     * @return String associated value with the MAX_ITEMS key
     */
    public String maxItems() {
        return get(MAX_ITEMS);
    }
    /**
     * @return String associated value with the CAN_DELETE key
     */
    public String canDelete(int riskLevel) {
        return get(CAN_DELETE);
    }

    /**
     * @return String associated value with the BITRATE key
     */
    public String bitrate() {
        return get(BITRATE);
    }
    
    /**
     * Set the Maxitems
     * @param value integer string value of Maxitems
     * @return this object
     */
    public SubscriptionsSettings setMaxItems(String value) {
        set(MAX_ITEMS,value);
        return this;
    }
    
    /**
     * Set whether previously downloaded playlists can be deleted
     * @param value Boolean in string form whether the SDK can delete a previously downloaded playlist
     * @return this object
     */
    public SubscriptionsSettings setCanDelete(String value) {
        set(CAN_DELETE, value);
        return this;
    }

    /**
     * Set the Bitrate
     * @param value integer string value of Bitrate
     * @return this object
     */
    public SubscriptionsSettings setBitrate(String value) {
        set(BITRATE,value);
        return this;
    }

   
    /**
     * INTERNAL USE ONLY.
     */
    public void update(Bundle data) {
        this.updateRegistry(data);
    }
    
    /**
     * @return Bundle representation.
     */
    @Override
    public Bundle getBundle() {
        // Only the three subscription keys are read, so other entries in the same registry never
        // reach the returned Bundle.
        String[] projection = {"name", "value"};
        String selection = "name=? OR name=? OR name=?";
        String[] selectionArgs = {MAX_ITEMS, CAN_DELETE, BITRATE};
        Uri uri = RegistryColumns.CONTENT_URI(registryId);
        Bundle params = new Bundle();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(uri, projection, selection, selectionArgs, null);
            //copy the data into the bundle
            if (null != cursor) {
            	// On an empty cursor isAfterLast is already true, so the loop is skipped and an
            	// empty Bundle is returned.
            	cursor.moveToFirst();
	            while(!cursor.isAfterLast()) {
	                // Each row adds one entry to the Bundle, with the name column as key and the
	                // value column as its string.
	                params.putString(cursor.getString(0), cursor.getString(1));
	                cursor.moveToNext();
	            }
            }
        } catch (Exception e) {
            // Query failures are only logged, so callers get whatever rows were copied before the
            // error, possibly none.
            if (Log.iLogLevel > 2) Log.d(TAG, "backplane getBundle exception: ", e);
        }finally{
            // The cursor is closed on every path, including after an exception.
            if(cursor != null){
                cursor.close();
            }
        }
        return params;
    }

    /**
     * Reset the registry
     */
    public void resetDevice (){
        Bundle b = new Bundle();
        b.putChar(MAX_ITEMS,'r');
        b.putChar(CAN_DELETE,'r');
        b.putChar(BITRATE,'r');
        // Passes the same three subscription keys to removeValues.
        removeValues( b);
    }

    /**
     * Reset the registry
     */
    public void reset (){
        // This key list must match the one in getBundle, or reset would leave values that
        // getBundle still reports.
        String selection = "name=? OR name=? OR name=?";
        String[] selectionArgs = {MAX_ITEMS, CAN_DELETE, BITRATE};
        try {
            // A failed lock is only logged, and the delete below still runs.
            mutex.lock();
        } catch (Exception e1) {
            if(Log.iLogLevel > 0) Log.e(TAG, "Lock Failed in registry doReset", e1);
        }
        try {
            contentResolver.delete(RegistryColumns.CONTENT_URI(registryId), selection, selectionArgs);

        } catch (IllegalArgumentException e) {
            if(Log.iLogLevel > 0) {
                Log.e(TAG, "removeOverrideValues(): delete issue ", e);
            }
        }finally {
            // Unlock errors are logged rather than thrown, so they never mask the outcome of the
            // delete.
            try {
                mutex.unlock();
            } catch (Exception e) {
                if(Log.iLogLevel > 0) {
                    Log.e(TAG, "removeOverrideValues(): Exception unlocking mutex.  Gracefully handled and reported for tracking.", e);
                }
            }
        }
    }


   
}
