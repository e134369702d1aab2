/*
 * Holds the backplane settings row for one content-provider authority behind a softly referenced
 * singleton. Getters read columns from the loaded values and fall back to fixed defaults when none
 * are loaded. Setters only stage entries in the shared changes set, and reset stages a full set of
 * defaults. save drives the write path: computeChangedFlags removes staged entries that equal the
 * current values and ORs a FLAGS bit for each tracked change, then broadcastUpdate sends an update
 * broadcast carrying those bits if anything remains. hasValidSession derives the session status
 * from the stored status, license verification and the offline window, and saves it back when it
 * differs.
 */
package com.briridor.virtuososdk.database.impl.provider;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.briridor.virtuososdk.client.IBackplaneSettings;
import com.briridor.virtuososdk.interfaces.toolkit.VirtuosoContentBox;
import com.briridor.virtuososdk.internal.interfaces.IInternalBackplaneSettings;
import com.briridor.virtuososdk.internal.interfaces.IPersistable;
import com.briridor.virtuososdk.service.VirtuosoService;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.VirtuosoClock;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Used to store Virtuoso settings for the Backplane.  The get() methods read the values loaded from the
 * content provider, the set() methods write to a cache of changes which is persisted on the save() call.
 */
public class BackplaneSettings extends ProviderBackedSettings implements IInternalBackplaneSettings
{
	/**
	 * Held softly so the garbage collector may drop the singleton when memory is short;
	 * getInstance then builds a new one.
	 */
	private static SoftReference<BackplaneSettings> instance;
	
	/**
	 * Static constants for bitwise flags which indicate the values that have been changed.  They are sent
	 * with the backplane update broadcast.
	 */
	public static final class FLAGS
	{
		/**
		 * Each constant is a distinct power of two, so several can be ORed into the one int that
		 * computeChangedFlags returns and broadcastUpdate sends as the "flags" extra. The ten
		 * values 1 to 512 mark plain changes, while bits 23 to 26 mark a license change and the
		 * three limit increases.
		 */
		public final static int MDD = 2;
		public final static int MOFF = 1;
		public final static int EAP = 4;
		public final static int EAD = 8;
		public final static int MPD = 16;
		public final static int DOWNLOAD_ENABLED = 32;
		public final static int MDA = 64;
		public final static int MAD = 128;
		public final static int REQUIRE_PERMISSION_ON_QUEUED = 256;
		public final static int MAC = 512;
		public static final int LICENSE_UPDATED = 8388608;
		/**
		 * Each *_INCREASED bit is only set together with its plain MDA, MAD or MAC bit, when the
		 * staged raw value is larger than the stored one.
		 */
		public static final int MDA_INCREASED = 0x1000000;
		public static final int MAD_INCREASED = 0x2000000;
		public static final int MAC_INCREASED = 0x4000000;
		// private constructor
		private FLAGS(){}
	}
	
	/**
	 *  Static constants representing all known Backplane columns
	 */
	public static final class Columns 
	{
		// private constructor
		private Columns(){}

		/** column for _id */
		public final static String _ID = "_id";
		/** column for maximum number of devices allowed to download */
		public final static String MDD = "backplaneMdd";
		/** column for maximum amount of offline time permitted */
		public final static String MOFF = "backplaneMoff";		
		/** column for expiry after play value */
		public final static String EAP = "backplaneEap";
		/** column for expiry after download value */
		public final static String EAD = "backplaneEad";
		/** column for max permitted downloads */
		public final static String MPD = "backplaneMpd";
		/** column for device is enabled for downloading state */
		public final static String DEVICE_IS_DOWNLOAD_ENABLED = "download_enabled";
		/** column for the used download enabled device quota */
		public static final String USED_DOWNLOAD_ENABLED_DEVICE_QUOTA = "backplaneUsedMdd";
		/** column for the backplane device id */
		public static final String DEVICE_ID = "backplaneDevice";
		/** column for the optional external device id */
		public static final String DEVICE_ID_EXTERNAL = "backplaneExternalDevice";
		/** column for the user id */
		public static final String DEVICE_USER_ID = "backplaneUser";
		/** column for the device push notification token */
		public static final String DEVICE_NOTIFICATION_TOKEN = "propertyRegId";
		/** column for gcm sender id */
		public static final String GCM_SENDER_ID = "propertySenderId";
		/** column for the time of the last authentication */
		public static final String LAST_AUTHENTICATION = "last_authentication";
		/** column for the application version */
		public static final String APPLICATION_VERSION = "propertyAppVersion";
		/** column for the nickname assigned to identify the device (defaults to the device id) */
		public static final String DEVICE_NICKAME = "backplaneNickname";
		/** column for the optional public key */
		public static final String PUBLIC_KEY = "publicKey";
		/** column for the optional private key */
		public static final String PRIVATE_KEY = "privateKey";
		/** column for the optional backplane base URL */
		public static final String BASE_URL = "backplaneUrl";
		/** column for the backplane disabled state */
		public static final String BACKPLANE_DISABLED = "disabled";
		/** column for the authentication status */
		public static final String AUTHENTICATION_STATUS = "registration_status";
		/** column for the remote accounts max downloads per account */
		public static final String MAX_ACCOUNT_DOWNLOADS = "backplaneMda";
		/** column for the remote accounts max downloads per asset */
		public static final String MAX_ASSET_DOWNLOADS = "backplaneMad";
		/** column for the remote accounts max copies per asset */
		public static final String MAX_ASSET_COPIES = "backplaneMca";
		/** column for the startup time */
		public static final String STARTUP_TIME = "startup_time"; 
		/** column for the license key */
		public static final String LICENSE_KEY = "licenseKey";
		/** column for the license signature */
		public static final String LICENSE_SIGNATURE = "licenseSig";
		/** column indicating permission should be required to queue downloads */
		public static final String REQUIRE_PERMISSION_ON_QUEUED = "requirePermisionOnQueued";
	}
	
