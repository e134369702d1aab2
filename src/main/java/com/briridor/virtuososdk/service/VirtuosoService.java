package com.briridor.virtuososdk.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.os.Parcelable;

import com.briridor.virtuososdk.client.IIdentifier;
import com.briridor.virtuososdk.client.ISettings;
import com.briridor.virtuososdk.internal.interfaces.IInternalBackplaneSettings;
import com.briridor.virtuososdk.client.builders.AssetParams;
import com.briridor.virtuososdk.download.DownloaderInterfaces;
import com.briridor.virtuososdk.download.VirtuosoEngineStatus;
import com.briridor.virtuososdk.interfaces.toolkit.Assets;
import com.briridor.virtuososdk.interfaces.toolkit.VirtuosoContentBox;
import com.briridor.virtuososdk.internal.interfaces.IEngVAsset;
import com.briridor.virtuososdk.manager.ExpiryWorker;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import ad.download.AdDownloadManager;
import async.DiComponentImpl;
import app.backplane2.RegistrationRequest;
import app.content.ParseQueueManagerFactory;
import app.cookie.StorageInfo;
import app.download.DownloadCallbacks;
import app.download.DownloadItem;
import app.download.api.AssetController;
import app.download.api.ConfigRegistry;
import app.network.BatteryMonitor;
import app.network.ConnectivityMonitor;
import app.network.ConnectivityMonitor2;
import network.PowerMonitor;
import network.SystemEventReceiver;

import java.util.concurrent.Semaphore;

/**
 * The SDK's download service. Broadcasts meant for the service arrive through
 * ServiceMessageReceiver and are dispatched by the shared messageHandler to the handlers
 * registered with it.
 *
 * On creation it starts the download engine (ServiceReinitializer builds the engine, its device
 * listener and its provider observers) and supplies the engine's next item and limits
 * (DownloadProvider). Manifest parse requests (ParserServiceClient's start with manifest_parsing and
 * asset_params) go to the parse queue, whose Messenger answers the client's OBSERVE_PARSER bind;
 * any other bind returns no binder.
 */
public class VirtuosoService extends Service implements DownloaderInterfaces.DownloadProvider
{
	public static final BroadcastReceiverMessageHandler messageHandler = new BroadcastReceiverMessageHandler();

	public DownloaderInterfaces.IDownloader downloader;
	/** The client's provider authority, which the engine downloads for. */
	public String clientPackage;
	public DownloadCallbacks downloadUpdateListener;
	public ConnectivityMonitor connectivityMonitor;
	public BatteryMonitor powerMonitor;
	public SystemEventReceiver systemEventReceiver;
	public DeviceEventListener deviceEventListener;
	public Assets downloadQueue;
	public AdDownloadManager deletionRunner;
	public final Semaphore shutdownSemaphore = new Semaphore(0);
	public ContentObserver queueObserver;
	public ContentObserver remoteRemovalObserver;
	public ContentObserver removalObserver;
	public ContentObserver flushObserver;
	public ContentObserver flushCompleteObserver;
	public ContentObserver assetObserver;
	public ContentObserver mediaQueueObserver;
	public AssetController parseQueue;
	/** This device's backplane settings, which hold its device id. */
	public IInternalBackplaneSettings deviceRegistry;
	/** The current network's provider name, saved under "provider" in preferences. */
	public String pendingTag;
	/** Names the provider of a non-mobile network; null while no client gives one. */
	public ProviderNameSource subscriptionStore;
	public ConfigRegistry preferences;

	public interface ProviderNameSource {
		String getProviderName();
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		Context context = getApplicationContext();
		// As the SDK's other service does: the shared context is set before the engine reads the DI component.
		if (CommonUtil.applicationContext == null)
			CommonUtil.applicationContext = context;
		clientPackage = CommonUtil.getAuthority(context);
		downloadUpdateListener = new EngineUpdates();
		connectivityMonitor = new ConnectivityMonitor(context);
		powerMonitor = new BatteryMonitor(context);
		systemEventReceiver = new SystemEventReceiver();
		downloadQueue = new Assets(context, clientPackage);
		deletionRunner = new AdDownloadManager(null);
		new ServiceReinitializer(this, false).cleanupComplete();
		deviceRegistry = CommonUtil.getSettingsHelper().backplaneSettings;
		preferences = CommonUtil.getSettingsHelper().registry;
	}

	@Override
	public void onDestroy()
	{
		releaseResources();
		super.onDestroy();
	}

