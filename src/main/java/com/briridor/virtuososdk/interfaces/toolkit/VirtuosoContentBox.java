/*
 * Sets up the SDK's client side and relays what the download service reports back to the app's
 * registered listeners. The constructor pulls its collaborators from the dependency component and
 * reads manifest meta-data flags. Once the config registry loads, it merges those flags with the
 * stored ones. It also broadcasts one service start per process and schedules a delayed one-time
 * launch event. Broadcasts then pass from ClientMessageReceiver through the shared messageHandler
 * into ClientMessageReceivedHandler, which picks a callback by action and calls each observer list
 * under its own lock. The static fields appContext, httpServiceEnabled, engineStatus and
 * serviceStarted are shared by every instance, and the static engine-service methods depend on a
 * constructor having set them.
 */
package com.briridor.virtuososdk.interfaces.toolkit;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;

import com.ralrevex.orionandroid.R;
import com.briridor.virtuososdk.client.IAsset;
import com.briridor.virtuososdk.client.IIdentifier;
import com.briridor.virtuososdk.client.Observers.IBackplaneObserver;
import com.briridor.virtuososdk.client.Observers.IEngineObserver;
import com.briridor.virtuososdk.client.Observers.IQueueObserver;
import com.briridor.virtuososdk.client.Observers.ISubscriptionObserver;
import com.briridor.virtuososdk.internal.interfaces.IEngVEvent;
import com.briridor.virtuososdk.service.BroadcastReceiverMessageHandler;
import com.briridor.virtuososdk.service.VirtuosoService;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.CommonUtil.CnCLogLevel;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import app.download3.BackplaneImpl;
import app.download3.ProxyServiceConnector;
import app.download3.ModelFactory;

import content.ClientComponent;
import app.download.api.ConfigRegistry;
import app.download.api.DownloadQueue;
import app.download.api.DownloadSettings;
import app.download.api.VirtuosoAssetManager;

import app.network.CacheSource;
import network.PowerMonitor;

import app.cookie.StorageInfo;

import push.PushRegistrationProvider;

import async.DiComponentImpl;