	/**
	 * Read once from the manifest in the constructor and returned by getBackplaneFeatureDisabled;
	 * the BACKPLANE_DISABLED column does not feed it.
	 */
	private boolean featureDisabled = false;
	
	/**
	 * Returns the cached instance whenever the soft reference still holds one, whatever context
	 * and authority are passed; only when none is held is a new instance built for the given
	 * authority.
	 */
	public static BackplaneSettings getInstance(Context context, String authority) {
		BackplaneSettings settings = null;
		
		if (instance != null)
			settings = instance.get();
		
		if (settings == null) {
			settings = new BackplaneSettings(context, authority);
			instance = new SoftReference<BackplaneSettings>(settings);
		}
		
		return settings;
	}
	
	private BackplaneSettings(Context context, String authority)
	{		
		super(context,authority);
		featureDisabled = CommonUtil.getBackplaneIsDisabledInManifest(context);
	}
	
	/**
	 * Runs computeChangedFlags first, so staged entries equal to the current values are removed
	 * and only real changes decide the flags; broadcastUpdate then does nothing if no entries
	 * remain. Returns this even when the broadcast step fails, since that step logs and swallows
	 * exceptions.
	 */
	@Override
	public synchronized IInternalBackplaneSettings save()
	{
		int changeFlags = computeChangedFlags();

		broadcastUpdate(changeFlags);
		
		return this;
	}

	/**
	 * Re-reads the stored values through the base class so the getters reflect what is persisted;
	 * reloadSettings also routes here.
	 */
	@Override
	public IBackplaneSettings refresh()
	{
		reloadValues();
		return this;
	}

	/**
	 * A null URL, or one whose string form is empty, stages an explicit null, so a save clears the
	 * stored base URL rather than leaving it as it was.
	 */
	@Override
	public synchronized IInternalBackplaneSettings setURL(URL url)
	{
		String value = null;
		
		if(url != null) {
			value = url.toString();
			if(TextUtils.isEmpty(value)) value = null;
		} 
		
		if(value != null) changes.put(Columns.BASE_URL, value);
		else changes.putNull(Columns.BASE_URL);
		return this;
	}

	/**
	 * An empty or null string stages a null rather than "", and the same holds for the private
	 * key, user id, external id, push token, license key and signature setters.
	 */
	@Override
	public synchronized IInternalBackplaneSettings setPublicKey(String publicKey)
	{
		if(!TextUtils.isEmpty(publicKey)) changes.put(Columns.PUBLIC_KEY, publicKey);
		else changes.putNull(Columns.PUBLIC_KEY);
		return this;
	}

	@Override
	public synchronized IInternalBackplaneSettings setPrivateKey(String privateKey)
	{
		if(!TextUtils.isEmpty(privateKey)) changes.put(Columns.PRIVATE_KEY, privateKey);
		else changes.putNull(Columns.PRIVATE_KEY);
		return this;
	}

	@Override
	public synchronized IInternalBackplaneSettings setUserId(String id)
	{
		if(!TextUtils.isEmpty(id)) changes.put(Columns.DEVICE_USER_ID, id);
		else changes.putNull(Columns.DEVICE_USER_ID);
		return this;
	}

	@Override
	public synchronized IInternalBackplaneSettings setExternalDeviceId(String id)
	{
		if(!TextUtils.isEmpty(id)) changes.put(Columns.DEVICE_ID_EXTERNAL, id);
		else changes.putNull(Columns.DEVICE_ID_EXTERNAL);
		return this;
	}
	
	/**
	 * An empty nickname falls back to the currently loaded device id, which is null when no values
	 * are loaded; this matches applyDefaults, where the nickname equals the device id.
	 */
	@Override
	public synchronized IInternalBackplaneSettings setDeviceNickname(String nickname)
	{
		if(!TextUtils.isEmpty(nickname)) changes.put(Columns.DEVICE_NICKAME, nickname);
		else changes.put(Columns.DEVICE_NICKAME, getDeviceId());
		return this;
	}

	/**
	 * A negative limit is stored as Long.MAX_VALUE, the same no-limit marker that applyDefaults
	 * uses. For example, setMaxDownloadsPerAccount(-1) stages Long.MAX_VALUE, and
	 * getMaxDownloadsPerAccount later reports it as -1. The per-asset setters below follow the
	 * same rule.
	 */
	@Override
	public synchronized IInternalBackplaneSettings setMaxDownloadsPerAccount(long maxDownloadsPerAccount)
	{	
		if(maxDownloadsPerAccount < 0) maxDownloadsPerAccount = Long.MAX_VALUE;
		changes.put(Columns.MAX_ACCOUNT_DOWNLOADS, maxDownloadsPerAccount);
		return this;
	}

	@Override
	public synchronized IInternalBackplaneSettings setMaxDownloadsPerAsset(long maxDownloadsPerAsset)
	{
		
		if(maxDownloadsPerAsset < 0) maxDownloadsPerAsset = Long.MAX_VALUE;
		changes.put(Columns.MAX_ASSET_DOWNLOADS, maxDownloadsPerAsset);
		return this;
	}

