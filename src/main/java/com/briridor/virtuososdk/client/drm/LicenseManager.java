package com.briridor.virtuososdk.client.drm;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaDrm;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.briridor.virtuososdk.client.IAsset;
import com.briridor.virtuososdk.database.impl.provider.License;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import http.HttpHelper;
import org.apache.commons.lang3.NotImplementedException;

/**
 *
 * This class provides both access to, and control over the DRM license management. It interacts with
 * the virtuoso service to retrieve licenses or store them before a drm controller can access them.
 **/

public class LicenseManager implements ILicenseManager {

    /**
     * The asset that is currently licensing. Call forAsset to set this.
     */
    public IAsset asset = null;

    /**
     * Set by forAsset from the asset's license asset id, but only used as the lookup key when
     * asset is null.
     */
    public String assetId = null;

    public final static char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Prefers the asset's own uuid, then assetId, and returns null when neither is set. Callers
     * treat null as "nothing to look up" and skip the provider query.
     */
    private String resolveUuid()
    {
        return (asset != null) ? asset.getUuid() : (assetId != null) ? assetId : null;
    }

    /**
     * Used solely for debug logging
     * @param bytes array to log
     * @return string representation to use in the logs
     */
    public static String toHexString(byte[] bytes) {
        // Each byte becomes two uppercase hex characters, so {0x0A, 0xFF} gives "0AFF". An empty
        // array gives "" and a null array throws.
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF stops sign extension, so byte -1 becomes 255 and prints as "FF",
            // not a negative index.
            int b = bytes[i] & 0xFF;
            chars[i * 2] = HEX_DIGITS[b >>> 4];
            chars[i * 2 + 1] = HEX_DIGITS[b & 0x0F];
        }
        return new String(chars);
    }

    /**
     * Returns the appropriate Content Protection controller for the asset
     * @param context - the android context required for some of the android specific operations
     * @param asset - the asset
     * @return the controller.
     */
    public static ILicenseManager getLicenseManagerFor(Context context, IAsset asset) {
        return LicenseManager.getLicenseManager(context).forAsset(asset);
    }


    /**
     * Get the protection controller as per the meta data defined in AndroidManifest.xml. You must supply the name of your
     * protection controller implementation with the identifier CommonUtil.LICENSE_MANAGER_META_KEY in the meta data attribute.
     * It should have an implementation of ILicenseManager.
     *
     * @param context - the android context required for some of the android specific operations
     * @return the controller.
     */
    public static ILicenseManager getLicenseManager(Context context) {
        // Do not repeat failure since this is a fixed atomic boolean condition.
        Class<? extends ILicenseManager> specifiedClass = null;
        ILicenseManager licenseManager = null;
        // Once checked is set, the manifest is never read again. A null cached class means every
        // later call returns the default implementation.
        if (CommonUtil.licenseManagerChecked.get())
            specifiedClass = CommonUtil.licenseManagerClass.get();
        else {
            // Start searching the meta data.
            String className = CommonUtil.licenseManagerClassName.get();
            // A class name already held in CommonUtil skips the manifest lookup entirely.
            if (TextUtils.isEmpty(className)) {
                try {
                    PackageManager pm = context.getPackageManager();
                    ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    Bundle metaData = appInfo.metaData;
                    className = metaData.getString(CommonUtil.LICENSE_MANAGER_META_KEY);
                    // This only records the name while the stored value is still the empty string,
                    // so a value set earlier or concurrently is kept.
                    CommonUtil.licenseManagerClassName.compareAndSet("", className);
                } catch (PackageManager.NameNotFoundException e) {
                    if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG))
                        CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "getLicenseManager exception was handled gracefully.  It is logged here for tracking purposes.", e);
                    // A missing package is treated as permanent, so checked is set and the lookup
                    // is not repeated.
                    CommonUtil.licenseManagerChecked.compareAndSet(false, true);    // Fixed condition, don't check again.
                }
            }
            if (!TextUtils.isEmpty(className)) {
                try {
                    specifiedClass = CommonUtil.loadClassByName(context, className).asSubclass(ILicenseManager.class);
                    // The first class stored wins. Later compareAndSet calls leave it unchanged.
                    CommonUtil.licenseManagerClass.compareAndSet(null, specifiedClass);
                } catch (Exception e) {
                    if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG))
                        CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "getLicenseManager exception was handled gracefully and is reported for tracking.", e);
                }
                // Checked is set whether or not loading worked, so a bad class name is not
                // retried. If the manifest gave no name at all, checked stays false and the next
                // call reads the manifest again.
                CommonUtil.licenseManagerChecked.compareAndSet(false, true);    // Fixed condition, don't check again.
            }
        }
        if (specifiedClass != null) {
            try {
                // A new instance is made on every call, which needs an accessible no-argument
                // constructor. Any failure here falls through to the default LicenseManager.
                licenseManager = specifiedClass.newInstance();
            } catch (Exception e) {
                if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG))
                    CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "getLicenseManager exception was handled. Logged here for tracking purposes.", e);
            }
        }
        // If all else fails, return the default implementation.
        if (licenseManager == null)
            licenseManager = new LicenseManager();
        return licenseManager;
    }

    /**
     * Retrieves the DRM license provisioning response.
     */
    @TargetApi(18)
    @Override
    public byte[] getProvisionResponse(UUID uuid, MediaDrm.ProvisionRequest request) throws IOException {
        // The request data travels in the url as signedRequest, turned into a String with the
        // platform default charset. That is why the post below sends an empty body and no headers.
        String url = request.getDefaultUrl() + "&signedRequest=" + new String(request.getData());

        if(CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG))
            CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "executeProvisionRequest " + url + " , uuid:" + uuid.toString());

        return HttpHelper.post(url, new byte[0], null);
    }

    /*
     * Retrieves the DRM key using the provided UUID and KeyRequest.
     * @param uuid the DRM scheme UUID, used for logging
     * @param request - the key request.
     * @return the key response data.
     */
    @TargetApi(18)
    @Override
    public byte[] getKeyResponse(UUID uuid, MediaDrm.KeyRequest request) throws IOException {

        String url = request.getDefaultUrl();

        // A null or empty default url falls back to getLicenseAcquisitionUrl, which throws unless
        // a subclass overrides it.
        if (TextUtils.isEmpty(url)) {
            // get the license url from the impl.
            url = this.getLicenseAcquisitionUrl();
        }

        if(CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG))
            CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "executeKeyRequest " + url + " , uuid:" + uuid.toString());

        // Headers come from getRequestProperties, so a subclass can change them without overriding
        // this method.
        return HttpHelper.post(url, request.getData(), getRequestProperties());
    }

    public final Uri buildLicenseUri(String authority, String uuid) {
        StringBuilder builder = new StringBuilder();
        builder.append("content://");
        builder.append(authority);
        builder.append("/license/uuid/");
        builder.append(uuid);
        return Uri.parse(builder.toString());
    }

    /**
     * getLicenseAcquisitionUrl is used by the virtuoso system to call to your server for a license
     * when the key request carries no default url. Override it to return your license server url.
     *
     * @return should return the license server url.
     */
    public String getLicenseAcquisitionUrl() {
        // DO NOT CALL THE SUPER AS THIS WILL THROW
        // IMPLEMENT THIS METHOD IN YOUR CLASS TO RETURN THE URL FOR THE LICENSE SERVICE
        throw new NotImplementedException("getLicenseAcquistionUrl must return the licensing server url.");
    }

    /**
     * If any drm asset calls this method, the resulting licesnse manager should be assigned for that asset.
     * This must be called before any license operations are processed.
     * @param asset - the asset that will be used for operations.
     * @return - this object.
     */
    @Override
    public ILicenseManager forAsset(IAsset asset) {
        // The asset must be non-null, since the next line calls into it. Both fields are
        // overwritten, so a reused manager loses the previous asset.
        this.asset = asset;
        this.assetId = asset.getLicenseAssetId();
        return this;
    }

    /**
     *  Call this to remove all licenses stored on this device.
     *
     * @param context - the android context
     */
    @Override
    public void initialize(Context context)
    {
        // Removes every stored license on the device, not only those of the current asset.
        removeLicenses(context, true);
    }

    /**
     * Delete the licenses from the persistence store. If the delete all flag is true, then all
     * the license on the device will be removed.
     *
     * @param context - the android context
     * @param deleteAll - true to remove all, false to remove for this asset.
     */
    public final void removeLicenses(Context context, boolean deleteAll) {
        int removed = 0;
        String authority = CommonUtil.getApplicationKey( context );

        // Without an application key there is no provider authority, so nothing is deleted.
        if (TextUtils.isEmpty(authority)) {
            CnCLogger.Log.log(CommonUtil.CnCLogLevel.WARN, "Cannot remove without authority");
            return;
        }

        ContentResolver resolver = context.getContentResolver();
        if (deleteAll) {
            removed = resolver.delete(License.LicenseColumns.CONTENT_URI(authority), null, null);
            if (removed > 0)
                CnCLogger.Log.log(CommonUtil.CnCLogLevel.INFO, "deleted keys " + removed);
        } else {
            // When neither asset nor assetId is set, the per-asset delete is skipped and nothing
            // is logged.
            String uuid = resolveUuid();
            if (uuid != null) {
                removed = resolver.delete(buildLicenseUri(authority, uuid), null, null);
            }
            if (removed > 0)
                CnCLogger.Log.log(CommonUtil.CnCLogLevel.INFO, "deleted " + removed + " keys for " + uuid);
        }
    }

    /**
     * Retrieve the stored license key data for the given cache ID.
     *
     * @param context - the android context
     * @param cacheId - the cache ID for this provisioning response
     * @return the key byte data
     */
    @Override
    public byte[] getCertificate(Context context, String cacheId)
    {
        Cursor cursor = null;
        String result = null;
        byte[] keys = null;
        String authority = CommonUtil.getApplicationKey( context );

        // Returns null for a missing cacheId, a missing authority, or no matching row.
        if(TextUtils.isEmpty(cacheId)) {
            CnCLogger.Log.log(CommonUtil.CnCLogLevel.WARN, "Cannot retrieve without cacheId");
        } else if (TextUtils.isEmpty(authority)) {
            CnCLogger.Log.log(CommonUtil.CnCLogLevel.WARN, "Cannot retrieve without authority");
        } else {
            try {
                ContentResolver resolver = context.getContentResolver();
                String whereandwhat = "cache_id=?";
                String[] params = new String[] { cacheId };

                cursor = resolver.query(License.LicenseColumns.CONTENT_URI(authority), new String[]{ "key" }, whereandwhat, params, null);
                // Only the first row matching the cache id is used.
                if (cursor != null && cursor.moveToFirst()) {
                    int col = cursor.getColumnIndex("key");
                    result = cursor.getString(col);
                    // Keys are stored as Base64 without line breaks, matching the encoding in
                    // restoreKeys.
                    keys = Base64.decode(result, Base64.NO_WRAP);
                    if(CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG))
                        CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "fetchd " + toHexString(keys) + " as " + result + " for " + cacheId);
                } else {
                    // The full table dump runs only when both the debug level and debug details
                    // are enabled.
                    if(CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG) && CnCLogger.Log.shouldLogDetails(CommonUtil.CnCLogLevel.DEBUG)) {
                        CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "fetch failed for " + resolveUuid() + " with cacheID " + cacheId + " db content:");
                        // The first cursor is closed before the variable is reused, because the
                        // finally block only sees the second one.
                        if (cursor != null && !cursor.isClosed())
                            cursor.close();

                        cursor = resolver.query(License.LicenseColumns.CONTENT_URI(authority), null, null, null, null);
                        while (cursor != null && cursor.moveToNext()) {
                            int keyColumn = cursor.getColumnIndex("key");
                            int cacheIdColumn = cursor.getColumnIndex("cache_id");
                            int uuidColumn = cursor.getColumnIndex("uuid");
                            String cold64 = cursor.getString(keyColumn);
                            byte[] coldData = Base64.decode(cold64, Base64.NO_WRAP);
                            String coldCacheID = cursor.getString(cacheIdColumn);
                            CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, cursor.getString(uuidColumn) + " , " + cold64 + " , " + toHexString(coldData) + " , " + coldCacheID);
                            // Flags a row whose cache id matches ignoring case. This shows in the
                            // log whether the stored row exists despite the failed query.
                            if(coldCacheID != null && coldCacheID.equalsIgnoreCase(cacheId))
                                CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "FOUND CACHE ID !!");
                        }
                    } else {
                        CnCLogger.Log.log(CommonUtil.CnCLogLevel.INFO, "fetch failed for " + resolveUuid() + " with cacheID " + cacheId);
                    }
                }
            } finally {
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
            }
        }
        return keys;
    }

    /**
     * Fill a map with the required http headers for a baisc license request
     *
     * @return Map of http headers for the license server
     */
    public Map<String, String> getRequestProperties() {
        // Returns an immutable one-entry map. Overrides that need more headers must build their
        // own map.
        return Collections.singletonMap("Content-Type", "application/octet-stream");
    }

    /**
     * Get a list of all keys stored for the asset. This can be used to restore all stored keys
     * from persistence.
     *
     * @param context - the android context
     */
    public List<byte[]> getKeys(Context context) {
        ArrayList<byte[]> keys =  new ArrayList<>();
        Cursor cursor = null;
        String authority = CommonUtil.getApplicationKey( context );
        if (TextUtils.isEmpty(authority)) {
            CnCLogger.Log.log(CommonUtil.CnCLogLevel.WARN, "Cannot retrieve without authority");
            return keys;
        } else {
            String asset = resolveUuid();
            if (asset != null) {
                try {
                    // Selects by uuid twice, once in the uri path and once in the selection, so
                    // both must match.
                    cursor = context.getContentResolver().query(buildLicenseUri(authority, asset), new String[]{ "key" },
                            "uuid=?", new String[]{ asset }, null);

                    if (cursor != null) {
                        int col = cursor.getColumnIndex("key");
                        while (cursor.moveToNext()) {
                            String data64 = cursor.getString(col);
                            byte[] data = Base64.decode(data64, Base64.NO_WRAP);
                            if(CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG))
                                CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "fetchd " + toHexString(data) + " as " + data64 + " for " + asset);
                            keys.add(data);
                        }
                    }
                } catch (Exception ex) {
                    // On any failure the keys read so far are still returned. The result is never
                    // null, only possibly empty.
                    CnCLogger.Log.log(CommonUtil.CnCLogLevel.WARN, "problem retrieving keys.", ex);
                } finally {
                    if (cursor != null && !cursor.isClosed())
                        cursor.close();
                }
            } else {
                CnCLogger.Log.log(CommonUtil.CnCLogLevel.INFO, "getKeys asset or assetId not set");
            }
        }
        return keys;
    }

    /**
     * Save the keys to persistance. You can use this when you do not use the native DRM
     * methods for key acquisition. You must provide the cacheID or its not likely we can
     * save the keys.
     *
     * @param context - the android context
     * @param cacheId - the cache ID for this provisioning response
     * @param keys - the keys
     * @return success flag
     */
    @Override
    public boolean restoreKeys( Context context, String cacheId, byte[] keys) {
        boolean result = false;
        String authority = CommonUtil.getApplicationKey( context );
        if(TextUtils.isEmpty(authority)) {
            CnCLogger.Log.log(CommonUtil.CnCLogLevel.WARN, "Cannot save without authority");
        } else if (TextUtils.isEmpty(cacheId)) {
            CnCLogger.Log.log(CommonUtil.CnCLogLevel.WARN, "Cannot save without cacheId");
        } else {
            String uuid = resolveUuid();
            if(uuid != null) {
                try {
                    // A null keys array throws here and is caught below, leaving the result false.
                    String data = Base64.encodeToString(keys, Base64.NO_WRAP);
                    if(CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG))
                        CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "Saving " + toHexString(keys) + " as " + data + " for " + uuid + " : " + cacheId);

                    ContentResolver resolver = context.getContentResolver();
                    ContentValues values = new ContentValues();
                    values.put("uuid", uuid);
                    values.put("key", data);
                    values.put("cache_id", cacheId);
                    // A null uri means the provider did not store the row, so the result stays
                    // false.
                    Uri uri = resolver.insert(License.LicenseColumns.CONTENT_URI(authority), values);
                    if (uri == null) {
                        CnCLogger.Log.log(CommonUtil.CnCLogLevel.WARN, "save failed for " + uuid + " with " + data);
                    } else
                        result = true;
                } catch (Throwable th) {
                    // any failure leaves the result false
                }
            } else {
                CnCLogger.Log.log(CommonUtil.CnCLogLevel.INFO, "asset or assetId not set");
            }
        }
        return result;
    }

    @Override
    public int getSecurityLevel() {
        return 1;
    }
}