	/** Stops observing the provider; the observers are made again for each new engine. */
	public void releaseResources()
	{
		for (ContentObserver observer : new ContentObserver[]{queueObserver, remoteRemovalObserver, removalObserver,
				flushObserver, flushCompleteObserver, assetObserver, mediaQueueObserver})
		{
			if (observer != null)
				getContentResolver().unregisterContentObserver(observer);
		}
		try
		{
			unregisterReceiver(systemEventReceiver);
		}
		catch (IllegalArgumentException notRegistered)
		{
			CnCLogger.Log.d("system event receiver was not registered");
		}
	}

	/** Registers the provider observers and the storage events for the current engine. */
	public void registerReceivers()
	{
		observe(queueObserver, "/queue");
		observe(remoteRemovalObserver, "/assets/deletion");
		observe(removalObserver, "/assets/delete");
		observe(flushObserver, "/downloads/flush");
		observe(flushCompleteObserver, "/downloads/flush_complete");
		observe(assetObserver, "/assets/update");
		observe(mediaQueueObserver, "/advideo");
		IntentFilter storage = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
		storage.addDataScheme("file");
		registerReceiver(systemEventReceiver, storage);
		registerReceiver(systemEventReceiver, new IntentFilter(Intent.ACTION_DEVICE_STORAGE_OK));
	}

	private void observe(ContentObserver observer, String path)
	{
		getContentResolver().registerContentObserver(Uri.parse("content://" + clientPackage + path), true, observer);
	}

	/** The head of the download queue, as the engine reads it (download_file_data). */
	@Override
	public Bundle getItemBundle(DownloaderInterfaces.IDownloader downloader)
	{
		IIdentifier next = downloadQueue.getDownloadQueue().getIdentifier();
		if (next == null)
			return null;
		Bundle bundle = new Bundle();
		bundle.putParcelable("download_file_data", (Parcelable) next);
		return bundle;
	}

	/** The cellular quota's bytes not yet used in this period. */
	@Override
	public double getAllowedCellQuota(DownloaderInterfaces.IDownloader downloader)
	{
		return CommonUtil.availableCellularBytes(CommonUtil.getSettingsHelper().registry, settings());
	}

	/** The free storage less the headroom, capped by what the maximum leaves to the downloads. */
	@Override
	public double getAllowedStorageQuota(DownloaderInterfaces.IDownloader downloader)
	{
		StorageInfo storage = ((DiComponentImpl) CommonUtil.getDiComponent()).contentStorage();
		storage.updateStorageInfo();
		return storage.getAvailableLessHeadroom();
	}

	@Override
	public int getMaxSegmentErrors()
	{
		return settings().w0();
	}

	@Override
	public Bundle getProgressUpdateConfiguration(DownloaderInterfaces.IDownloader downloader)
	{
		Bundle bundle = new Bundle();
		bundle.putLong("virtuososdk.progressupdate.onMillisecond", settings().G0());
		bundle.putInt("virtuososdk.progressupdate.onPercent", settings().d0());
		return bundle;
	}

	/** Each asset's download permission is asked for when it is queued (AssetStore), so nothing is left to ask here. */
	@Override
	public void requestPermissions(DownloaderInterfaces.IDownloader downloader)
	{
		CnCLogger.Log.d("download permissions are requested as assets are queued");
	}

	/** The expiry time has passed: the expiry worker expires the assets due. */
	@Override
	public void SetExpired()
	{
		ExpiryWorker.c(getApplicationContext());
	}

	private static ISettings settings()
	{
		return CommonUtil.getSettingsHelper().settings;
	}

	/**
	 * Passes connectivity, power and storage events to the engine it was made for.
	 */
	public final class DeviceEventListener implements ConnectivityMonitor2.ConnectivityListener, PowerMonitor.ChangeListener,
			SystemEventReceiver.Listener
	{
		private final DownloaderInterfaces.IDownloader engine;

		public DeviceEventListener(Context context, DownloaderInterfaces.IDownloader engine)
		{
			this.engine = engine;
		}

		@Override
		public void onConnectivityChange(ConnectivityMonitor2.NetworkInfo2 info, boolean checkAgain)
		{
			engine.onConnectivityChange(info, checkAgain);
		}

		@Override
		public void onPowerConnected()
		{
			engine.onPowerConnected();
		}

		@Override
		public void onPowerDisconnected()
		{
			engine.onPowerDisconnected();
		}

		@Override
		public void onBatteryLevelChanged(int percent)
		{
			engine.onBatteryLevelChanged(percent);
		}

		@Override
		public void onSystemEvent(Context context, Intent intent)
		{
			engine.RetryOnStorageChange();
		}
	}