	@Override
	public synchronized IInternalBackplaneSettings setMaxCopiesPerAsset(long maxCopiesPerAsset)
	{
		if(maxCopiesPerAsset < 0) maxCopiesPerAsset = Long.MAX_VALUE;
		changes.put(Columns.MAX_ASSET_COPIES, maxCopiesPerAsset);
		return this;
	}

	/**
	 * Booleans are stored as 1 or 0; getDownloadEnabled and computeChangedFlags treat only 1 as
	 * true.
	 */
	@Override
	public synchronized IInternalBackplaneSettings setDownloadEnabled(boolean enabled) {

		int val = enabled?1:0;
		changes.put(Columns.DEVICE_IS_DOWNLOAD_ENABLED, val);
		return this;
	}	
	
	/**
	 * Unlike the other string setters, an empty id is rejected with IllegalArgumentException
	 * instead of staging null.
	 */
	@Override
	public synchronized IInternalBackplaneSettings setDeviceId(String deviceId)
	{
		if(TextUtils.isEmpty(deviceId)) throw new IllegalArgumentException("device id cannot be empty.");
		changes.put(Columns.DEVICE_ID, deviceId);
		return this;
	}

	/**
	 * No range mapping here, unlike the MDA, MAD and MAC setters; the value is staged as given,
	 * and computeChangedFlags sets FLAGS.MDD only if it differs from
	 * getMaxDevicesAllowedForDownload.
	 */
	@Override
	public synchronized IInternalBackplaneSettings setMDD(final long maxDownloadsPerDevice)
	{
		changes.put(Columns.MDD, maxDownloadsPerDevice);
		return this;
	}
	
	@Override
	public synchronized IInternalBackplaneSettings setMOFF(final long maxOffline)
	{

		changes.put(Columns.MOFF, maxOffline);
		return this;
	}
	
	@Override
	public synchronized IInternalBackplaneSettings setEAD(long expiryAfterDownload)
	{
		changes.put(Columns.EAD, expiryAfterDownload);
		return this;
	}

	@Override
	public synchronized IInternalBackplaneSettings setEAP(long expiryAfterPlay)
	{
		changes.put(Columns.EAP, expiryAfterPlay);
		return this;
	}

	@Override
	public synchronized IInternalBackplaneSettings setMPD(long maxPermittedDownloads)
	{
		changes.put(Columns.MPD, maxPermittedDownloads);
		return this;
	}

	@Override
	public synchronized IInternalBackplaneSettings setUsedDownloadQouta(long usedCount)
	{
		changes.put(Columns.USED_DOWNLOAD_ENABLED_DEVICE_QUOTA, usedCount);
		return this;
	}

	/**
	 * getStartupTime reads the loaded values, not staged changes, so until the stored values hold
	 * a startup time, each call stages a fresh clock reading.
	 */
	@Override
	public synchronized IInternalBackplaneSettings setLastAuthentication(long when)
	{
		// ensure the startup time for the current session is recorded before the time of last
		// authentication is set.
		if(getStartupTime() <= 0)
		{
			setStartupTime();
		}
		changes.put(Columns.LAST_AUTHENTICATION, when);
		return this;
	}
	
	@Override
	public synchronized IInternalBackplaneSettings setAuthenticationStatus(int status)
	{
		changes.put(Columns.AUTHENTICATION_STATUS,status);
		return this;
	}

	@Override
	public synchronized IInternalBackplaneSettings setDevicePushToken(String token)
	{
		if(TextUtils.isEmpty(token)) changes.putNull(Columns.DEVICE_NOTIFICATION_TOKEN);
		else changes.put(Columns.DEVICE_NOTIFICATION_TOKEN, token);
		return this;
	}

	/**
	 * Stages a null token and saves at once, so computeChangedFlags keeps the entry only if a
	 * token is currently stored; no flag bit is tied to the token.
	 */
	public synchronized void resetDevicePushToken()
	{
		setDevicePushToken(null).save();
	}

	@Override
	public synchronized IInternalBackplaneSettings setApplicationVersion(int version)
	{
		changes.put(Columns.APPLICATION_VERSION, version);
		return this;
	}

	@Override
	public synchronized IInternalBackplaneSettings setLicenseKey(String key)
	{
		if(TextUtils.isEmpty(key)) changes.putNull(Columns.LICENSE_KEY);
		else changes.put(Columns.LICENSE_KEY, key);
		return this;
	}
	
	@Override
	public synchronized IInternalBackplaneSettings setLicenseSignature(String signature)
	{
		if(TextUtils.isEmpty(signature)) changes.putNull(Columns.LICENSE_SIGNATURE);
		else changes.put(Columns.LICENSE_SIGNATURE, signature);
		return this;
	}
	
	@Override
	public synchronized IInternalBackplaneSettings setRequirePermissionWhenQueued(boolean requires)
	{
		changes.put(Columns.REQUIRE_PERMISSION_ON_QUEUED, requires ? 1 : 0);
		return this;
	}

	
	//Getters
	
	@Override
	public synchronized String getLicenseKey()
	{
		// Each getter that reads a column directly checks hasValues first and returns a fixed
		// fallback when nothing is loaded: null for strings, 0 or -1 for most numbers,
		// Long.MAX_VALUE for the expiry and MDA/MAD/MAC limits, and 100 for MPD. These fallbacks
		// also decide what computeChangedFlags treats as unchanged.
		if(!hasValues()) return null;
		return values.getAsString(Columns.LICENSE_KEY);
	}
	
	@Override
	public synchronized String getLicenseSignature()
	{
		if(!hasValues()) return null;
		return values.getAsString(Columns.LICENSE_SIGNATURE);
	}
	
