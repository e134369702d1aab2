package com.briridor.virtuososdk.utility;

import async.AndroidModule;
import async.CacheConfig;
import async.DiComponent;
import async.DiComponentImpl;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import compat.PermissionCompat;
import app.cookie.ClockSync;
import support.LooperLockCondition;
import app.cookie.PersistentCookieStore;
import app.download.api.ConfigRegistry;
import storage.StorageState;
import app.tls.KeyStoreHolder;
import app.tls.SslContextBuilder;
import app.util2.AppUtils;

import com.dynatrace.android.callback.Callback;
import com.briridor.virtuososdk.client.IBackgroundProcessingManager;
import com.briridor.virtuososdk.client.ISettings;
import com.briridor.virtuososdk.client.drm.ILicenseManager;
import com.briridor.virtuososdk.interfaces.toolkit.VirtuosoContentBox;
import com.briridor.virtuososdk.internal.interfaces.IInternalBackplaneSettings;
import com.briridor.virtuososdk.internal.interfaces.concurrent.CnCReentrantLock;
import com.briridor.virtuososdk.service.VirtuosoService;
import com.briridor.virtuososdk.service.VirtuosoServiceStarter;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.HttpURLConnection;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.SocketFactory;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import sdk.SdkVersion;

import org.apache.commons.codec.binary.Hex;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.license.LicenseData.LicenseStatus;

public final class CommonUtil
{
	public static final LooperThread looperThread = LooperThread.LooperHolder.instance;

	public static class AtomicDouble extends Number implements java.io.Serializable
	{
		private static final long serialVersionUID = 3237917533316037535L;
		public AtomicLong bits;

		public AtomicDouble()
		{
			this(0);
		}
		public AtomicDouble(double initialValue)
		{
			bits = new AtomicLong(Double.doubleToRawLongBits(initialValue));
		}

		public final double exchange(double newValue)
		{
			double old;
			do
			{
				old = get();
			}
			while (!bits.compareAndSet(Double.doubleToRawLongBits(old),
					Double.doubleToRawLongBits(newValue)));
			return newValue;
		}

		public final double get()
		{
			return Double.longBitsToDouble(bits.get());
		}

		public final double addAndGet(double amount)
		{
			double currentDouble;
			double currentPlusAmount;
			do{
				currentDouble = get();
				currentPlusAmount = currentDouble + amount;
			}
			while (!bits.compareAndSet(Double.doubleToRawLongBits(currentDouble),
					Double.doubleToRawLongBits(currentPlusAmount)));

			return currentPlusAmount;
		}

		public final void set(double newValue)
		{
			bits.set(Double.doubleToRawLongBits(newValue));
		}

		@Override
		public double doubleValue()
		{
			return get();
		}

		@Override
		public float floatValue()
		{
			return (float)get();
		}

		@Override
		public int intValue()
		{
			return (int)get();
		}

		@Override
		public long longValue()
		{
			return (long)get();
		}
		
		/**
		 * String representation of the double.
		 */
		@Override
		public String toString()
		{
			return Double.toString(get());
		}
	}
	
	public static abstract class TypeBase<T>
	{
	}
	//----------------------------------  file path helpers
	public static final class StoragePaths
	{
		public static String lastErrorKey = null;
		public static long lastErrorTime = 0;
		
		/**
		 * check that the virtuoso root directory exists or can be created.
		 * 
		 * @param rootPath - if specified will confirm rootPath exists
		 * 					or can be created.  If not specified then default path used.
		 * @param absoluteDir - true if rootPath specifies an absolute directory
		 * 						false if it specifies a relative directory
		 * 
		 * @return
		 * 		true if the rootPath is valid
		 * 		false if the rootPath is invalid
		 */
		public static boolean ensureRootPath(final Context ctx, final String rootPath, boolean absoluteDir)
		{
			boolean rootOK = false;

			File root = buildStoragePath(ctx, rootPath, absoluteDir, "virtuoso");

			// Did we get it?
			if(root != null)
			{
				//do we need to make a dir?
				if( ! ( root.exists()) )
				{
					if( ! (mkdirs(root)) )
					{
						rootOK = root.exists(); //do we now exist?
						if (!rootOK)
						{
							if(absoluteDir)
							{
								sendStorageError(ctx, rootPath);
							}
						}
					}
					else
					{
						rootOK = true;
					}
				}
				else
				{
					//directory exists
					rootOK = true;
				}
			}
			else
			{
				CnCLogger.Log.log(CnCLogLevel.ERROR, "Retrieving ROOT path failed. ");
			}

			return rootOK;
		}

		/**
		 * Return the correct base path to use for keystore directory
		 * @param ctx
		 * @param rootPath
		 * @param useRootPath
		 * @return
		 */
		public static String getRootPath(final Context ctx, final String rootPath, boolean useRootPath)
		{
			String ks_root = null;

			//validate the rootPath for storage compliance
			if( ensureRootPath(ctx, rootPath, useRootPath) == true)
			{
				//default path is "/virtuoso/ks/"
				File root = buildStoragePath(ctx, rootPath, useRootPath, "virtuoso/ks/" );

				if(root != null)
				{
					boolean create = false;
					if( ! ( root.exists()) )
					{
						if( ! (mkdirs(root)) )
						{
							if(useRootPath)
							{
								sendStorageError(ctx, rootPath);
							}
						}
						else
						{
							create = true;
						}
					}
					else
					{
						create = true;
					}

					if(create)
					{
						ks_root = root.getAbsolutePath();
					}
				}
			}
			
			return ks_root;
		}

		/**
		 * Return the correct base path to use for the media files.
		 * @param ctx
		 * @return
		 */
		public static String getMediaPath(final Context ctx, final String rootPath, boolean useRootPath)
		{
			String media_root = "";
			File root = getStorageFile(ctx, rootPath, useRootPath, "virtuoso/media" );
			if(root != null)
			{
				if( root.exists() )
				{
					media_root = root.getAbsolutePath();
				}
			}

			return media_root;
		}

		public static void sendStorageError(final Context appContext, final String rootPath)
		{
			//limit this notification so that only 1 message is sent per rootPath per interval
			boolean sendMessage = true;
			if (lastErrorKey != null)
			{
				if (lastErrorKey.contentEquals(rootPath) == true)
				{
					long timesince = System.currentTimeMillis() - lastErrorTime;
					if (timesince <= 360000L)
					{
						sendMessage = false;
					}
				}
			}

			if (sendMessage)
			{
				lastErrorKey = rootPath;
				lastErrorTime = System.currentTimeMillis();

				FutureTask<Void> msgSend = new FutureTask<Void>(new Callable<Void>() {
					@Override
					public Void call()
					{
						int perm = PermissionCompat.checkPermission(appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
						if (perm == PackageManager.PERMISSION_DENIED)
						{
							String appKey = CommonUtil.getApplicationKey(appContext);
							final Bundle extras = new Bundle();
							extras.putString("", appKey);
							extras.putInt("flags", 16);
							CommonUtil.BroadcastHelper.sendBroadcast(
									appKey + "." + "virtuoso.intent.action.SETTINGS_ERROR", extras,
                                    VirtuosoService.ServiceMessageReceiver.class, VirtuosoContentBox.ClientMessageReceiver.class);
						}
						else
						{
							String appKey = CommonUtil.getApplicationKey(appContext);
							final Bundle extras = new Bundle();
							extras.putString("", appKey);
							extras.putInt("flags", 8);
							CommonUtil.BroadcastHelper.sendBroadcast(
									appKey + "." + "virtuoso.intent.action.SETTINGS_ERROR", extras,
                                    VirtuosoService.ServiceMessageReceiver.class, VirtuosoContentBox.ClientMessageReceiver.class);
						}

						return null;
					}});

				CommonUtil.looperThread.handler.postDelayed(msgSend, 2000L);
			}
		}

		public static String getAdMediaPath(final Context ctx, final String rootPath, boolean useRootPath)
		{
			String media_root = "";
			File root = getStorageFile(ctx, rootPath, useRootPath, "virtuoso/media/admedia" );
			if(root != null)
			{
				if( root.exists() )
				{
					media_root = root.getAbsolutePath();
				}
			}

			return media_root;
		}

		public static File getStorageFile(final Context ctx, final String rootPath, boolean useRootPath, String subFolderPath)
		{
			StorageState storageState = StorageState.getInstance();
			
			if(useRootPath)
			{
				storageState.rootPath = rootPath;
				storageState.useExternal = false;
			}
			storageState.refresh();

		    //can we use external media?
		    File root = null;
		    if(! storageState.isMounted() )
		    {
		    	CnCLogger.Log.log(CnCLogLevel.WARN, "Issue Retrieving ROOT path . media not mounted. ");
		    }
		    else if(! storageState.isWritable(ctx) )
		    {
		       CnCLogger.Log.log(CnCLogLevel.WARN, "Issue Retrieving ROOT path . media not writable. ");
		    }
		    else
		    {
		    	if (CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG))
		    	{
		    		CnCLogger.Log.log(CnCLogLevel.DEBUG, "Storage is okay");
		    	}
		    	root = buildStoragePath(ctx, rootPath, useRootPath, subFolderPath);
		    }
		    
		    return root;
		}
		