	/**
	 * The engine's updates: the asset's state is saved in the asset store and the client is told
	 * (engine status 0; download start 1, progress 2, completion 3 and stop 16, each with the asset
	 * as notification_file).
	 */
	final class EngineUpdates implements DownloadCallbacks
	{
		@Override
		public void downloadUpdate(DownloadItem download, int what, Parcelable extra)
		{
			Bundle data = (Bundle) extra;
			Bundle out = new Bundle();
			String action;
			if (what == 0)
			{
				out.putInt("engineStatus", ((VirtuosoEngineStatus) data.getParcelable("download_update_data")).status());
				action = "virtuoso.intent.action.ENGINE_STATUS_UPDATE";
			}
			else if (what == 16)
			{
				out.putParcelable("notification_file", data.getParcelable("virtuoso_file"));
				out.putInt("notification_download_stop_reason", data.getInt("failure_reason"));
				action = "NOTIFICATION_DOWNLOAD_STOPPED";
			}
			else if (what >= 1 && what <= 3)
			{
				IEngVAsset asset = data.getParcelable("download_update_data");
				CommonUtil.getSettingsHelper().assetManager.updateAsset(asset, what == 2);
				out.putParcelable("notification_file", asset);
				action = what == 1 ? "NOTIFICATION_DOWNLOAD_START" : what == 2 ? "NOTIFICATION_DOWNLOAD_UPDATE" : "NOTIFICATION_DOWNLOAD_COMPLETE";
			}
			else
			{
				CnCLogger.Log.d("engine update " + what + " not passed on");
				return;
			}
			CommonUtil.a.I(clientPackage + "." + action, out, VirtuosoContentBox.ClientMessageReceiver.class);
		}

		@Override
		public void quotaUpdate(DownloadItem download, Bundle bundle)
		{
			CnCLogger.Log.d("quota update " + bundle);
		}

		@Override
		public void hlsProgressUpdate(DownloadItem download, Bundle progress, boolean complete)
		{
			saveFileState(download, progress, false);
		}

		@Override
		public void saveFileState(DownloadItem download, Bundle fileState, boolean clean)
		{
			IEngVAsset asset = fileState.getParcelable("virtuoso_file");
			if (asset != null)
				CommonUtil.getSettingsHelper().assetManager.updateAsset(asset, false);
		}

		@Override
		public void segmentsComplete(DownloadItem download, Bundle progress)
		{
			CnCLogger.Log.d("segments complete " + progress.getInt("virtuoso_file_id"));
		}
	}

	/** An observer of one provider path that tells the engine on each change. */
	abstract static class EngineObserver extends ContentObserver
	{
		final DownloaderInterfaces.IDownloader downloader;

		EngineObserver(DownloaderInterfaces.IDownloader downloader)
		{
			super(null);
			this.downloader = downloader;
		}
	}

	/** The download queue changed: the engine looks for its next item. */
	static final class QueueStateObserver extends EngineObserver
	{
		QueueStateObserver(Context context, DownloaderInterfaces.IDownloader downloader, String authority)
		{
			super(downloader);
		}

		@Override
		public void onChange(boolean selfChange)
		{
			downloader.NewItem();
		}
	}

	/** The SDK removed assets itself (assets/deletion). */
	static final class RemoteRemovalObserver extends EngineObserver
	{
		RemoteRemovalObserver(Context context, DownloaderInterfaces.IDownloader downloader, String authority)
		{
			super(downloader);
		}

		@Override
		public void onChange(boolean selfChange)
		{
			downloader.ItemRemoved(true);
		}
	}

	/** The client deleted assets (assets/delete). */
	static final class RemovalObserver extends EngineObserver
	{
		RemovalObserver(Context context, DownloaderInterfaces.IDownloader downloader, String authority)
		{
			super(downloader);
		}

		@Override
		public void onChange(boolean selfChange)
		{
			downloader.ItemRemoved(false);
		}
	}

	static final class FlushObserver extends EngineObserver
	{
		FlushObserver(Context context, DownloaderInterfaces.IDownloader downloader, String authority)
		{
			super(downloader);
		}

		@Override
		public void onChange(boolean selfChange)
		{
			downloader.FlushBegin();
		}
	}

	static final class FlushCompleteObserver extends EngineObserver
	{
		FlushCompleteObserver(Context context, DownloaderInterfaces.IDownloader downloader, String authority)
		{
			super(downloader);
		}

		@Override
		public void onChange(boolean selfChange)
		{
			downloader.FlushEnd();
		}
	}