	@Override
	public synchronized int getApplicationVersion()
	{
		if(!hasValues()) return 0;
		return values.getAsInteger(Columns.APPLICATION_VERSION);
	}

	@Override
	public synchronized String getDevicePushToken()
	{
		if(!hasValues()) return null;
		return values.getAsString(Columns.DEVICE_NOTIFICATION_TOKEN);
	}

	@Override
	public synchronized boolean getBackplaneFeatureDisabled()
	{
		return featureDisabled;
	}
	
	/**
	 * Returns false before values are loaded; afterwards only a stored 1 counts as required.
	 */
	@Override
	public boolean getRequirePermissionWhenQueued()
	{
		if(hasValues()) {
			int result = values.getAsInteger(Columns.REQUIRE_PERMISSION_ON_QUEUED);
			return result == 1;
		}
		return false;
	}
	
	/**
	 * A stored string that java.net.URL cannot parse is logged at debug level and reported as
	 * null, the same as when no URL is stored.
	 */
	@Override
	public synchronized URL getURL()
	{
		String urlStr = null;
		
		if(hasValues()) urlStr = values.getAsString(Columns.BASE_URL);

		if (!TextUtils.isEmpty(urlStr)) 
		{
		  try {
			URL url = new URL(urlStr);
			
			return url;
		  } catch (MalformedURLException e) {
			  CnCLogger.Log.d("This exception has been gracefully handled.  Logging here for tracking purposes.", e); 
		  }				
		}
		
		return null;				
	}

	@Override
	public synchronized String getUserId()
	{
		if(hasValues()) return values.getAsString(Columns.DEVICE_USER_ID);
		return null;
	}

	@Override
	public synchronized String getExternalDeviceId()
	{
		if(hasValues()) return values.getAsString(Columns.DEVICE_ID_EXTERNAL);
		return null;
	}

	@Override
	public synchronized String getDeviceNickname()
	{
		if(hasValues()) return values.getAsString(Columns.DEVICE_NICKAME);
		return null;
	}

	@Override
	public synchronized String getPublicKey()
	{
		if(hasValues()) return values.getAsString(Columns.PUBLIC_KEY);
		return null;
	}

	@Override
	public synchronized String getPrivateKey()
	{
		if(hasValues()) return values.getAsString(Columns.PRIVATE_KEY);
		return null;
	}

	/**
	 * Before values are loaded, the result is the manifest check from CommonUtil; once loaded,
	 * only a stored 1 means enabled. applyDefaults stages 1 from that same manifest check.
	 */
	@Override
	public synchronized boolean getDownloadEnabled() {
		
		boolean result = CommonUtil.getBackplaneIsDisabledInManifest(context);
		if(hasValues()) 
		{
			int value = values.getAsInteger(Columns.DEVICE_IS_DOWNLOAD_ENABLED);
			result = value == 1;
		} 
		return result;
	}
	
	@Override
	public synchronized String getDeviceId()
	{
		if(hasValues()) return values.getAsString(Columns.DEVICE_ID);
		return null;
	}

	@Override
	public synchronized int getUsedDownloadQuota()
	{
		if(hasValues()) return values.getAsInteger(Columns.USED_DOWNLOAD_ENABLED_DEVICE_QUOTA);
		return -1;
	}	

	@Override
	public synchronized long getLastAuthentication()
	{
		if(hasValues()) return values.getAsLong(Columns.LAST_AUTHENTICATION);
		return -1;
	}
	
	@Override
	public synchronized long getMaxDevicesAllowedForDownload()
	{
		if(hasValues()) return values.getAsLong(Columns.MDD);		
		return -1;			
	}
	
	@Override
	public synchronized long getMaxOffline()
	{
		if(hasValues()) return values.getAsLong(Columns.MOFF);		
		return -1;		
	}
	
	@Override
	public synchronized long getExpiryAfterDownload()
	{
		if(hasValues()) return values.getAsLong(Columns.EAD);
		return Long.MAX_VALUE;
	}
	
	@Override
	public synchronized long getExpiryAfterPlay()
	{
		if(hasValues()) return values.getAsLong(Columns.EAP);
		return Long.MAX_VALUE;
	}
	
	@Override
	public synchronized long getMaxPermittedDownloads()
	{
		if(hasValues()) return values.getAsLong(Columns.MPD);
		return 100;		
	}		 
    
	/**
	 * Converts the internal no-limit marker for callers: a stored Long.MAX_VALUE is reported as
	 * -1, and any other value is unchanged, so 5 stays 5.
	 */
	@Override
	public synchronized long getMaxDownloadsPerAccount()
	{
		long value = getMDA();
		return value == Long.MAX_VALUE ? -1 : value;
	}
	
	@Override
	public synchronized long getMaxDownloadsPerAsset()
	{
		long value = getMAD();
		return value == Long.MAX_VALUE ? -1 : value;
	}
	
	@Override
	public synchronized long getMaxCopiesPerAsset()
	{
		long value = getMAC();
		return value == Long.MAX_VALUE ? -1 : value;
	}
	
	/**
	 * Clamps negative statuses to 0, on top of getBackplaneAuthenticationStatus reporting 3 as 0
	 * when there has been no authentication.
	 */
	@Override
	public synchronized int getAuthenticationStatus()
	{
		int status = getBackplaneAuthenticationStatus();
		if(status < 0)
			status = 0;
		return status;
	}

	@Override
	public Context context() {
		return context;
	}


	@Override
	public String authority() {
		return authority;
	}
	