		public static File buildStoragePath(final Context ctx, final String rootPath, boolean useRootPath, String subFolderPath)
		{
		    StringBuilder sb = new StringBuilder();
		    //can we access the location we want to use?
		    File root = null;
		    
		    if(useRootPath)
		    {
		    	String useDir = rootPath;
		    	if (TextUtils.isEmpty(useDir))
		    	{
		    		CnCLogger.Log.report("getExternalPath set for absolute path but is null");
		            return null;
		    	}
		    	else if (!useDir.endsWith("/"))
		    	{
		    		useDir = useDir + "/";
		    	}
		    	
		    	root = new File(useDir);
		    }
		    else
		    {
		    	if(ctx == null)
		    	{
		    		CnCLogger.Log.report("getExternalPath: context is null");
		            return null;
		    	}
		    	
		    	if (CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG))
		    	{
		    		CnCLogger.Log.log(CnCLogLevel.DEBUG, "Trying to use external cache");
		    	}
	    		root = ctx.getExternalFilesDir(null);
	    		if( root == null ) 
	    		{
	    			if (CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG))
	    			{
	    				CnCLogger.Log.log(CnCLogLevel.DEBUG, "getExternalFilesDir no access to root..");
	    			}
	    			return null;
	    		}
		    }
		    
	    	sb.append(root.getAbsolutePath()).append("/");
	    	
	    	if( null != subFolderPath )
	    	{
	    		sb.append(subFolderPath).append("/");
	    	}
	    	