	/** An asset's row changed: the engine checks its state. */
	static final class AssetObserver extends EngineObserver
	{
		AssetObserver(Context context, DownloaderInterfaces.IDownloader downloader, String authority)
		{
			super(downloader);
		}

		@Override
		public void onChange(boolean selfChange)
		{
			downloader.verifyState();
		}
	}

	/** The ad media queue changed: the ad download manager fetches what is pending. */
	static final class MediaQueueObserver extends ContentObserver
	{
		private final AdDownloadManager manager;

		MediaQueueObserver(Context context, AdDownloadManager manager, String authority)
		{
			super(null);
			this.manager = manager;
		}

		@Override
		public void onChange(boolean selfChange)
		{
			manager.requestRefresh();
		}
	}

	/**
	 * Manifest receiver for broadcasts to the service; forwards every non-null intent to the
	 * shared messageHandler, keeping the broadcast alive until the handlers finish.
	 */
	public static final class ServiceMessageReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (intent == null)
				return;
			BackplaneHandler.registerWith(context);
			messageHandler.onReceive(context, intent, goAsync());
		}
	}

	/**
	 * The client's startup request registers the device with the backplane and its deregister
	 * request removes it (RegistrationRequest, whose answer comes back as
	 * BACKPLANE_REGISTRATION_COMPLETE or BACKPLANE_UNREGISTRATION_COMPLETE). A request that succeeded
	 * sets the backplane state to registered (1) or unregistered (4); either outcome goes to the
	 * client as DEVICE_REGISTRATION or ACTION_BACKPLANE_DEVICE_UNREGISTERED with its callback type,
	 * did_fail and failure code.
	 */
	static final class BackplaneHandler extends BroadcastReceiverMessageHandler.BaseBroadcastHandler
	{
		private static BackplaneHandler registered;

		private final String prefix;

		private BackplaneHandler(Context context, String prefix)
		{
			super(context, ServiceMessageReceiver.class,
					new Intent(prefix + "virtuoso.intent.action.BACKPLANE_STARTUP_REQUEST"),
					new Intent(prefix + "virtuoso.intent.action.BACKPLANE_DEREGISTER_REQUEST"),
					new Intent(CommonUtil.d().packageName + ".virtuoso.intent.action.BACKPLANE_REGISTRATION_COMPLETE"),
					new Intent(CommonUtil.d().packageName + ".virtuoso.intent.action.BACKPLANE_UNREGISTRATION_COMPLETE"));
			this.prefix = prefix;
		}

		static synchronized void registerWith(Context context)
		{
			if (registered == null)
			{
				registered = new BackplaneHandler(context, CommonUtil.getApplicationKey(context) + ".");
				messageHandler.registerMessageHandler(registered);
			}
		}

		@Override
		public void handleMessage(Context context, Intent intent)
		{
			Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
			String action = intent.getAction();
			if (action.endsWith(".BACKPLANE_STARTUP_REQUEST") || action.endsWith(".BACKPLANE_DEREGISTER_REQUEST"))
			{
				new RegistrationRequest(action.endsWith(".BACKPLANE_STARTUP_REQUEST"), false).postForJson(context, extras);
				return;
			}
			boolean registered = action.endsWith(".BACKPLANE_REGISTRATION_COMPLETE");
			if (!extras.getBoolean("did_fail"))
			{
				CommonUtil.getSettingsHelper().backplaneSettings.t0(registered ? 1 : 4).I();
			}
			CommonUtil.a.I(prefix + (registered ? "virtuoso.intent.action.DEVICE_REGISTRATION"
					: "virtuoso.intent.action.ACTION_BACKPLANE_DEVICE_UNREGISTERED"), extras,
					VirtuosoContentBox.ClientMessageReceiver.class);
		}
	}

	/** The parse queue, made on the first parse request or parser bind. */
	public synchronized AssetController parseQueue()
	{
		if (parseQueue == null)
		{
			DiComponentImpl di = (DiComponentImpl) CommonUtil.getDiComponent();
			parseQueue = (AssetController) new ParseQueueManagerFactory(di.contextProvider, di.authorityProvider, di.schedulerProvider).get();
		}
		return parseQueue;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		Bundle extras = intent == null ? null : intent.getExtras();
		if (extras != null && extras.getBoolean("manifest_parsing"))
		{
			extras.setClassLoader(AssetParams.class.getClassLoader());
			AssetParams params = extras.getParcelable("asset_params");
			if (params != null)
				parseQueue().handleParams(params);
		}
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		if (intent != null && "android.intent.action.OBSERVE_PARSER".equals(intent.getAction()))
			return new Messenger(parseQueue().getHandler()).getBinder();
		return null;
	}
}