	/**
	 * Raw values, where Long.MAX_VALUE means no limit; computeChangedFlags and
	 * checkDownloadPermission compare these raw values rather than the -1 form.
	 */
	@Override
	public synchronized long getMDA()
	{
		if(hasValues()) return values.getAsLong(Columns.MAX_ACCOUNT_DOWNLOADS);
		return Long.MAX_VALUE;
	}

	@Override
	public synchronized long getMAD()
	{
		if(hasValues()) return values.getAsLong(Columns.MAX_ASSET_DOWNLOADS);
		return Long.MAX_VALUE;
	}
	
	@Override
	public synchronized long getMAC()
	{
		if(hasValues()) return values.getAsLong(Columns.MAX_ASSET_COPIES);
		return Long.MAX_VALUE;
	}
	
	/**
	 * True when at least one of the three limits is set. For example, MDA and MAC at
	 * Long.MAX_VALUE with MAD at 3 gives true, while all three at Long.MAX_VALUE gives false.
	 */
	@Override
	public synchronized boolean checkDownloadPermission()
	{
		return getMDA() < Long.MAX_VALUE || getMAD() < Long.MAX_VALUE || getMAC() <Long.MAX_VALUE;
	}
	
	/**
	 * Stages the clock's current time in seconds after letting VirtuosoClock reload if needed;
	 * nothing is written until save.
	 */
	@Override
	public IInternalBackplaneSettings setStartupTime()
	{
		changes.put(Columns.STARTUP_TIME,VirtuosoClock.getInstance(context,authority).reloadIfNeeded().timeInSeconds());
		return this;
	}
	
	/**
	 * Stages 0, the value that getStartupTime returns before load and that setLastAuthentication
	 * treats as no startup time recorded.
	 */
	@Override
	public IInternalBackplaneSettings resetStartupTime()
	{
		changes.put(Columns.STARTUP_TIME,0);
		return this;
	}
	
	@Override
	public long getStartupTime()
	{
		if(hasValues()) return values.getAsLong(Columns.STARTUP_TIME);
		return 0;
	}
	
	/**
	 * Example: a stored status of 3 with last authentication at -1, the default, is reported as 0;
	 * with last authentication at 1000 it stays 3.
	 */
	@Override
	public synchronized int getBackplaneAuthenticationStatus()
	{
		Integer value = 0;
		if(hasValues())
		{
			value = values.getAsInteger(Columns.AUTHENTICATION_STATUS);
		}
		// an invalid license status without any authentication is reported as not authenticated
		if(value == 3 && getLastAuthentication() <= 0)
		{
			value = 0;
		}
		return value;
	}
	
	/**
	 * A status of 0 or less returns false at once, without checking the license or the clock.
	 * Next, the license verifier runs against the registry for this authority, and any nonzero
	 * error marks status 3. After that comes the offline window. Each branch saves a new status
	 * only when it differs, and each such save can broadcast an update.
	 */
	@Override
	public synchronized boolean hasValidSession()
	{
		int authenticationStatus = getAuthenticationStatus();
		if(authenticationStatus <= 0)
		{
			return false;
		}
		// In seconds, to match the timeInSeconds values that setAuthenticated stores as the last
		// authentication.
		long currentTime = System.currentTimeMillis()/1000;
		long lastAuthenticated = getLastAuthentication();
		long offline = getMaxOffline();
		
		CommonUtil.LicenseVerifier verifier = new CommonUtil.LicenseVerifier(this,RegistryInstance.getInstance(context.getContentResolver(), authority));
		if(verifier.verify().getLicenseState().getError() != 0)
		{
			if(3 != getAuthenticationStatus())
				setAuthenticationStatus(3).save();
			return false;
		}
		// Example: last authentication 1000, MOFF 3600 and current time 5000 gives 5000 > 4600, so
		// the session is past its offline window. A MOFF of -1, the default, skips this check
		// entirely.
		if(offline > 0 && currentTime > (lastAuthenticated + offline))
		{
			if(2 != getAuthenticationStatus())
				setAuthenticationStatus(2).save();
			return false;
		}
		if(1 != getAuthenticationStatus())
			setAuthenticationStatus(1).save();

		return true;
	}
	
	
	/**
	 * Writes through save, so persisting also runs the change pruning and the broadcast.
	 */
	@Override
	public void persist() {
		save();
	}

	/**
	 * Only stages every default; the stored values change when save or persist is called
	 * afterwards.
	 */
	@Override
	public synchronized IPersistable reset() {
		applyDefaults();
		
		return this;
	}

	/**
	 * Projection of every column this class reads: _ID plus each column that applyDefaults stages.
	 */
	@Override
	final String[] getColumnNames() {
		String[] projection = new String[]  {
			    Columns._ID,
				Columns.MDD,
				Columns.MOFF,
				Columns.EAP,
				Columns.EAD,
				Columns.DEVICE_IS_DOWNLOAD_ENABLED,
				Columns.USED_DOWNLOAD_ENABLED_DEVICE_QUOTA,
		     	Columns.DEVICE_ID,
		     	Columns.DEVICE_ID_EXTERNAL,
		     	Columns.DEVICE_USER_ID,
		     	Columns.DEVICE_NICKAME,
		     	Columns.DEVICE_NOTIFICATION_TOKEN,
		     	Columns.AUTHENTICATION_STATUS,
		     	Columns.LAST_AUTHENTICATION,
		     	Columns.PUBLIC_KEY,
		     	Columns.PRIVATE_KEY,
		     	Columns.BASE_URL,
		     	Columns.BACKPLANE_DISABLED,
		     	Columns.APPLICATION_VERSION,
		     	Columns.GCM_SENDER_ID,
		     	Columns.MPD,
		     	Columns.LICENSE_KEY,
		     	Columns.LICENSE_SIGNATURE,
		     	Columns.MAX_ACCOUNT_DOWNLOADS,
		     	Columns.MAX_ASSET_DOWNLOADS,
		     	Columns.MAX_ASSET_COPIES,
		     	Columns.STARTUP_TIME,
		     	Columns.REQUIRE_PERMISSION_ON_QUEUED
				};
		return projection;
	}