		    String appath =  sb.toString();
		    if (CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG))
		    {
		    	CnCLogger.Log.log(CnCLogLevel.DEBUG, "Attempt to use path " + appath);
		    }
		    root = new File(appath);
		    
		    return root;
		}
		
	
		public static boolean mkdirs(File dir)
		{
			boolean created = false;
			boolean parentResult = false;
			if( null == dir )
			{
				return false;
			}
			created = dir.exists();
			if( !created )
			{
				parentResult = mkdirs(dir.getParentFile());
				
				if(parentResult)
				{
					created = dir.mkdir();
				}
			}
			
			if(CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG))
			{
				CnCLogger.Log.log(CnCLogLevel.DEBUG, "mkdir of %s resulted in created: %s && parent_created: %s",dir.getAbsolutePath(),created,parentResult);
			}
			
			return created;
		}
		
		
	}
	/** The app's short names for the StoragePaths helpers. */
	public static final class b_2
	{
		public static boolean C(Context ctx, String rootPath, boolean absoluteDir) { return StoragePaths.ensureRootPath(ctx, rootPath, absoluteDir); }
		public static boolean D(File dir) { return StoragePaths.mkdirs(dir); }
		public static String F(Context ctx, String rootPath, boolean useRootPath) { return StoragePaths.getMediaPath(ctx, rootPath, useRootPath); }
		public static String S(Context ctx, String rootPath, boolean useRootPath) { return StoragePaths.getAdMediaPath(ctx, rootPath, useRootPath); }
		public static File V(Context ctx, String rootPath, boolean useRootPath, String subFolderPath) { return StoragePaths.getStorageFile(ctx, rootPath, useRootPath, subFolderPath); }
		public static File Z(Context ctx, String rootPath, boolean useRootPath, String subFolderPath) { return StoragePaths.buildStoragePath(ctx, rootPath, useRootPath, subFolderPath); }
	}
	/** A value that a lock condition waits for (app.cookie.NonNullSourceCheck): D stays null until set. */
	public static class f
	{
		public volatile Object D;
	}
	//----------------------------------  cache config helpers
	public static String rootPath;
	public static CacheConfig settingsHelper = null;
	
	/** An atomic reference to the cached App authority string, used in broadcasts */
	public static final AtomicReference<String> cachedAppKey = new AtomicReference<String>("");
	
	/**
	 * global application context
	 */
	public static Context applicationContext;

	// cookie management
	/** The shared persistent cookie store */
	public static PersistentCookieStore cookieManagerHolder = null;

	/** The cookie disabled state, -1 if not yet tested */
	public static int cookieDisabledState = -1;

	// license management
	/** The key to use to get the license resource name */
	public static String LICENSE_MANAGER_META_KEY = "com.briridor.virtuososdk.license.manager.impl";
	/** An atomic reference to the cached license manager key value */
	public static final AtomicReference<String> licenseManagerClassName = new AtomicReference<String>("");
	/** The cached license manager class, loaded via reflection */
	public static final AtomicReference<Class<? extends ILicenseManager>> licenseManagerClass = new AtomicReference<Class<? extends ILicenseManager>>(null);
	/** Boolean used to flag failures in reflective lookups */
	public final static AtomicBoolean licenseManagerChecked = new AtomicBoolean(false);

	// background processing manager management
	/** The key to use to get the BackgroundProcessingManager resource name */
	public static String backgroundManagerKey = "com.briridor.virtuososdk.background.manager.impl";
	/** An atomic reference to the cached BackgroundProcessingManager Key */
	public static final AtomicReference<String> cachedBackgroundKeyValue = new AtomicReference<String>("");
	/** The cached background manager class, loaded via reflection */
	public static final AtomicReference<Class<? extends IBackgroundProcessingManager>> loadedBackgroundManagerClass =
	      new AtomicReference<Class<? extends IBackgroundProcessingManager>>(null);
	/** Boolean used to flag that the reflective lookup has been done, so it is not retried  */
	public final static AtomicBoolean backgroundLookupFailed = new AtomicBoolean(false);

	/** The di component */
	public static DiComponent diComponent = null;

	//start worker thread
	static
	{
		looperThread.start();
	}

    //----------------------------------------------------------------------------- Static Methods

	/**
	 *  @return - the available cellular bytes available for download
	 */
	public static double availableCellularBytes(ConfigRegistry settings, ISettings s)
	{
		double cellBytes = CommonUtil.megabytesToBytes(s.getCellularDataQuota());
		double retval = cellBytes - getCellQuotaUsed(settings);

		if(Double.compare(retval, 1048576.0) < 0)
		{
			retval = 0;
		}
		return retval;
	}

	/**
	 * Configures Cookies to disabled state or enabled - we do not attempt to install the cookie manager if cookies are disabled
	 */
	public static void configureCookies(Context ctx)
	{
		boolean disabled = false;
		if (cookieDisabledState >= 0)
		{
			disabled = (cookieDisabledState == 1);
		}
		else
		{
			//test the state
			try
			{
				PackageManager pkgManager = ctx.getPackageManager();
				ApplicationInfo ai = pkgManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
				disabled = ai.metaData != null && ai.metaData.getBoolean("com.briridor.virtuososdk.sharedcookiemanager.disabled", false);
				cookieDisabledState = disabled ? 1 : 0;
			}
			catch (PackageManager.NameNotFoundException e)
			{
				CnCLogger.Log.log(CnCLogLevel.ERROR, "issue getting disable cookie feature", e);
			}
		}

		try
		{
			if (!disabled)
			{
                if (null ==  cookieManagerHolder || (CookieHandler.getDefault() == null))
                {
                    CookieHandler prevManager = CookieHandler.getDefault();
                    CookieStore prevStore = null;
                    if (prevManager != null)
                    {
                        if (prevManager instanceof CookieManager)
                        {
                            prevStore = ((CookieManager) prevManager).getCookieStore();
                        }
                        else
                        {
                            CnCLogger.Log.log(CnCLogLevel.WARN, "Cannot extract cookie store from previous cookie manager as it is not derived from java.net.CookieManager");
                        }
                    }

                    Context appContext = applicationContext;
                    String key = getApplicationKey(appContext);
                    PersistentCookieStore store = null;
                    SoftReference<PersistentCookieStore> storeRef = PersistentCookieStore.sharedInstance;
                    if (storeRef != null)
                    {
                        store = storeRef.get();
                    }
                    if (store == null)
                    {
                        store = new PersistentCookieStore(appContext, key, prevStore);
                        PersistentCookieStore.sharedInstance = new SoftReference<PersistentCookieStore>(store);
                    }
                    cookieManagerHolder = store;
                    CookiePolicy policy = CookiePolicy.ACCEPT_ALL;
                    if (prevManager != null && prevManager instanceof CookieManager)
                    {
                        //extract previous policy
                        CookieManager manager = (CookieManager) prevManager;
                        try
                        {
                            Field field = manager.getClass().getDeclaredField("policyCallback");
                            field.setAccessible(true);
                            policy = (CookiePolicy) field.get(manager);
                        }
                        catch (Exception ex)
                        {
                            CnCLogger.Log.log(CnCLogLevel.WARN, "Could not extract cookie policy from existing CookieManager");
                        }
                    }

                    CookieManager cookieManager = new CookieManager(cookieManagerHolder, policy);
                    CookieHandler.setDefault(cookieManager);
                }
			}
		}
		catch (SecurityException ex)
		{
			CnCLogger.Log.log(CnCLogLevel.WARN, "Cookies unavailable due to security exception");
		}
	}

	/** @return 7 if the response code was 401 and the settings report authorization errors, otherwise -1 */
	public static int getAuthErrorCode(HttpURLConnection con)
	{
		int respCode = -1;
		try
		{
			if(Callback.getResponseCode(con) == 401)
			{
				ISettings s = getSettingsHelper().settings;
                if (s != null)
                {
                    if (s.isAuthorizationErrorEnabled())
                    {
                        respCode = 7;
                    }
                }
			}

		}
		catch(IOException e)
		{
			//no need to log
		}
		return respCode;
	}
	
	/**
	 * Generates an HMAC_SHA256 hex representation of the passed string using the passed secret.
	 * 
	 * @param secret - the secret used as a key to the encoder.
	 * @param data - the data to encode
	 * @return the hex string
	 * @throws NoSuchAlgorithmException
	 * @throws UnsupportedEncodingException
	 * @throws InvalidKeyException
	 */
	public static String hmacSha256Hex(String secret, String data) throws NoSuchAlgorithmException, UnsupportedEncodingException, InvalidKeyException
    {
            Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
            sha256_HMAC.init(new SecretKeySpec(secret.getBytes("UTF-8"), "HmacSHA256"));
            return new String(Hex.encodeHex(sha256_HMAC.doFinal(data.getBytes("UTF-8"))));
    }

	/**
	 * Creates a path to a playlist from supplied parameters.
	 * 
	 * @param rootPath - the local root path
	 * @param urlPath - the remote url path
	 * @param assetID - asset ID
	 * @param assetName - asset Name
	 * @param assetType - asset type
	 * @return a String constructed from the supplied parameters.
	 */
	public static String createPlaylistPath(final String rootPath, final String urlPath,final String assetID,final String assetName,final int assetType)
	{
		String urlPathLoc = urlPath;
		String retPath = null;

		// some safety checks...
		if(null == urlPathLoc)
		{
			CnCLogger.Log.log(CnCLogLevel.ERROR, "createPlaylistFile : filePath is null setting as EMPTY but playlist will be INVALID! ");
			urlPathLoc = "";
		}

		String localrootPath = rootPath;
		if(null == localrootPath)
		{
			localrootPath = "";
		}

		//ensure file has playlist directory specified correctly
		if(!urlPathLoc.endsWith("/"))
		{
			if(1 != assetType)
			{
				urlPathLoc = urlPathLoc + "/";
			}
		}

		if(!localrootPath.endsWith("/") && !urlPathLoc.startsWith("/"))
		{
			localrootPath = localrootPath + "/";

		}


		if( localrootPath.endsWith("/") && urlPathLoc.startsWith("/"))
		{ 
			//two / /

			int lastIndex = localrootPath.lastIndexOf("/");

			localrootPath = localrootPath.substring(0, lastIndex);
		}

		//append the manifest name for the asset type
		if(6 == assetType)
		{
			urlPathLoc = urlPathLoc + assetID + "/playlist.m3u8";
		}
		else if(7 == assetType)
		{
			urlPathLoc += assetID + "/" + assetName + ".ism/Manifest";
		}
		else if(8 == assetType)
		{
			urlPathLoc = urlPathLoc + assetID + "/playlist.mpd";
		}

		retPath = localrootPath + urlPathLoc;

		return retPath;
	}

	/**
	 * Retrieve the application key that can be used as a Broadcast Intent authority.
	 * 
	 * @param ctx
	 * @return the Client Application Key
	 */
	public static String getApplicationKey(Context ctx)
	{
		String ret = cachedAppKey.get();
		if (TextUtils.isEmpty(ret))
		{
			try
			{
				PackageManager pkgManager = ctx.getPackageManager();
				ApplicationInfo ai = pkgManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
				ret = ai.metaData != null ? ai.metaData.getString("com.briridor.virtuososdk.client.pckg") : null;

				cachedAppKey.compareAndSet("", ret);
			}
			catch (PackageManager.NameNotFoundException e)
			{
				if (CnCLogger.Log.shouldLog(CnCLogLevel.VERBOSE))
				{
					CnCLogger.Log.log(CnCLogLevel.VERBOSE, "This exception was handled gracefully.  It is logged here for tracking purposes.", e);
				}
			}
		}
		return ret;
	}

	/**
	 * The authority of the SDK's content provider: the client application key.
	 */
	public static String getAuthority(Context ctx)
	{
		return getApplicationKey(ctx);
	}

	public static Context getApplicationContext()
	{
		return applicationContext;
	}

	/**
	 * Load a class used by the system using the client's classloader instead of what Class.forName uses.
	 *
	 * If the class cannot be loaded with the passed name then the code will attempt to load using package info.
	 *
	 * @param ctx   client application context
	 * @param className the name of the class to load
	 * @return  the Class loaded
	 * @throws ClassNotFoundException
	 */
	public static Class<?> loadClassByName (Context ctx, String className) throws ClassNotFoundException
	{
		final String packageName = ctx.getPackageName();

		try
		{
			if (className.startsWith ("."))
			{
				className = packageName + className;
				return Class.forName(className, false, ctx.getClassLoader());
			}
		}
		catch (ClassNotFoundException ignored)
		{
		}

		try
		{
			if (CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG))
			{
				CnCLogger.Log.log(CnCLogLevel.DEBUG, "Do not need packaged name FQN: " + className);
			}

			return Class.forName(className, false, ctx.getClassLoader());

		}
		catch (ClassNotFoundException e2)
		{
		}

		try
		{
			if (!className.startsWith(packageName))
			{
				className = packageName + "/" + className;
				if (CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG))
				{
					CnCLogger.Log.log(CnCLogLevel.DEBUG, "" + className);
				}
				return Class.forName(className, false, ctx.getClassLoader());
			}
		}
		catch (ClassNotFoundException ignored)
		{
		}

		return Class.forName(className, false, ctx.getClassLoader());
	}

	/**
	 * Extract the Class that extends VirtuosoServiceStarter from the application manifest
	 *
	 * @param ctx
	 * @return - the private class (can be null)
	 */
	@SuppressWarnings("unchecked")
	public static Class<? extends VirtuosoServiceStarter> findServiceStarterClass (Context ctx)
	{
		if (loadedServiceStarterClass.get() == null)
		{
			final PackageManager pm = ctx.getPackageManager();

			String me = null;
			PackageInfo packageInfo;
			ActivityInfo [] receivers = new ActivityInfo[0];
			try
			{
				packageInfo = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_RECEIVERS);
				me = packageInfo.packageName;
				if (CnCLogger.Log.shouldLog(CnCLogLevel.INFO ))
				{
					CnCLogger.Log.log(CnCLogLevel.INFO, "Package name: " + me);
					CnCLogger.Log.log(CnCLogLevel.INFO, "Context Package name: " + ctx.getPackageName());
				}
				receivers = packageInfo.receivers;
			}
			catch (final PackageManager.NameNotFoundException e)
			{
				CnCLogger.Log.log(CnCLogLevel.ERROR, "cannot find own package", e);
			}

			// apps without declared receivers report null here
			if (receivers == null)
			{
				receivers = new ActivityInfo[0];
			}

			Class<?> providerClass = null;
			boolean found = false;
			for (final ActivityInfo info : receivers)
			{
				try
				{
					providerClass = loadClassByName (ctx, info.name);

					if (CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG))
					{
						CnCLogger.Log.log(CnCLogLevel.DEBUG, "checking %s ", info.name);
					}

					if (providerClass != null && VirtuosoServiceStarter.class.isAssignableFrom(providerClass))
					{
						if (CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG))
						{
							CnCLogger.Log.log(CnCLogLevel.DEBUG, "Found ServiceStarter for %s handled ", info.name);
						}
						found = true;
						break;
					}
				}
				catch (ClassNotFoundException ignored)
				{
					if (CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG))
					{
						CnCLogger.Log.log(CnCLogLevel.DEBUG, "ClassNotFoundException for %s handled ", info.name);
					}
				}
				catch (NoClassDefFoundError e)
				{
					if (CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG))
					{
						CnCLogger.Log.log(CnCLogLevel.DEBUG, "NoClassDefFoundError for %s handled ", info.name);
					}
				}
			}

			if (!found)
			{
				CnCLogger.Log.log(CnCLogLevel.ERROR, "ServiceStarter Not Found");
				providerClass = null;
			}

			loadedServiceStarterClass.compareAndSet(null, (Class<? extends VirtuosoServiceStarter>) providerClass);
		}

		return loadedServiceStarterClass.get();
	}


	/** The cached service starter class, loaded via reflection */
	public static final AtomicReference<Class<? extends VirtuosoServiceStarter>> loadedServiceStarterClass = new AtomicReference<Class<? extends VirtuosoServiceStarter>>(null);
	/**
	 * Returns an instance of the class that will manage the background processing.
	 * <p>The class name is read from the application meta-data and the class is loaded by reflection.
	 * If no implementation can be found or created then null will be returned.
	 *
	 * @param ctx - the context possessed by the calling object
	 * @return - the instantiated background processing manager (NULL if could not load)
	 */
	public static IBackgroundProcessingManager getBackgroundProcessingManager(Context ctx)
	{
		Class<? extends IBackgroundProcessingManager> loader = null;
		String domain;
		if (backgroundLookupFailed.get())
		{
			loader = loadedBackgroundManagerClass.get();
		}
		else
		{
			//if not cached we will have to extract from the PackageManager.
			domain = cachedBackgroundKeyValue.get();
			if (TextUtils.isEmpty(domain))
			{
				try
				{
					PackageManager pkgManager = ctx.getPackageManager();
					ApplicationInfo ai = pkgManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
					domain = ai.metaData != null ? ai.metaData.getString(backgroundManagerKey) : null;
					cachedBackgroundKeyValue.compareAndSet("", domain);
				}
				catch (PackageManager.NameNotFoundException e)
				{
					if (CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG))
					{
						CnCLogger.Log.log(CnCLogLevel.DEBUG, "getBackgroundProcessingManager exception was handled gracefully.  It is logged here for tracking purposes.", e);
					}
					backgroundLookupFailed.compareAndSet(false, true);
				}
			}

			if (!TextUtils.isEmpty(domain))
			{
				try
				{
					loader = loadClassByName (ctx, domain).asSubclass(IBackgroundProcessingManager.class);
					loadedBackgroundManagerClass.compareAndSet(null, loader);
				}

				catch (Exception e)
				{
					if (CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG))
					{
						CnCLogger.Log.log(CnCLogLevel.DEBUG, "getBackgroundProcessingManager exception was handled gracefully and is reported for tracking.", e);
					}
				}

				backgroundLookupFailed.compareAndSet(false, true);
			}
		}


		IBackgroundProcessingManager manager = null;
		if (loader != null)
		{
			try
			{
				manager = loader.newInstance();
			}
			catch (Exception e)
			{
				if (CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG))
				{
					CnCLogger.Log.log(CnCLogLevel.DEBUG, "getBackgroundProcessing exception was handled. Logged here for tracking purposes.", e);
				}
			}
		}

		return manager;
	}
	
	/**
	 * Reads whether the backplane is disabled in the application manifest meta-data.
	 *
	 * @param ctx - context
	 * @return true if the backplane is disabled
	 */
	public static boolean isBackplaneDisabled(Context ctx)
	{
		boolean disabled = false;

		try
		{
			PackageManager pkgManager = ctx.getPackageManager();
			ApplicationInfo ai = pkgManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			disabled = ai.metaData != null && ai.metaData.getBoolean("com.briridor.virtuososdk.backplane.disabled");
		}
		catch (PackageManager.NameNotFoundException e)
		{
			CnCLogger.Log.log(CnCLogLevel.ERROR, "issue getting Feature", e);
		}
		return disabled;
	}

	/**
	 * fetches the current network type
	 * @return "cellular" or "wifi"
	 */
	public static String getNetworkType()
	{
		return AppUtils.isOnMobileNetwork(applicationContext) ? "cellular" : "wifi";
	}

	/**
	 * Cache Settings access.  This provides the main configuration point of interaction
	 * for the SDK.
	 *
	 * @return the settings helper object to use to interact with the SDK settings
	 * as configured.
	 */
	public static CacheConfig getSettingsHelper()
	{
		if (settingsHelper == null)
		{
            synchronized (looperThread)
			{
                if (settingsHelper == null)
               		settingsHelper = new CacheConfig();
            }
		}

		return settingsHelper;
	}

	//----------------------------------------------------------------------------- Static Methods
	/**
	 * retrieve the di component
	 * @return di component
	 */
	public static DiComponent getDiComponent() {
		if (diComponent == null) {
			synchronized (looperThread) {
				if (diComponent == null) {
					if (applicationContext != null) {
						final AndroidModule androidModule = new AndroidModule(applicationContext);
						diComponent = new DiComponentImpl(androidModule, null);
					}
					else
					{
						CnCLogger.Log.log(CnCLogLevel.ERROR, "Cannot construct DI Component as applicationContext is not available");
					}
				}
			}

		}

		return diComponent;
	}

    /**
     * return a common socketfactory instance, builds the first time only
     * @return common socketfactory instance
     */
    public static SSLSocketFactory getSocketFactory() {
        if (socketFactory == null) {
            initSocketFactory();
        }
        return socketFactory;
    }

    /** a common x509 trustmanager instance */
    public static X509TrustManager trustManager = null;

    /** a common socketfactory instance */
    public static SSLSocketFactory socketFactory = null;

    /**
     * Get the TrustManager bound by CommonUtil.
     *
     * @return
     */
    public static X509TrustManager getTrustManager() {
        if (socketFactory == null) {
            initSocketFactory();
        }
        return trustManager;
    }

    // initialise socket/trust managers from the keystore contents
    public static synchronized void initSocketFactory()
    {
        SocketFactory factory = null;
        Context ctx = null;
        String filesDir = null;
        String rootKeysPath = null;

        try
        {
            ctx =  getSettingsHelper().context;
            filesDir = getSettingsHelper().dir;
            try
            {
                rootKeysPath = getSettingsHelper().configRegistry.get("root_keystore_dir_path");
            }
            catch(Exception e1)
            {
                CnCLogger.Log.log(CnCLogLevel.WARN, "Could not retrieve root security path for SSL");
            }

            final KeyStoreHolder store = new KeyStoreHolder(rootKeysPath, filesDir);
            TrustManagerFactory tmFactory = store.getTrustManagerFactory();
            TrustManager[] trustManagers = tmFactory.getTrustManagers();
            if (trustManagers.length > 0)
            {
                for (int i = 0; i < trustManagers.length; ++i)
                {
                    if (trustManagers[i] instanceof X509TrustManager)
                    {
                        trustManager = (X509TrustManager) trustManagers[i];
                        break;
                    }
                }
            }

            KeyStore trustStore = store.trustStore;
            if (trustStore.size() > 0)
            {
                SslContextBuilder builder = new SslContextBuilder(store.clientStore, store.digestAuthority(false), trustStore);
                factory = builder.sslContext.getSocketFactory();
            }
            else
            {
                SSLContext sslContext;
                sslContext = SSLContext.getInstance("");

                KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keyManagerFactory.init(null, null);

                TrustManagerFactory tmf = store.getTrustManagerFactory();
                sslContext.init(keyManagerFactory.getKeyManagers(), tmf.getTrustManagers(), new SecureRandom());
                SSLContext.setDefault(sslContext);

                factory = sslContext.getSocketFactory();
            }

        }
        catch (Exception e)
        {
            CnCLogger.Log.log(CnCLogLevel.ERROR, "problem loading socket factory for common use", e);
            factory = SSLSocketFactory.getDefault();
        }
        socketFactory = (SSLSocketFactory)factory;
    }

	/**
	 * retrieves the value used to determine how many megabytes have been consumed via cellular network
	 * @return
	 */
	public static double getCellQuotaUsed(ConfigRegistry settings)
	{
		String val = settings.get("cell_quota_used");
		double d = 0;
		if(!TextUtils.isEmpty(val))
		{
			d = Double.parseDouble(val);
		}
		return d;
	}


	/**
	 * returns a bundle from a JSON string containing string name value pairs
	 * @param jsonString
	 * @param rootElement
	 * @return Bundle
	 */
	public static Bundle jsonToBundle(String jsonString, String rootElement)
	{
		if (TextUtils.isEmpty(jsonString))
		{
			return null;
		}
		final String JSON_ROOT = "woop";
		String root = rootElement;
		if (TextUtils.isEmpty(rootElement))
		{
			root = JSON_ROOT;
		}
		Bundle ret = null;
		try
		{
			JSONObject parsedJSON = new JSONObject(jsonString);
			JSONArray parsedArray = parsedJSON.getJSONArray(root);
			Bundle parsed = new Bundle();
			for (int i = 0 ; i < parsedArray.length() ; ++i)
			{
				JSONObject obj = parsedArray.getJSONObject(i);
				Iterator<String> iter = obj.keys();
				String key;
				String val;
				while (iter.hasNext())
				{
					key = iter.next();
					val = obj.optString(key);
					if ((val != null) && (val.equalsIgnoreCase("null")))
					{
						val = null;
					}
					parsed.putString(key, val);
				}
			}
			ret = parsed;
		}
		catch (JSONException e)
		{
			CnCLogger.Log.log(CnCLogLevel.ERROR, CommonUtil.class.getName(), "Invalid JSON object for conversion", e);
		}

		return ret;
	}

    /**
     * Posts a runnable to the CommonUtil shared looper, waiting for the
     * looper's handler to be ready if needed.
     *
     * @param run - A runnable to post to the shared looper
     */
    public static void postToLooper(Runnable run)
    {
        LooperThread thread = LooperThread.LooperHolder.instance;
        if (thread.handler == null)
        {
            try
            {
                thread.looperLock.lock();
                thread.start();
                ((CnCReentrantLock.SignalCondition) thread.lockCondition).await();
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            finally
            {
                thread.looperLock.unlock();
            }
        }
        thread.handler.post(run);
    }

	/**
	 * Helper to send broadcasts to the receivers of this application.
	 */
	/** The app's short names for the BroadcastHelper senders. */
	public static final class a
	{
		public static void I(String action, Bundle extras, Class<? extends BroadcastReceiver> ... receivers) { BroadcastHelper.sendBroadcast(action, extras, receivers); }
		public static void Z(String action, Bundle extras, Context contextOverride, Class<? extends BroadcastReceiver> ... receivers) { BroadcastHelper.sendBroadcastWithContext(action, extras, contextOverride, receivers); }
	}

	public static final class BroadcastHelper 
	{
		/**
		 * A cache of component ClassName sets keyed by their associated Intent's filter hashcode values. 
		 */
		public static final ConcurrentHashMap<Integer, Set<ComponentName>> receiverCache = new ConcurrentHashMap<Integer, Set<ComponentName>>();

		/**
		 * Locking object used to ensure thread-safe lookups of component
		 * receivers from the cached synchronized map 
		 */
		public static final Object receiverLock = new Object();
		
		/**
		 * Sends a message from the content box or downloads manager that needs to 
		 * be received only by local broadcast receivers.
		 * 
		 * @param action String intent action to broadcast
		 * @see Intent#setAction(String)
		 */
		public static void sendLocalBroadcast(String action) {
			sendBroadcastInternal(action, null, null, true, null, new Class[]{null});
		}

		/**
		 * Sends a message from the content box or downloads manager.
		 * 
		 * @param action String intent action to broadcast
		 * @param extras Bundle of parameters that can be sent as part of the intent.
		 * @param receivers optional list of receivers to target
		 */
		@SafeVarargs
		public static void sendBroadcast(String action,final Bundle extras,Class<? extends BroadcastReceiver> ... receivers) {
			sendBroadcastInternal(action, extras, null, false, null, receivers);
		}

		/**
		 * Sends a message without extras to the given receivers.
		 */
		@SuppressWarnings("unchecked")
		public static void sendBroadcast(String action, Class<? extends BroadcastReceiver> receiver) {
			sendBroadcastInternal(action, null, null, false, null, receiver);
		}

		/**
		 * Unregisters a receiver registered with the application context.
		 */
		public static void unregisterReceiver(BroadcastReceiver receiver) {
			applicationContext.unregisterReceiver(receiver);
		}

		/**
		 * Unregisters a receiver registered for local broadcasts.
		 */
		public static void unregisterLocalReceiver(BroadcastReceiver receiver) {
			LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(receiver);
		}

		/**
		 * Sends a broadcast with the passed parameters and optional receivers specified by class
		 *
		 * @param action String intent action to broadcast
		 * @param contextOverride context to use in send operations
		 * @param extras Bundle of parameters that can be sent as part of the intent.
		 * @param receivers optional list of receivers to target
		 */
		@SafeVarargs
		public static void sendBroadcastWithContext(String action, Bundle extras, Context contextOverride, Class<? extends BroadcastReceiver> ... receivers)
		{
			sendBroadcastInternal(action, extras, null, false, contextOverride, receivers);
		}

		/**
		 * Primitive method called by the convenience methods for sending a broadcast.
		 *
		 * @param action String intent action to broadcast
		 * @param extras Bundle of parameters that can be sent as part of the intent.
		 * @param className a String set as the intent type
		 * @param via set to true to send as a local broadcast rather than standard broadcasts
		 * @param contextOverride an overridable context (will use applicationContext if null)
		 * @param receivers optional list of additional receivers to target
		 */
		@SafeVarargs
		public static void sendBroadcastInternal(String action, Bundle extras, String className, boolean via, Context contextOverride, Class<? extends BroadcastReceiver> ... receivers)
		{
			Context ctx = contextOverride;
			if (ctx == null)
			{
				ctx = applicationContext;
			}

			Intent intent = new Intent();
			intent.setAction(action);
			if (extras != null)
			{
				intent.putExtras(extras);
			}
			if (className != null)
			{
				intent.setType(className);
			}

			if (via)
			{
				LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
			}
			else
			{
				if (ctx != null)
				{
					ComponentName component;

					//See if we already have cached a set of ComponentNames for qualifying receivers matching this intent 
					final int hashCode = intent.filterHashCode();
					Set<ComponentName> componentList = receiverCache.get(hashCode);
					
					if (componentList == null)
					{
						final String packageName = ctx.getPackageName();
						 
						//No cached entry so we need to populate one.
						synchronized(receiverLock)
						{
							//Prior to grabbing the lock we may be one of many competing Threads
							//waiting to enter this block and do work on the same map key. Thus we must re-check the cache
							if(receiverCache.containsKey(hashCode))
							{
								//If so retrieve the value and carry on
								componentList = receiverCache.get(hashCode);	
							}
							else
							{
								componentList = new HashSet<ComponentName>();
								
								final List<ResolveInfo> broadcastReceiversList = ctx.getPackageManager().queryBroadcastReceivers(intent, 0);

								//Iterates the retrieved list and keeps the registered broadcast receivers
								//who qualify for this intent and belong to this package
								if (broadcastReceiversList != null)
								{
									for (final ResolveInfo res : broadcastReceiversList)
									{
										if (res.activityInfo.applicationInfo.packageName.equals(packageName))
										{
											component = new ComponentName(res.activityInfo.applicationInfo.packageName, res.activityInfo.name);
											componentList.add(component);
										}
									}
								}

								//Store the populated component set to the cache 
								receiverCache.putIfAbsent(hashCode, componentList);
							}
						}
					}
					
					if (receivers != null)
					{
						//The receivers parameters allow developer to stipulate additional receivers outside of standard behaviour.
						for (int i = 0 ; i < receivers.length ; ++i)
						{
							if (receivers[i] != null)
							{
								component = new ComponentName(ctx, receivers[i]);
								componentList.add(component);
							}
						}
					}

					if (componentList.isEmpty())
					{
						if (CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG))
						{
							CnCLogger.Log.log(CnCLogLevel.DEBUG, "Could not send broadcast for action: " + action + " - no receivers found");
						}
						return;
					}

					final String authority = getApplicationKey(ctx);
					if (authority != null)
					{
						intent.putExtra("virtuoso.intent.extra.AUTHORITY", authority);
					}

					for (ComponentName targetName: componentList)
					{
						ctx.sendBroadcast(new Intent(intent).setComponent(targetName));
					}
				}
				else
				{
					CnCLogger.Log.log(CnCLogLevel.WARN, BroadcastHelper.class.getName(), "Could not send broadcast with null context");
				}
			}
		}

	}

    //----------------------------------------------------------------------------- Converters/Util

	/**
	 *
	 * @param dict
	 * @param rootElement
	 * @return the bundle as a json string
	 */
	public static String bundleToJson(Bundle dict, String rootElement)
    {
		final String JSON_ROOT = "woop";
		String root = rootElement;
		if (TextUtils.isEmpty(rootElement))
		{
			root = JSON_ROOT;
		}
		String ret = null;
		if ((dict != null) && (!dict.isEmpty()))
		{
			Set<String> set = dict.keySet();
			StringBuilder sb = new StringBuilder();
			if (!set.isEmpty())
			{
				sb.append("{");
				sb.append("\"" + root + "\"");
				sb.append(":[");
			}
			boolean first = true;
			String key;
			Object val;
			for (Iterator<String> iter = set.iterator() ; iter.hasNext() ; )
			{
				key = iter.next();
				if (!first)
				{
					sb.append(",");
				}
				sb.append("{");
				sb.append("\"");
				sb.append(key);
				sb.append("\":");

				val = dict.get(key);
				sb.append("\"");
				sb.append(val != null ? val.toString() : null);
				sb.append("\"");

				sb.append("}");

				first = false;
			}
			if (sb.length() > 0)
			{
				sb.append("]}");
			}
			ret = sb.toString();
		}
		return ret;
	}

	/**
	 * Validates the license stored in the backplane settings against its signature, the SDK version,
	 * the synced clock and the first download time.
	 */
	public static final class LicenseValidator 
	{
		public final IInternalBackplaneSettings backplaneSettings;
		public final ConfigRegistry licenseSettings;
		public final ClockSync licenseClock;

		public LicenseValidator()
		{
			final CacheConfig helper = CommonUtil.getSettingsHelper();
			backplaneSettings = helper.backplaneSettings;
			licenseSettings = helper.configRegistry;

			ClockSync clock = ClockSync.getInstance();
			clock.reload();

			licenseClock = clock;

		}

		
		/**
		 * Perform license validation using the license stored on the backplane
		 * along with the latest time sync information.
		 *  
		 * @return - the ValidationResult containing the result of the validation process.
		 */
		public ValidationResult validate()
		{
			final ValidationResult result = new ValidationResult();

			//here we extract the values for the license
			String license = backplaneSettings.getLicenseKey();
			String sig = backplaneSettings.getLicenseSignature();

			if (TextUtils.isEmpty(license) || TextUtils.isEmpty(sig))
			{
				result.setResultCode(4);
				return result;
			}

			//here we will do some validation
			String deviceID = backplaneSettings.getDeviceId();
			String appID = backplaneSettings.getAccountName();

			if ((deviceID == null) || (appID == null))
			{
				result.setResultCode(3);
				return result;
			}

			String toDigest= license + deviceID;
			String authToken = "";
			try
			{
				toDigest = Base64.encodeToString(toDigest.getBytes(), Base64.NO_WRAP);

				authToken = hmacSha256Hex(appID, toDigest);
				if (!authToken.equals(sig))
				{
					result.setResultCode(1);
					return result;
				}
			}
			catch (Exception ex)
			{
				CnCLogger.Log.log(CnCLogLevel.ERROR, "Caught " + ex.getClass().getSimpleName() + " during license validation");
				result.setResultCode(2);
				return result;
			}

			long exp_date = 0;
			long exp_days = 0;
			String maxSDK = "0.0";

			String str = new String(Base64.decode(license, Base64.NO_WRAP));
			JSONObject obj;

			try
			{
				//parse out the JSON contents
				obj = new JSONObject(str);
				maxSDK = obj.getString("max_sdk");
				exp_date = obj.getLong("expire_date");
				exp_days = obj.getLong("expire_days");
				
				//was a valid max sdk key defined on the backplane
				if (!maxSDK.equals("0.0"))
				{
					// get the current sdk version
					String[] currentSDKArray = SdkVersion.VERSION.split("\\.");

					// get the max sdk value from the license
					String[] maxSDKArray = maxSDK.split("\\.");

					// check if lengths defined
					if ((maxSDKArray.length >= 1) && (currentSDKArray.length >= 1))
					{
						if (CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG))
						{
							CnCLogger.Log.log(CnCLogLevel.DEBUG, "Has Major. allowed: " + maxSDKArray[0] + " current " + currentSDKArray[0]);
						}
						if (maxSDKArray[0].compareTo(currentSDKArray[0]) < 0)
						{
							if (CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG))
							{
								CnCLogger.Log.log(CnCLogLevel.DEBUG, "Allowed Major is Less");
							}
						}
						else if (CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG))
						{
							CnCLogger.Log.log(CnCLogLevel.DEBUG, "Allowed Major OK");
						}
					}
					if ((maxSDKArray.length >= 2) && (currentSDKArray.length >= 2))
					{
						if (CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG))
						{
							CnCLogger.Log.log(CnCLogLevel.DEBUG, "Has Minor. allowed: " + maxSDKArray[1] + " current " + currentSDKArray[1]);
						}
						if (maxSDKArray[1].compareTo(currentSDKArray[1]) < 0)
						{
							if (CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG))
							{
								CnCLogger.Log.log(CnCLogLevel.DEBUG, "Allowed Minor is Less");
							}
						}
						else if (CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG))
						{
							CnCLogger.Log.log(CnCLogLevel.DEBUG, "Allowed Minor OK");
						}
					}
					// check if comparison is possible - do we have lengths to check
					if (((maxSDKArray.length >= 1) && (currentSDKArray.length >= 1) &&
							(maxSDKArray[0].compareTo(currentSDKArray[0]) < 0)) || 
							((maxSDKArray.length >= 2) && (currentSDKArray.length >= 2) &&
									(maxSDKArray[1].compareTo(currentSDKArray[1]) < 0)))
					{
						CnCLogger.Log.log(CnCLogLevel.ERROR, "License sdk version failed " + maxSDK + " < " + SdkVersion.VERSION);
						result.setResultCode(6);
						return result;
					}
				}
				
				licenseClock.reload();
				if (!licenseClock.hasValidTime())
				{
					result.setResultCode(10);
					return result;
				}

				//get the latest time
				licenseClock.reload();
				long currentServerTime = licenseClock.getCurrentTimeSeconds();
				
				if (exp_date > 0)
				{
					if (currentServerTime > exp_date)
					{
						result.setResultCode(7);
						return result;
					}
				}
				
				if (exp_days > 0)
				{
					//take the exp_days period backwards from the current time
					long diff = currentServerTime;
					diff -= (exp_days * 86400L);
					
					long firstTestTime = diff;
					
					//test to see if valid -1 implies invalid
					long firstTestDownloadTime = parseIdsTimestamp();
					if (firstTestDownloadTime < 0)
					{
						result.setResultCode(9);
						return result;
					}

					if (firstTestTime > firstTestDownloadTime)
					{
						result.setResultCode(8);
						return result;
					}
				}
			}
			catch (JSONException e)
			{
				result.setResultCode(5);
				return result;
			}

			result.setResultCode(0);
			return result;
		}

		/**
		 * Extract the timestamp of our first download information.  
		 * The stored ids value holds the timestamp and a checksum of it, separated by a colon;
		 * the checksum must match for the timestamp to be used.
		 * 
		 * @return the timestamp in seconds since 1970, -1 if missing or invalid
		 */
		public final long parseIdsTimestamp()
		{
			//here we extract the values for the ids
			String ids = licenseSettings.get("ids");
			
			long val = -1;
			if (TextUtils.isEmpty(ids))
			{
				return val;
			}

			String [] idsArray = ids.split(":");
			if (idsArray.length != 2)
			{
				return val;
			}
			
			//Get the checksum value to validate 
			String checkSumRaw = idsArray[0] + "SALT_PLACEHOLDER" + idsArray[0];
			String checkSum = "";
			try
			{
				MessageDigest md = MessageDigest.getInstance("SHA-256");
				md.reset();
				BigInteger bi = new BigInteger(1, md.digest(checkSumRaw.getBytes()));
				checkSum =  bi.toString(16);
			}
			catch (NoSuchAlgorithmException ex)
			{
				CnCLogger.Log.log(CnCLogLevel.ERROR, "Caught NoSuchAlgorithmException during ids validation");
			}
			
			if (idsArray[1].equals(checkSum))
			{
				//we are viable so now we can get the first download time
				try
				{
					val = Long.parseLong(idsArray[0]);
				}
				catch (NumberFormatException e)
				{
					CnCLogger.Log.log(CnCLogLevel.ERROR, "Caught NumberFormatException whilst retrieving ids");
				}
			}
			
			return val;
		}

	}

	/**
	 * The object used to contain a result from the verification of a license
	 * 
	 *
	 */
	public static final class ValidationResult 
	{
		public int resultCode = -1;
		public final LicenseStatus resultDetails = new LicenseStatus();

		public ValidationResult ()
		{
			resultDetails.failureReason = resultCode;
		}
		
		/**
		 * Set the result code on this result and its details.
		 * 
		 * @param code - the return code
		 * 
		 * @return this validation result object
		 */
		public ValidationResult setResultCode(int code)
		{
			resultCode = code;
			resultDetails.failureReason = resultCode;
			return this;
		}
		
	}

	/** 
	 * A class to extend Level to add additional levels suitable for this package.   
	 * 
	 */
	public final static class CnCLogLevel extends Level
	{
		/**
		 * VERBOSE logging level
		 */
		public static final CnCLogLevel VERBOSE = new CnCLogLevel("VERBOSE", Level.FINEST.intValue(), android.util.Log.VERBOSE);
		
		/**
		 * DEBUG logging level
		 */
		public static final CnCLogLevel DEBUG = new CnCLogLevel("DEBUG", Level.CONFIG.intValue(), android.util.Log.DEBUG);
		
		/**
		 * INFO logging level
		 */
		public static final CnCLogLevel INFO = new CnCLogLevel("INFO", Level.INFO.intValue(), android.util.Log.INFO);
		
		/**
		 * WARNING logging level
		 */
		public static final CnCLogLevel WARN = new CnCLogLevel("WARN", Level.WARNING.intValue(), android.util.Log.WARN);
		
		/**
		 * ERROR logging level
		 */
		public static final CnCLogLevel ERROR = new CnCLogLevel("ERROR", Level.SEVERE.intValue(), android.util.Log.ERROR);
		
		/**
		 * ASSERT logging level
		 */
		public static final CnCLogLevel ASSERT = new CnCLogLevel("ASSERT", Level.SEVERE.intValue() + 100, android.util.Log.ASSERT);

		/**
		 * Value just below int max to ensure it always gets written  
		 */
		public static final CnCLogLevel ALWAYS = new CnCLogLevel("ALWAYS", 2147483646, 0);
		
		/**
		 * OFF logging level (no output)
		 */
		public static final CnCLogLevel OFF = new CnCLogLevel("OFF", Level.OFF.intValue(), 0);

		/**
		 * Short and alternate names some callers use for the levels above.
		 */
		public static final CnCLogLevel D = DEBUG;
		public static final CnCLogLevel L = INFO;
		public static final CnCLogLevel F = VERBOSE;
		public static final CnCLogLevel LOG = DEBUG;
		public static final CnCLogLevel FINE = VERBOSE;
		public static final CnCLogLevel TRACE = VERBOSE;
		public static final CnCLogLevel WARNING = WARN;
		public static final CnCLogLevel ALERT = ERROR;
		public static final CnCLogLevel a = WARN;
		public static final CnCLogLevel b = ERROR;
		
		public transient int rank = 0;

		public CnCLogLevel(String name, int value, int rank)
		{
			super(name, value);

			this.rank = rank;
		}

		/**
		 * Return the log level specified by the input logLevel parameter.
		 *
		 * @param level the log level to return
		 * @return the specified log level
		 */
		public final static CnCLogLevel fromValue(int level)
		{
			if(level <= VERBOSE.intValue())
				return VERBOSE;
			if(level <= DEBUG.intValue())
				return DEBUG;
			if(level <= INFO.intValue())
				return INFO;
			if(level <= WARN.intValue())
				return WARN;
			if(level <= ERROR.intValue())
				return ERROR;
			if(level <= ASSERT.intValue())
				return ASSERT;
			if (level == OFF.intValue())
				return OFF;
			return ALWAYS;
		}
	}

	/**
	 * This class represents the shared worker thread running a looper; work is posted via its handler.
	 */
	public static class LooperThread extends Thread
	{
		public final AtomicBoolean started = new AtomicBoolean(false);

		public Handler handler;

		public static final int defaultPriority = android.os.Process.THREAD_PRIORITY_DEFAULT;

		/**
		 * Holds the shared looper thread instance.
		 */
		public static class LooperHolder {
			public static final LooperThread instance = new LooperThread(null);
		}

		public CnCReentrantLock looperLock;
		public CnCReentrantLock.LockCondition lockCondition;

		/**
		 * Creates a new background looper thread.
		 */
		public LooperThread(CommonUtilExtension unused)
		{
			looperLock = new CnCReentrantLock();
			lockCondition = looperLock.newCondition(new LooperLockCondition(this));
		}

		/**
		 * @see java.lang.Thread#run()
		 */
		@Override
		public void run()
		{
			try
			{
				Looper.prepare();
				try
				{
					looperLock.lock();
					handler = new Handler();
				}
				finally
				{
					((CnCReentrantLock.SignalCondition) lockCondition).condition.signalAll();
					looperLock.unlock();
				}

				Looper.loop();
			} catch (Throwable e) {
				CnCLogger.Log.log(CnCLogLevel.ERROR, "Looper died", e);
			}

			if( CnCLogger.Log.shouldLog(CnCLogLevel.VERBOSE) )
			{
				CnCLogger.Log.log(CnCLogLevel.VERBOSE, "Looper finished");
			}
		}

		@Override
		public synchronized void start()
		{
			if(started.compareAndSet(false, true))
			{
				super.start();
			}
		}
	}

	// ------------------------------- Names app code calls these members by

	public static CacheConfig d()
	{
		return getSettingsHelper();
	}

	/** VirtuosoSegmentedFile's names for the settings helper (its settings and registry). */
	public static CacheConfig getInstance()
	{
		return getSettingsHelper();
	}

	public static CacheConfig getComponents()
	{
		return getSettingsHelper();
	}

	public static String c()
	{
		return getNetworkType();
	}

	public static SSLSocketFactory g()
	{
		return getSocketFactory();
	}

	public static X509TrustManager h()
	{
		return getTrustManager();
	}

	public static int C(HttpURLConnection con)
	{
		return getAuthErrorCode(con);
	}

	public static int checkCustomServerErrors(HttpURLConnection con)
	{
		return getAuthErrorCode(con);
	}

	/**
	 * The older SDK log calls: errors (level 1) are always written, debug (level 3) when the SDK's
	 * tag allows it, as CnCLogger decides.
	 */
	public static final class Log
	{
		public static int iLogLevel = android.util.Log.isLoggable(CnCLogger.TAG, android.util.Log.DEBUG) ? 3 : 1;

		public static void d(String tag, String msg, Throwable t)
		{
			android.util.Log.d(tag, msg, t);
		}

		public static void e(String tag, String msg, Throwable t)
		{
			android.util.Log.e(tag, msg, t);
		}
	}

	/** The manifest parsers' connection to a manifest URL. */
	public static final class Parser
	{
		public static HttpURLConnection getConnection(java.net.URL url) throws java.io.IOException
		{
			return app.util2.AppUtils.openHttpConnection(url);
		}
	}

	/** The app's short name for isBackplaneDisabled. */
	public static boolean b(Context ctx)
	{
		return isBackplaneDisabled(ctx);
	}

	/** The device's own id (kept by AppUtils.getOrCreateDeviceUuid). */
	public static final class DeviceUidUtils
	{
		public static String getOrSetUid(Context ctx)
		{
			return app.util2.AppUtils.getOrCreateDeviceUuid(ctx);
		}
	}

	public static boolean getBackplaneIsDisabledInManifest(Context ctx)
	{
		return isBackplaneDisabled(ctx);
	}

	public static void post(Runnable run)
	{
		postToLooper(run);
	}

	public static SSLSocketFactory getSharedSSLSocketFactory()
	{
		return getSocketFactory();
	}

	public static X509TrustManager getSharedX509TrustManager()
	{
		return getTrustManager();
	}

	public static String encodeHmacSHA256(String secret, String data) throws NoSuchAlgorithmException, UnsupportedEncodingException, InvalidKeyException
	{
		return hmacSha256Hex(secret, data);
	}

	public static String D(String secret, String data) throws NoSuchAlgorithmException, UnsupportedEncodingException, InvalidKeyException
	{
		return hmacSha256Hex(secret, data);
	}

	/** TLS 1.2 is on by default from Lollipop (API 21, the app's minimum), so the builder is returned as it is. */
	public static okhttp3.OkHttpClient.Builder enableTls12OnPreLollipop(okhttp3.OkHttpClient.Builder builder)
	{
		return builder;
	}

	public static double m(double bytes)
	{
		return bytesToMegabytes(bytes);
	}

	public static long l(long megabytes)
	{
		return megabytesToBytes(megabytes);
	}

	public static String Z(Bundle dict, String rootElement)
	{
		return bundleToJson(dict, rootElement);
	}

	public static double I(ConfigRegistry settings, ISettings s)
	{
		return availableCellularBytes(settings, s);
	}

	/** the URL of the local HTTP proxy service, null while it is not bound */
	public static String f_3 = null;

	public static final class DoubleCompare
	{
		public static final double EPSILON = 0.00001;

		public static boolean equals(double a, double b)
		{
			return a == b || Math.abs(a - b) < EPSILON;
		}

		public static boolean lessThan(double a, double b)
		{
			return a < b && !equals(a, b);
		}
	}

	/**
	 * The downloader's network checks and logs.
	 */
	public static final class NetworkHelpers
	{
		/** Whether the active network is connected and, when cellular is required, a mobile one (guess). */
		public static boolean networkStatusOK(Context ctx, boolean requireCell)
		{
			android.net.ConnectivityManager cm = (android.net.ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
			android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
			return info != null && info.isConnected() && (!requireCell || info.getType() == android.net.ConnectivityManager.TYPE_MOBILE);
		}

		public static void dump(Object network)
		{
			CnCLogger.Log.d("network: " + network);
		}

		public static void logNetwork(Context ctx)
		{
			android.net.ConnectivityManager cm = (android.net.ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
			dump(cm == null ? null : cm.getActiveNetworkInfo());
		}
	}

	/**
	 * The download root: the base destination path the registry resolves from the settings.
	 */
	public static final class Directory
	{
		public static String getRoot(Context ctx)
		{
			CacheConfig config = getSettingsHelper();
			return config.configRegistry.getPreference(ctx, config.settings);
		}

		/** The media folder under the settings' storage path; empty when it does not exist. */
		public static String getMediaRoot(Context ctx)
		{
			CacheConfig config = getSettingsHelper();
			return StoragePaths.getMediaPath(ctx, config.settings.getSettingsPath(), config.settings.isRoamingAllowed());
		}

		public static boolean createRoot(Context ctx)
		{
			CacheConfig config = getSettingsHelper();
			return StoragePaths.ensureRootPath(ctx, config.settings.getSettingsPath(), config.settings.isRoamingAllowed());
		}

		public static boolean createMediaRoot(Context ctx)
		{
			CacheConfig config = getSettingsHelper();
			File media = StoragePaths.buildStoragePath(ctx, config.settings.getSettingsPath(), config.settings.isRoamingAllowed(), "virtuoso/media/");
			return media != null && (media.exists() || StoragePaths.mkdirs(media));
		}
	}

	/**
	 * Download completion codes in logs: no name table is in the tree, so the code is logged.
	 */
	public static final class FileDownloadCompletion
	{
		public static String FriendlyReason(int reason)
		{
			return "completion " + reason;
		}
	}

	/**
	 * The completion code for a custom server error (checkCustomServerErrors): the error code
	 * itself, 7 for an authorization error (guess: no other mapping is in the tree).
	 */
	public static int getFileDownloadCompletionForCustomError(int error)
	{
		return error;
	}

	public static final class FileHelpers
	{
		/** @return the length of the file, 0 if it does not exist */
		public static long getFileSize(File f)
		{
			return (f != null && f.exists()) ? f.length() : 0;
		}
	}

	// ------------------------------- Conversion methods

	/**
	 * converts a value in bytes to megabytes.  Negative values are returned as -1,
	 * except -1000 which is kept as -1000.
	 * @param bytes
	 * @return
	 */
	public static double bytesToMegabytes(double bytes)
	{
		double bandwidth = 0;
		if (bytes < 0)
		{
			if ((int)bytes == -1000)
			{
				bandwidth = -1000;
			}
			else
			{
				bandwidth = -1;
			}
		}
		else
		{
			double bytesPerKb = 1024;
			double bytesPerMb = ( bytesPerKb * bytesPerKb );
			bandwidth  = ( bytes / bytesPerMb );
		}
		return bandwidth;
	}
	
	/**
	 * converts a value in megabytes to bytes
	 * @param megabytes
	 * @return
	 */
	public static long megabytesToBytes(long megabytes)
	{
		long bytes = 0;
		if (megabytes < 0)
		{
			bytes = -1;
		}
		else
		{
			long bytesPerKb = 1024;
			long bytesPerMb = ( bytesPerKb * bytesPerKb );
			bytes = megabytes * bytesPerMb;
		}
		return bytes;
	}
	
	/*
	 * Returns the segment size value for the asset type
	 */
	public static int getSegmentSize(int assetType)
	{
		int ret;
		switch (assetType)
		{
		case 7:
			ret = 27;
			break;
		default :
			ret = 14;
			break;
		}
		return ret;
	}
}