import analytics.LaunchTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class VirtuosoContentBox {
  /**
   * One handler shared by every ClientMessageReceiver; each receiver hands its intents and async
   * result to it.
   */
  public static final BroadcastReceiverMessageHandler messageHandler = new BroadcastReceiverMessageHandler();

  /**
   * Written by the constructor and read by the static methods and inner classes, so an instance
   * must be built before any of them is used.
   */
  public static Context appContext;

  public BackplaneImpl sdkManager;

  /**
   * Static default is false, so startEngineService does nothing until a constructor has read the
   * meta-data, where the value defaults to true when the key is absent.
   */
  public static boolean httpServiceEnabled;

  public ConfigRegistry settings;

  public DownloadSettings config;

  public StorageInfo contentStorage;

  public VirtuosoAssetManager assetQueue;

  public static ProxyServiceConnector engineBinder;
  public CacheSource engineClient;

  public PushRegistrationProvider backplaneConnector;

  /**
   * Holds -1 until the first ENGINE_STATUS_UPDATE broadcast carries an "engineStatus" extra.
   */
  public static int engineStatus = -1;

  public ClientMessageReceivedHandler messageReceivedHandler;
  public VirtuosoQueueContentObserver queueObserver;
  public ClientComponent clientComponent;

  public String authority;

  /**
   * Filled in once the registry loads and again on DESTINATION_PATH_CHANGED; until then it is
   * null.
   */
  public String destinationPath;

  /**
   * Makes the start broadcast happen once per process. SEVICE_STARTUP_FAILED resets it, so the
   * next construction broadcasts again.
   */
  public static boolean serviceStarted = false;

  public VirtuosoContentBox(Context context) {
    context.getString(R.string.release_full_version);
    context.getString(R.string.release_build_date);

    CommonUtil.applicationContext = appContext = context.getApplicationContext();
    DiComponentImpl component = (DiComponentImpl) CommonUtil.getDiComponent();
    authority = component.authorityProvider.get();
    settings = component.storeProvider.get();
    sdkManager = new BackplaneImpl(component.contextProvider.get(), component.authorityProvider.get(), component.settingsProvider.get());
    clientComponent = component.clientComponentProvider.get();
    config = component.downloaderProvider.get();
    contentStorage = component.contentStorage();
    assetQueue = component.getQueues();
    backplaneConnector = component.backplaneConnectorProvider.get();
    engineClient = component.engineClientProvider.get();

    // flag 1: queue blocks on error, flag 2: backplane disabled
    int startupFeatureFlags = 0;
    // Any exception while reading the meta-data is rethrown as a RuntimeException, so construction
    // fails. This includes a NullPointerException when the application has no meta-data bundle.
    try {
      final ApplicationInfo applicationInfo = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
      final Bundle pluginData = applicationInfo.metaData;

      httpServiceEnabled = pluginData.getBoolean("com.briridor.virtuososdk.clienthttpservice.enabled", true);
      if (pluginData.getBoolean("com.briridor.virtuososdk.queue.blockonerror.enabled"))
        startupFeatureFlags |= 1;
      if (pluginData.getBoolean("com.briridor.virtuososdk.backplane.disabled"))
        startupFeatureFlags |= 2;
    } catch (Exception e) {
      throw new RuntimeException("cannot retrieve authority", e);
    }

    // Checked only after the meta-data read, so a meta-data failure is reported before an empty
    // authority is.
    if (TextUtils.isEmpty(authority))
      throw new RuntimeException("cannot retrieve authority. was the metadata for com.briridor.virtuososdk.client.pckg specified in the manifest under application?");

    // Copied into an effectively final local so the anonymous listener can capture it.
    final int startupFeatureFlags2 = startupFeatureFlags;
    settings.addListener(new ConfigRegistry.RegistryListener() {
      @Override
      public void registryLoaded() {
        destinationPath = CommonUtil.StoragePaths.getRootPath(appContext, config.getStorageLocation(), config.isRoamingAllowed());
        String basePath = settings.getPreference(appContext, config);
        if (CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG))
          CnCLogger.Log.log(CnCLogLevel.DEBUG, "Base Destination Path set to " + basePath);

        // Only fills the key when it is empty, so a path stored in an earlier run is kept here.
        // DESTINATION_PATH_CHANGED overwrites it instead.
        if (TextUtils.isEmpty(settings.get("root_keystore_dir_path"))) {
          settings.put("root_keystore_dir_path", destinationPath);
        }

        // With no stored flags (a first run), the startup flags are applied as they stand.
        if (TextUtils.isEmpty(settings.get("sdkfeatureflags"))) {
          applyFeatureFlags(VirtuosoContentBox.this, startupFeatureFlags2);

        } else {
          int prevFlags = 0;
          String prevFlagsStr = settings.get("sdkfeatureflags");
          // A stored value that is not a decimal integer makes parseInt throw
          // NumberFormatException out of registryLoaded.
          if (!TextUtils.isEmpty(prevFlagsStr))
            prevFlags = Integer.parseInt(prevFlagsStr);

          // Nothing is applied when stored and startup flags match. Otherwise stored bits that the
          // manifest no longer sets are dropped, and bit 2 is dropped from both sides when the
          // stored value has bit 4. Example: startup 2, stored 6 removes 2 from each, giving 0 | 4
          // = 4. Example: startup 0, stored 3 removes both bits, giving 0.
          if (prevFlags != startupFeatureFlags2) {
            // flags cleared from the previously stored value
            int flagsToRemove = 0;
            if (((startupFeatureFlags2 & 2) == 0 && (prevFlags & 2) > 0) || ((prevFlags & 2) > 0 && (prevFlags & 4) > 0))
              flagsToRemove |= 2;
            if (((startupFeatureFlags2 & 1) == 0 && (prevFlags & 1) > 0))
              flagsToRemove |= 1;

            // flags cleared from the startup value
            int startupFlagsToRemove = 0;
            if (((startupFeatureFlags2 & 2) > 0 && (prevFlags & 4) > 0))
              startupFlagsToRemove |= 2;

            applyFeatureFlags(VirtuosoContentBox.this, (startupFeatureFlags2 & ~startupFlagsToRemove) | (prevFlags & ~flagsToRemove));
          }
        }
      }
    });

    // Built only for the debug logging below; the start itself goes out as a broadcast to the
    // class that findServiceStarterClass returns.
    ComponentName component2 = new ComponentName(appContext, VirtuosoService.class);
    if (!serviceStarted) {
      serviceStarted = true;

      // create service intent and broadcast to start
      if (CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG)) {
        CnCLogger.Log.log(CnCLogLevel.DEBUG, "Component Logging");
        CnCLogger.Log.log(CnCLogLevel.DEBUG, "Component CN " + component2.getClassName());
        CnCLogger.Log.log(CnCLogLevel.DEBUG, "Component PN " + component2.getPackageName());
        CnCLogger.Log.log(CnCLogLevel.DEBUG, "Component SCN " + component2.getShortClassName());
        CnCLogger.Log.log(CnCLogLevel.DEBUG, "Component FSS " + component2.flattenToShortString());
        CnCLogger.Log.log(CnCLogLevel.DEBUG, "Component FS " + component2.flattenToString());
        CnCLogger.Log.log(CnCLogLevel.DEBUG, "Component SS " + component2.toShortString());
      }

      // The flag is set before the broadcast. If startup fails, the service answers with
      // SEVICE_STARTUP_FAILED and the handler clears the flag.
      CommonUtil.BroadcastHelper.sendBroadcast("virtuoso.intent.action.START_SERVICE", null, CommonUtil.findServiceStarterClass(appContext));
    }
    // Created after the service start is requested; it takes the authority, so its prefix check
    // matches this app's actions.
    messageReceivedHandler = new ClientMessageReceivedHandler(authority);

    queueObserver = new VirtuosoQueueContentObserver();

    CommonUtil.configureCookies(context);

    // Runs on the main looper 15 seconds after construction. The static appLaunchSent flag keeps
    // it to one event per process, however many instances are built.
    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
      @Override
      public void run() {
        Context ctx = context.getApplicationContext();
        if (!LaunchTracker.State.appLaunchSent) {
          // Only send the app launch event once
          IEngVEvent event = ModelFactory.createSimpleEvent("app_launch");
          ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
          ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
          activityManager.getMemoryInfo(memoryInfo);
          // Memory figures are whole MiB from integer division by 1024*1024, e.g. 3221225472 bytes
          // available gives 3072.
          long ram = memoryInfo.availMem / 1048576L;
          long totalRam = memoryInfo.totalMem / 1048576L;
          long diskAvailable = -1;
          long diskTotal = -1;
          // Storage stays -1 when StatFs cannot be built, for example when getExternalFilesDir
          // returns null and getPath throws.
          try {
            StatFs stat = new StatFs(ctx.getExternalFilesDir(null).getPath());
            diskTotal = (stat.getBlockCountLong() * stat.getBlockSizeLong()) / 1048576L;
            diskAvailable = (stat.getAvailableBlocksLong() * stat.getBlockSizeLong()) / 1048576L;
          } catch (Throwable ignored) {
          }
          String appId = ctx.getPackageName();
          // Kept as "unavailable" when the package lookup throws NameNotFoundException.
          String appVersion = "unavailable";
          try {
            PackageInfo pInfo = ctx.getApplicationContext().getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            appVersion = pInfo.versionName;
          } catch (PackageManager.NameNotFoundException ignored) {
          }

          HashMap<String, String> extraData = new HashMap<>();
          extraData.put("device_memory_available", ram + "");
          extraData.put("device_memory_total", totalRam + "");
          extraData.put("device_storage_available", diskAvailable + "");
          extraData.put("device_storage_total", diskTotal + "");

          HashMap<String, String> appData = new HashMap<>();
          appData.put("app_launch_app_id", appId);
          appData.put("app_launch_app_version", appVersion);

          // The cast assumes createSimpleEvent returns a VirtuosoEvent. The device figures go in
          // through setExtraData and the app id and version straight into eventData, before
          // storeEventData persists them.
          VirtuosoEvent vEvent = (VirtuosoEvent) event;
          vEvent.setExtraData(extraData);
          vEvent.eventData.putAll(appData);
          vEvent.storeEventData();

          // Set before checkPlaybackStart, so an exception from that call cannot make a later run
          // send the launch event again.
          LaunchTracker.State.appLaunchSent = true;
          vEvent.checkPlaybackStart(ctx, CommonUtil.getApplicationKey(ctx));
        }
      }
    }, 15000);
  }

  /**
   * Receiver the system instantiates. It drops null intents and passes the rest, with the goAsync
   * PendingResult, to the shared static handler so the broadcast can be finished after onReceive
   * returns.
   */
  public static final class ClientMessageReceiver extends BroadcastReceiver {
    public ClientMessageReceiver() {
      if (CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG))
        CnCLogger.Log.log(CnCLogLevel.DEBUG, "Instantiatiating");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent == null) {
        if (CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG))
          CnCLogger.Log.log(CnCLogLevel.DEBUG, "received message, intent is null - returning");
        return;
      }

      if (CnCLogger.Log.shouldLog(CnCLogLevel.VERBOSE))
        CnCLogger.Log.log(CnCLogLevel.VERBOSE, "received message");

      messageHandler.onReceive(context, intent, this.goAsync());
    }
  }

  /**
   * Turns an action into a callback on the matching observer list. Each dispatch holds the lock
   * for that list: engineLock, queueLock, backplaneLock or subscriptionLock.
   */
  public final class ClientMessageReceivedHandler extends BroadcastReceiverMessageHandler.BaseBroadcastHandler {

    public final String mAuthority;
    public final String mActionPrefix;

    public ClientMessageReceivedHandler(String authority) {
      super(appContext, ClientMessageReceiver.class);

      // Actions must begin with authority plus a dot; anything else is logged as invalid and
      // ignored.
      mActionPrefix = authority + ".";
      mAuthority = authority;
    }

    @Override
    public void handleMessage(Context context, Intent intent) {
      int callbackType;

      if (intent == null || TextUtils.isEmpty(intent.getAction())) {
        if (CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG))
          CnCLogger.Log.log(CnCLogLevel.DEBUG, ClientMessageReceivedHandler.class.getName(), "no action");
        return;
      }

      String action = intent.getAction();
      if (!action.startsWith(mActionPrefix)) {
        CnCLogger.Log.log(CnCLogLevel.ERROR, ClientMessageReceivedHandler.class.getName(), "invalid broadcast received");
        return;
      }
      // Per-call defaults. reason and hasReason change only for the six download notification
      // actions, and failed stays 0 unless a failing result sets it.
      int reason = 0;
      int failed = 0;
      boolean hasReason = false;
      Bundle extras = intent.getExtras();
      if (extras == null)
        extras = new Bundle();
      String shortAction;
      if (action.endsWith(".NOTIFICATION_DOWNLOAD_COMPLETE") || action.endsWith(".NOTIFICATION_DOWNLOAD_START") || action.endsWith(".NOTIFICATION_DOWNLOAD_UPDATE") || action.endsWith(".NOTIFICATION_DOWNLOAD_STOPPED")
          || action.endsWith(".NOTIFICATION_DOWNLOADS_PAUSED") || action.endsWith(".NOTIFICATION_MANIFEST_PARSE_FAILED")) {
        if (extras.containsKey("notification_download_stop_reason")) {
          reason = extras.getInt("notification_download_stop_reason");
          hasReason = true;
        }
        // Download notifications are cut by the authority length only, so the leading dot stays.
        // With authority "x.y", action "x.y.NOTIFICATION_DOWNLOAD_START" becomes
        // ".NOTIFICATION_DOWNLOAD_START", matching the branches below, while
        // "x.y.virtuoso.intent.action.SETTING_CHANGED" loses the full prefix.
        shortAction = action.substring(mAuthority.length());
      } else
        shortAction = action.substring(mActionPrefix.length());


      if (shortAction.equals("virtuoso.intent.action.SETTING_CHANGED")) {
        // Bundle.getInt returns 0 for a missing key, so a missing or non-positive "flags" skips
        // the observers here and in SETTINGS_ERROR.
        int state = extras.getInt("flags");
        if (state > 0) {
          synchronized (engineLock) {
            for (IEngineObserver k : engineObservers) {
              k.settingsChanged(state);
            }
          }
        }
      } else if (shortAction.equals("virtuoso.intent.action.DESTINATION_PATH_CHANGED")) {
        // This path is only logged. The value stored under root_keystore_dir_path is recomputed
        // from the storage location and roaming setting, and it overwrites any earlier value.
        String path = settings.getPreference(appContext, config);
        if (CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG))
          CnCLogger.Log.log(CnCLogLevel.DEBUG, "Base Destination Path set to " + path);
        destinationPath = CommonUtil.StoragePaths.getRootPath(appContext, config.getStorageLocation(), config.isRoamingAllowed());
        settings.put("root_keystore_dir_path", destinationPath);

      } else if (shortAction.equals("virtuoso.intent.action.BACKPLANE_UPDATED")) {
        int state = extras.getInt("flags");
        // Passes only when a positive state has any of its low eight bits set, the same as (state
        // & 0xFF) != 0. A state of 0x100 alone reaches no observer.
        if (state > 0 && ((state & 0x20) > 0
            || (state & 8) > 0
            || (state & 4) > 0
            || (state & 2) > 0
            || (state & 1) > 0
            || (state & 0x80) > 0
            || (state & 0x40) > 0
            || (state & 0x10) > 0)) {
          synchronized (engineLock) {
            for (IEngineObserver k : engineObservers) {
              k.backplaneSettingsChanged(extras.getInt("flags"));
            }
          }
        }
      } else if (shortAction.equals("virtuoso.intent.action.SETTINGS_ERROR")) {
        int state = extras.getInt("flags");
        if (state > 0) {
          synchronized (engineLock) {
            for (IEngineObserver k : engineObservers) {
              k.settingsError(state);
            }
          }
        }


      } else if (shortAction.equals("virtuoso.intent.action.ASSET_DELETED")) {
        synchronized (engineLock) {
          String uuid = null;
          String assetId = null;
          // Missing keys give null, and observers are still called with nulls.
          assetId = extras.getString("assetId");
          uuid = extras.getString("uuid");
          for (IEngineObserver k : engineObservers) {
            k.assetDeleted(uuid, assetId);
          }
        }
      } else if (shortAction.equals("virtuoso.intent.action.ASSET_EXPIRED")) {
        synchronized (engineLock) {
          IIdentifier id = null;
          // An "_id" extra is resolved through the asset queue; otherwise the asset is taken as a
          // parcelable. A null result reaches no observer.
          if (extras.containsKey("_id")) {
            int aDownID = extras.getInt("_id");
            id = assetQueue.get(aDownID);
          } else {
            id = extras.getParcelable("notification_file");
          }

          if (id != null) {
            for (IEngineObserver k : engineObservers) {
              k.assetExpired(id);
            }
          }
        }
      } else if (shortAction.equals("virtuoso.intent.action.ASSET_LICENSE_UPDATE")) {
        // Same lookup as ASSET_EXPIRED. Here each observer call is wrapped, so one observer's
        // exception is logged and the rest are still called.
        IIdentifier id = null;
        if (extras.containsKey("_id")) {
          int aDownID = extras.getInt("_id");
          id = assetQueue.get(aDownID);
        } else {
          id = extras.getParcelable("notification_file");
        }
        boolean failed2 = extras.getBoolean("did_fail");
        if (id != null) {
          synchronized (engineLock) {
            for (IEngineObserver k : engineObservers) {
              try {
                k.assetLicenseRetrieved(id, failed2);
              } catch (Exception e) {
                if (CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG))
                  CnCLogger.Log.log(CnCLogLevel.DEBUG, "Exception thrown in EngineObserver::assetLicenseRetrieved " + e.getMessage());
              }
            }
          }
        }
      } else if (shortAction.equals(".NOTIFICATION_DOWNLOAD_COMPLETE")) {
        IAsset file = extras.getParcelable("notification_file");
        synchronized (queueLock) {
          for (IQueueObserver k : queueObservers) {
            k.downloadCompleted(file);
          }
        }
      } else if (shortAction.equals(".NOTIFICATION_DOWNLOAD_START")) {
        IAsset file = extras.getParcelable("notification_file");
        synchronized (queueLock) {
          for (IQueueObserver k : queueObservers) {
            k.downloadStarted(file);
          }
        }
      } else if (shortAction.equals(".NOTIFICATION_DOWNLOAD_STOPPED")) {
        IAsset file = extras.getParcelable("notification_file");
        // Only stops with a known reason in the listed set count as failures. Any other or missing
        // reason, or a null file, reaches no queue observer.
        if (file != null && hasReason && (reason == 8 || reason == 10 ||
            reason == 9 || reason == 6 || reason == 12
            || reason == 14 || reason == 22 || reason == 20
            || reason == 21 || reason == 19 || reason == 24
            || reason == 23 || reason == 27)) {
          synchronized (queueLock) {
            for (IQueueObserver k : queueObservers) {
              k.downloadFailed(file);
            }
          }
        }
      } else if (shortAction.equals(".NOTIFICATION_DOWNLOAD_UPDATE")) {
        IAsset file = extras.getParcelable("notification_file");
        synchronized (queueLock) {
          for (IQueueObserver k : queueObservers) {
            k.downloadUpdated(file);
          }
        }
      } else if (shortAction.equals(".NOTIFICATION_DOWNLOADS_PAUSED")) {
        if (CnCLogger.Log.shouldLog(CnCLogLevel.VERBOSE))
          CnCLogger.Log.log(CnCLogLevel.VERBOSE, "Intent notification downloads paused");

      } else if (shortAction.equals(".NOTIFICATION_MANIFEST_PARSE_FAILED")) {
        // The manifest URL comes under the "notification_file" key as a string. When it is null no
        // observer is called.
        String url = extras.getString("notification_file", null);
        if (url != null) {
          for (IQueueObserver k : queueObservers) {
            k.manifestParseFailed(url);
          }
        }
      } else if (shortAction.equals("virtuoso.intent.action.ENGINE_STATUS_UPDATE")) {
        if (extras.containsKey("engineStatus")) {
          int state = extras.getInt("engineStatus");
          if (CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG))
            CnCLogger.Log.log(CnCLogLevel.DEBUG, "Received status " + state + " current Status " + engineStatus);
          synchronized (engineLock) {
            // The static status is updated only when it differs, yet every engine observer gets
            // the current value even for a repeated status.
            if (engineStatus != state) {
              engineStatus = state;
            } else {
              CnCLogger.Log.log(CnCLogLevel.WARN, "!!!!Received status change for same state!!!!");
            }

            for (IEngineObserver k : engineObservers) {
              if (CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG))
                CnCLogger.Log.log(CnCLogLevel.DEBUG, "downloadEngineStatusDidChange sent to observer");
              k.downloadEngineStatusDidChange(engineStatus);
            }
          }
        }
      } else if (shortAction.equals("virtuoso.intent.action.BACKPLANE_SYNC_COMPLETE") ||
          shortAction.equals("virtuoso.intent.action.DEVICE_UNREGISTRATION") ||
          shortAction.equals("virtuoso.intent.action.BACKPLANE_VALIDATION_COMPLETE") ||
          shortAction.equals("virtuoso.intent.action.BACKPLANE_DEVICE_NICKNAME_COMPLETE") ||
          shortAction.equals("virtuoso.intent.action.BACKPLANE_DEVICE_ENABLE_DOWNLOAD_COMPLETE") ||
          shortAction.equals("virtuoso.intent.action.ACTION_BACKPLANE_DEVICE_UNREGISTERED") ||
          shortAction.equals("virtuoso.intent.action.DEVICE_REGISTRATION")
      ) {

        // A missing "backplane_callback_type" gives 0.
        callbackType = extras.getInt("backplane_callback_type");
        boolean didFail = extras.getBoolean("did_fail");
        if (didFail) {
          int result = extras.getInt("failure_reason_code");

          if (CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG))
            CnCLogger.Log.log(CnCLogLevel.DEBUG, "backplaneResultOrdinal " + result);
          // map the backplane result code to the code passed to the observers
          switch (result) {
            case -11:
              failed = 6;
              break;
            case -6:
              failed = 3;
              break;
            case -5:
              failed = 2;
              break;
            case -3:
              failed = 4;
              break;
            case 0:
              failed = 0;
              break;
            case 5:
              failed = 5;
              break;
            default:
              failed = 1;
              break;
          }
        }
        String errorString = extras.getString("failure_reason", null);

        synchronized (backplaneLock) {

          for (IBackplaneObserver i : backplaneObservers) {
            i.requestComplete(callbackType, failed, errorString);
          }
        }
      } else if (shortAction.equals("virtuoso.intent.action.REMOTE_KILL")) {
        // Every observer first gets callback type 1, and only after that full pass does every
        // observer get type 0, both with no failure and no error string.
        synchronized (backplaneLock) {
          for (IBackplaneObserver k : backplaneObservers) {
            k.requestComplete(1, 0, null);
          }
          for (IBackplaneObserver k : backplaneObservers) {
            k.requestComplete(0, 0, null);
          }
        }
      } else if (shortAction.equals("virtuoso.intent.action.SEVICE_STARTUP_FAILED")) {
        // Cleared even when no failure reason is attached, so the next constructor sends the start
        // broadcast again. Observers hear of it only when "failure_reason" is present.
        serviceStarted = false;
        if (extras.containsKey("failure_reason")) {
          final String reasonString = extras.getString("failure_reason");
          synchronized (engineLock) {
            for (IEngineObserver k : engineObservers) {
              if (CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG))
                CnCLogger.Log.log(CnCLogLevel.DEBUG, "engineDidNotStart sent to observer");
              k.engineDidNotStart(reasonString);
            }
          }
        }
      } else if (shortAction.equals("virtuoso.intent.action.SUBSCRIPTIONS_SUBSCRIBE")) {
        boolean didFail = extras.getBoolean("did_fail");
        if (didFail) {
          // Subscription failure codes go to observers as received, with no mapping as in the
          // backplane branch.
          failed = extras.getInt("failure_reason_code");
        }
        String uuid = "";
        if (extras.containsKey("uuid"))
          uuid = extras.getString("uuid");
        synchronized (subscriptionLock) {
          for (ISubscriptionObserver o : subscriptionObservers) {
            o.subscribeComplete(failed, uuid);
          }
        }
      } else if (shortAction.equals("virtuoso.intent.action.SUBSCRIPTIONS_UNSUBSCRIBE")) {
        boolean didFail = extras.getBoolean("did_fail");
        if (didFail) {
          failed = extras.getInt("failure_reason_code");
        }
        String uuid = "";
        if (extras.containsKey("uuid"))
          uuid = extras.getString("uuid");
        synchronized (subscriptionLock) {
          for (ISubscriptionObserver o : subscriptionObservers) {
            o.unsubscribeComplete(failed, uuid);
          }
        }
      } else if (shortAction.equals("virtuoso.intent.action._SUBSCRIPTIONS")) {
        // Here the "uuid" extra holds a JSON array of ids, which is flattened to strings.
        boolean didFail = extras.getBoolean("did_fail");
        if (didFail) {
          failed = extras.getInt("failure_reason_code");
        }
        String uuid = "";
        if (extras.containsKey("uuid"))
          uuid = extras.getString("uuid");
        ArrayList<String> list = new ArrayList<>();
        if (uuid != null && uuid.length() > 0) {
          try {
            JSONArray testArray = new JSONArray(uuid);
            for (int i = 0; i < testArray.length(); i++)
              list.add(testArray.get(i).toString());
          } catch (JSONException e) {
            if (CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG))
              CnCLogger.Log.log(CnCLogLevel.DEBUG, "Exception while parsing subscription list ", e);
          }
        }
        synchronized (subscriptionLock) {
          for (ISubscriptionObserver o : subscriptionObservers) {
            o.subscriptionsReceived(failed, list.toArray(new String[0]));
          }
        }
      } else {
        CnCLogger.Log.log(CnCLogLevel.WARN, ClientMessageReceivedHandler.class.getName(), "Unhandled action " + mActionPrefix + shortAction);
      }
    }
  }

  /**
   * Binds the engine proxy service when the client HTTP service is enabled.
   */
  public static synchronized void startEngineService() {
    // Keeps an existing connector and binds again; both this and stopEngineService are static
    // synchronized, so they never interleave.
    if (httpServiceEnabled) {
      if (engineBinder == null) {
        engineBinder = new ProxyServiceConnector();
      }
      engineBinder.bindProxyService(appContext);
    }
  }

  /**
   * Stores the merged flags as a decimal string, then updates the backplane settings object only
   * when its U() value differs from bit 2 of the flags.
   */
  public static void applyFeatureFlags(VirtuosoContentBox content, int newFlags) {

    content.settings.put("sdkfeatureflags", "" + newFlags);

    // update disable backplane if needed
    boolean disableBackplane = (newFlags & 2) == 2;
    if (content.sdkManager.settings.U() != disableBackplane) {
      // Passes true to setDisabled unless bit 2 is clear and either s0() returns 0 or O() returns
      // false; the result is saved straight away.
      boolean preventReporting = true;
      if (!disableBackplane && (content.sdkManager.settings.s0() == 0 || !content.sdkManager.settings.O()))
        preventReporting = false;
      content.sdkManager.settings.setDisabled(preventReporting).save();
    }
  }

  /**
   * Unbinds the engine proxy service.
   */
  public static synchronized void stopEngineService() {
    ProxyServiceConnector binder = engineBinder;
    if (binder != null) {
      Context context = appContext;
      // Locks the connector so proxy, bound and the unbind change together.
      synchronized (binder) {
        // Unbinds only when a proxy is held. The connector is dropped either way, so the next
        // start builds a new one.
        if (binder.proxy != null) {
          context.unbindService(binder.serviceConnection);
          binder.proxy = null;
          binder.bound = false;
        }
      }
      engineBinder = null;
    }
  }

  /**
   * One lock per observer list. The lists are CopyOnWriteArrayList, so each loop walks a snapshot,
   * and the lock keeps dispatches of one kind from overlapping.
   */
  public final Object backplaneLock = new Object();
  public final Object subscriptionLock = new Object();
  public final Object engineLock = new Object();
  public final Object queueLock = new Object();

  public List<IQueueObserver> queueObservers = new CopyOnWriteArrayList<>();
  public List<IEngineObserver> engineObservers = new CopyOnWriteArrayList<>();
  public List<IBackplaneObserver> backplaneObservers = new CopyOnWriteArrayList<>();
  public List<ISubscriptionObserver> subscriptionObservers = new CopyOnWriteArrayList<>();

  /**
   * Tells queue observers whenever the download queue's content URI, or any URI below it, changes.
   */
  public class VirtuosoQueueContentObserver extends ContentObserver {

    public VirtuosoQueueContentObserver() {
      // No Handler is given, so onChange runs directly as the resolver delivers it instead of
      // being posted to a looper.
      super(null);
    }

    @Override
    public void onChange(boolean selfChange) {
      // The single-argument form delegates here with a null URI, so both forms give the same
      // queueUpdated calls.
      this.onChange(selfChange, null);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
      synchronized (queueLock) {
        for (IQueueObserver k : queueObservers)
          k.queueUpdated();
      }
    }

    public void register() {
      // Registers with notifyForDescendants true on the queue's fallback URI; unregister must be
      // called to stop the callbacks.
      appContext.getContentResolver().registerContentObserver(((DownloadQueue) assetQueue.getQueue()).getFallbackUri(), true, this);
    }

    public void unregister() {
      appContext.getContentResolver().unregisterContentObserver(this);
    }
  }

  public PowerMonitor.ChangeListener batteryListener = new PowerMonitor.ChangeListener() {
    @Override
    public void onPowerConnected() {
    }

    @Override
    public void onPowerDisconnected() {
    }

    @Override
    public void onBatteryLevelChanged(int percent) {
    }
  };
}