	@Override
	final void reloadSettings() {
		refresh();
		
	}

	/**
	 * Long.MAX_VALUE for EAP, EAD, MDA, MAD and MAC matches the getters' no-limit fallbacks. MOFF
	 * -1 makes hasValidSession skip the offline check. The device id comes from
	 * CommonUtil.DeviceUidUtils.getOrSetUid and is reused as the nickname.
	 */
	@Override
	final synchronized void applyDefaults() {
		
		// defaults for all backplane values:
		
		changes.put(Columns.MDD, -1);
		changes.put(Columns.MOFF, -1l);
		changes.put(Columns.EAP, Long.MAX_VALUE);
		changes.put(Columns.EAD, Long.MAX_VALUE);
		
		int enabled = CommonUtil.getBackplaneIsDisabledInManifest(context)?1:0;
		changes.put(Columns.DEVICE_IS_DOWNLOAD_ENABLED, enabled);
		changes.put(Columns.USED_DOWNLOAD_ENABLED_DEVICE_QUOTA, -1);
		
		String deviceId = CommonUtil.DeviceUidUtils.getOrSetUid(context);
		changes.put(Columns.DEVICE_ID, deviceId);
		changes.putNull(Columns.DEVICE_USER_ID);
		changes.put(Columns.DEVICE_NICKAME, deviceId);
		changes.putNull(Columns.DEVICE_ID_EXTERNAL);
		changes.putNull(Columns.DEVICE_NOTIFICATION_TOKEN);
		changes.put(Columns.AUTHENTICATION_STATUS, 0);
		changes.put(Columns.LAST_AUTHENTICATION, -1l);
		changes.putNull(Columns.PUBLIC_KEY);
		changes.putNull(Columns.PRIVATE_KEY);
		changes.putNull(Columns.BASE_URL);
		changes.put(Columns.BACKPLANE_DISABLED, 0);
		changes.put(Columns.APPLICATION_VERSION, -1);
		changes.putNull(Columns.GCM_SENDER_ID);
		changes.put(Columns.MPD, 100);
		changes.put(Columns.MAX_ACCOUNT_DOWNLOADS, Long.MAX_VALUE);
		changes.put(Columns.MAX_ASSET_DOWNLOADS, Long.MAX_VALUE);
		changes.put(Columns.MAX_ASSET_COPIES, Long.MAX_VALUE);
		changes.put(Columns.STARTUP_TIME, 0);
		changes.putNull(Columns.LICENSE_KEY);
		changes.putNull(Columns.LICENSE_SIGNATURE);
		changes.put(Columns.REQUIRE_PERMISSION_ON_QUEUED, 0);
	}

	
	/**
	 * Stamps last authentication with the clock's seconds and sets status 1, then saves both in
	 * one call; setLastAuthentication may also stage the startup time, which is saved with them.
	 */
	public synchronized void setAuthenticated() {
		setLastAuthentication(VirtuosoClock.getInstance(context,authority).reloadIfNeeded().timeInSeconds()).setAuthenticationStatus(1).save();		
	}

	
	/**
	 * Same as setAuthenticated but with status 3; because last authentication is set,
	 * getBackplaneAuthenticationStatus reports the 3 instead of mapping it to 0.
	 */
	public synchronized void setAuthenticatedWithInvalidLicense() {
		setLastAuthentication(VirtuosoClock.getInstance(context,authority).reloadIfNeeded().timeInSeconds()).setAuthenticationStatus(3).save();		
	}

	
	/**
	 * Changes only the status and leaves last authentication as it is, so with no prior
	 * authentication, readers still see 0.
	 */
	public synchronized IInternalBackplaneSettings setInvalidLicense() 
	{
		setAuthenticationStatus(3).save();		
		return this;
	}
	
	
	/**
	 * For each tracked column staged in changes, compares the staged value with the current getter
	 * value. Equal entries are removed, so they are neither broadcast nor counted, and different
	 * ones set their FLAGS bit. Startup time, status, ids, keys, token, URL and version are only
	 * pruned and never set a bit. Before load, comparisons use the getters' fallbacks; for
	 * example, setMPD(100) matches the fallback 100 and is dropped.
	 */
	private synchronized int computeChangedFlags()
	{
		//clean up any obvious no change attempts on our change object:
		//(i.e. the user may have set a value back to what is in the db otherwise)
		int bitFlags = 0;
		// MDD
		if(changes.containsKey(Columns.MDD))
		{
			if(changes.getAsLong(Columns.MDD) != getMaxDevicesAllowedForDownload())
			{
				bitFlags |= FLAGS.MDD;
			} else
			{
				changes.remove(Columns.MDD);
			}
		}
		//MOFF
		if(changes.containsKey(Columns.MOFF))
		{
			if(changes.getAsLong(Columns.MOFF) != getMaxOffline())
			{
				bitFlags |= FLAGS.MOFF;	
			} else
			{
				changes.remove(Columns.MOFF);
			}
		}

		//MDA
		if(changes.containsKey(Columns.MAX_ACCOUNT_DOWNLOADS))
		{
			long currentValue = getMDA();
			long changedValue = changes.getAsLong(Columns.MAX_ACCOUNT_DOWNLOADS);
			if(changedValue != currentValue)
			{
				// Example: stored MDA 10 and staged 20 gives FLAGS.MDA | FLAGS.MDA_INCREASED,
				// while staged 5 gives only FLAGS.MDA. Going from 10 to no limit (Long.MAX_VALUE)
				// also counts as an increase.
				if(changedValue > currentValue){
					bitFlags |= FLAGS.MDA_INCREASED;
				}
				bitFlags |= FLAGS.MDA;
			} else
			{
				changes.remove(Columns.MAX_ACCOUNT_DOWNLOADS);
			}
		}
		
		//MAD
		if(changes.containsKey(Columns.MAX_ASSET_DOWNLOADS))
		{
			long currentValue = getMAD();
			long changedValue = changes.getAsLong(Columns.MAX_ASSET_DOWNLOADS);
			if(changedValue != currentValue)
			{
				if(changedValue > currentValue){
					bitFlags |= FLAGS.MAD_INCREASED;
				}
				bitFlags |= FLAGS.MAD;
			} else
			{
				changes.remove(Columns.MAX_ASSET_DOWNLOADS);
			}
		}
		
		//MAC
		if(changes.containsKey(Columns.MAX_ASSET_COPIES))
		{
			long currentValue = getMAC();
			long changedValue = changes.getAsLong(Columns.MAX_ASSET_COPIES);
			if(changedValue != currentValue)
			{
				if(changedValue > currentValue){
					bitFlags |= FLAGS.MAC_INCREASED;
				}
				bitFlags |= FLAGS.MAC;
			} else
			{
				changes.remove(Columns.MAX_ASSET_COPIES);
			}
		}
		
		//EAD
		if(changes.containsKey(Columns.EAD))
		{
			if(changes.getAsLong(Columns.EAD) != getExpiryAfterDownload())
			{
				bitFlags |= FLAGS.EAD;	
			} else
			{
				changes.remove(Columns.EAD);
			}
		}
		
		//EAP
		if(changes.containsKey(Columns.EAP))
		{
			if(changes.getAsLong(Columns.EAP) != getExpiryAfterPlay())
			{
				bitFlags |= FLAGS.EAP;	
			} else
			{
				changes.remove(Columns.EAP);
			}
		}
		
		//MPD
		if(changes.containsKey(Columns.MPD))
		{
			if(changes.getAsLong(Columns.MPD) != getMaxPermittedDownloads())
			{
				bitFlags |= FLAGS.MPD;	
			} else
			{
				changes.remove(Columns.MPD);
			}
		}
		
		//STARTUP_TIME
		if(changes.containsKey(Columns.STARTUP_TIME) && changes.getAsLong(Columns.STARTUP_TIME) == getStartupTime()){
			changes.remove(Columns.STARTUP_TIME);
		}
		
		//DEVICE_IS_DOWNLOAD_ENABLED
		if(changes.containsKey(Columns.DEVICE_IS_DOWNLOAD_ENABLED))
		{
			if(changes.getAsInteger(Columns.DEVICE_IS_DOWNLOAD_ENABLED) != (getDownloadEnabled() ? 1:0) )
			{
				bitFlags |= FLAGS.DOWNLOAD_ENABLED;	
			} else
			{
				changes.remove(Columns.DEVICE_IS_DOWNLOAD_ENABLED);
			}
		}
		
		//LICENSE_SIGNATURE
		if(changes.containsKey(Columns.LICENSE_SIGNATURE))
		{
			// Null-aware comparison: null against a stored value, a value against a stored null,
			// or two different strings all count as a change. The key and the signature share the
			// single LICENSE_UPDATED bit.
			String changedValue = changes.getAsString(Columns.LICENSE_SIGNATURE);
			String value = getLicenseSignature();
			if((changedValue == null && value != null) || (changedValue != null && value == null) || (changedValue != null && value != null && !changedValue.equals(value)) )
			{
				bitFlags |= FLAGS.LICENSE_UPDATED;	
			} else
			{
				changes.remove(Columns.LICENSE_SIGNATURE);
			}
		}
		//LICENSE_KEY
		if(changes.containsKey(Columns.LICENSE_KEY))
		{
			String changedValue = changes.getAsString(Columns.LICENSE_KEY);
			String value = getLicenseKey();
			if((changedValue == null && value != null) || (changedValue != null && value == null) || (changedValue != null && value != null && !changedValue.equals(value)) )
			{
				bitFlags |= FLAGS.LICENSE_UPDATED;	
			} else
			{
				changes.remove(Columns.LICENSE_KEY);
			}
		}
		//AUTHENTICATION_STATUS
		if(changes.containsKey(Columns.AUTHENTICATION_STATUS) && changes.getAsInteger(Columns.AUTHENTICATION_STATUS) == getAuthenticationStatus()){
			changes.remove(Columns.AUTHENTICATION_STATUS);
		}
		
		//BACKPLANE_DISABLED
		if(changes.containsKey(Columns.BACKPLANE_DISABLED) && changes.getAsInteger(Columns.BACKPLANE_DISABLED) == (getBackplaneFeatureDisabled()?1:0))
		{
			changes.remove(Columns.BACKPLANE_DISABLED);
		}
		
		//BASE_URL
		if(changes.containsKey(Columns.BASE_URL) && getURL() != null && getURL().toString().equals(changes.getAsString(Columns.BASE_URL)))
		{
			// The staged entry is dropped only when a parseable URL is stored and its string
			// equals the staged one; a staged null stays even when no URL is stored.
			changes.remove(Columns.BASE_URL);
		}
		
		//DEVICE_ID
		if(changes.containsKey(Columns.DEVICE_ID) && TextUtils.equals(changes.getAsString(Columns.DEVICE_ID), getDeviceId()))
		{
			changes.remove(Columns.DEVICE_ID);
		}
		
		//USED_DOWNLOAD_ENABLED_DEVICE_QUOTA
		if(changes.containsKey(Columns.USED_DOWNLOAD_ENABLED_DEVICE_QUOTA) && changes.getAsInteger(Columns.USED_DOWNLOAD_ENABLED_DEVICE_QUOTA) == getUsedDownloadQuota())
		{
			changes.remove(Columns.USED_DOWNLOAD_ENABLED_DEVICE_QUOTA);
		}
		
		//DEVICE_ID_EXTERNAL
		if(changes.containsKey(Columns.DEVICE_ID_EXTERNAL) && TextUtils.equals(changes.getAsString(Columns.DEVICE_ID_EXTERNAL), getExternalDeviceId()))
		{
			changes.remove(Columns.DEVICE_ID_EXTERNAL);
		}
		
		//DEVICE_USER_ID
		if(changes.containsKey(Columns.DEVICE_USER_ID) && changes.getAsString(Columns.DEVICE_USER_ID) == getUserId())
		{
			changes.remove(Columns.DEVICE_USER_ID);
		}
		
		//DEVICE_USER_ID
		if(changes.containsKey(Columns.DEVICE_USER_ID))
		{
			// This pass removes the entry when the staged and stored user ids are equal by value,
			// including when both are null.
			String changedValue = changes.getAsString(Columns.DEVICE_USER_ID);
			String value = getUserId();
			// a changed user id does not set any flag
			if(!((changedValue == null && value != null) || (changedValue != null && value == null) || (changedValue != null && value != null && !changedValue.equals(value))) )
			{
				changes.remove(Columns.DEVICE_USER_ID);
			}
		}
		//DEVICE_NICKAME
		if(changes.containsKey(Columns.DEVICE_NICKAME) && TextUtils.equals(changes.getAsString(Columns.DEVICE_NICKAME), getDeviceNickname()))
		{
			changes.remove(Columns.DEVICE_NICKAME);
		}
		
		//DEVICE_NOTIFICATION_TOKEN
		if(changes.containsKey(Columns.DEVICE_NOTIFICATION_TOKEN) && TextUtils.equals(changes.getAsString(Columns.DEVICE_NOTIFICATION_TOKEN), getDevicePushToken()))
		{
			changes.remove(Columns.DEVICE_NOTIFICATION_TOKEN);
		}
		
		//LAST_AUTHENTICATION
		if(changes.containsKey(Columns.LAST_AUTHENTICATION) && changes.getAsLong(Columns.LAST_AUTHENTICATION) == getLastAuthentication())
		{
			changes.remove(Columns.LAST_AUTHENTICATION);
		}
		
		//PUBLIC_KEY
		if(changes.containsKey(Columns.PUBLIC_KEY) && TextUtils.equals(changes.getAsString(Columns.PUBLIC_KEY), getPublicKey()))
		{
			changes.remove(Columns.PUBLIC_KEY);
		}
		//PRIVATE_KEY
		if(changes.containsKey(Columns.PRIVATE_KEY) && TextUtils.equals(changes.getAsString(Columns.PRIVATE_KEY), getPrivateKey()))
		{
			changes.remove(Columns.PRIVATE_KEY);
		}
		//APPLICATION_VERSION
		if(changes.containsKey(Columns.APPLICATION_VERSION) && changes.getAsInteger(Columns.APPLICATION_VERSION) == getApplicationVersion())
		{
			changes.remove(Columns.APPLICATION_VERSION);
		}
		//REQUIRE_PERMISSION_ON_QUEUED
		if(changes.containsKey(Columns.REQUIRE_PERMISSION_ON_QUEUED)){
			// Compared as booleans, so any staged value other than 1 counts as not required.
			boolean requires = changes.getAsInteger(Columns.REQUIRE_PERMISSION_ON_QUEUED)==1;
			if(requires != getRequirePermissionWhenQueued())
			{
				bitFlags |= FLAGS.REQUIRE_PERMISSION_ON_QUEUED;	
			} else
			{
				changes.remove(Columns.REQUIRE_PERMISSION_ON_QUEUED);
			}
		}
		return bitFlags;
 	}
	
	/**
	 * Sends only when at least one staged entry survived pruning, so a save with nothing new stays
	 * silent; the flags can be 0 when only columns without a bit changed. The bundle carries the
	 * authority and the flags, and the action is the authority followed by
	 * ".virtuoso.intent.action.BACKPLANE_UPDATED". Any exception, including one from initialize,
	 * is logged and swallowed, and then no broadcast is sent.
	 */
	private synchronized void broadcastUpdate(final int changeFlags)
	{
		if (changes.size() > 0) {
			try 
			{
				initialize(context);
				
				final Bundle bundle = new Bundle();
				bundle.putString("com.briridor.virtuososdk.client.pckg", authority);
				bundle.putInt("flags", changeFlags);
				CommonUtil.BroadcastHelper.sendBroadcast(authority + ".virtuoso.intent.action.BACKPLANE_UPDATED", bundle,VirtuosoContentBox.ClientMessageReceiver.class,VirtuosoService.ServiceMessageReceiver.class );
						
			}
			catch (Exception e)
			{

				CnCLogger.Log.e("persist exception: ", e);
			}
		}
	}

	@Override
	final Uri buildUri(String authority) {
		return Uri.parse("content://" + authority + "/backplane");
	}


}
