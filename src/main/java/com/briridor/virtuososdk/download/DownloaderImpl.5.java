package com.briridor.virtuososdk.download;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import com.briridor.virtuoso.net.security.VSInternalExtension;
import com.briridor.virtuososdk.backplane.DownloadStartPermissionRequest;
import com.briridor.virtuososdk.client.IAssetPermission;
import com.briridor.virtuososdk.database.impl.provider.BackplaneSettings;
import com.briridor.virtuososdk.database.impl.provider.EventInstance;
import com.briridor.virtuososdk.database.impl.provider.RegistryInstance;
import com.briridor.virtuososdk.database.impl.provider.Settings;
import com.briridor.virtuososdk.interfaces.toolkit.InterfaceFactory;
import com.briridor.virtuososdk.interfaces.toolkit.VirtuosoContentBox;
import com.briridor.virtuososdk.internal.interfaces.IEngVAsset;
import com.briridor.virtuososdk.internal.interfaces.IEngVEvent;
import com.briridor.virtuososdk.internal.interfaces.IEngVSegmentedFile;
import com.briridor.virtuososdk.internal.interfaces.IEngVirtuosoFileSegment;
import com.briridor.virtuososdk.internal.interfaces.concurrent.CnCDependancyExecutor;
import com.briridor.virtuososdk.internal.interfaces.concurrent.CnCReentrantLock;
import com.briridor.virtuososdk.internal.interfaces.concurrent.CnCThreadFactory;
import com.briridor.virtuososdk.internal.interfaces.concurrent.CnCThreadPoolExecutor;
import com.briridor.virtuososdk.internal.interfaces.concurrent.OrderedBlockingDeque;
import com.briridor.virtuososdk.monitor.CpuMonitor;
import com.briridor.virtuososdk.monitor.ExternalStorageInfo;
import com.briridor.virtuososdk.monitor.MemoryMonitor;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

public final class DownloaderImpl implements DownloaderInterfaces.IDownloader, CpuMonitor.ICpUObserver, RejectedExecutionHandler {

	/**
	 * A simple structure to hold the components of a download.
	 */
	static final class DownloadContext {
		public DownloadThread thread;
		public DownloaderImpl owner;
	}	
	/**
	 * The cap used both for the retry loop and for the 518 override in run().
	 */
	public static Integer MAX_DOWNLOAD_ERRORS = 3;
	
	ExecutorService rejectExecutor = Executors.newSingleThreadExecutor(new CnCThreadFactory("rej", 5));
	
	VirtuosoEngineStatus engineStatus = null;
	
	private Bundle stateBundle = new Bundle();

	private final AtomicReference<DownloadThread> activeThread = new AtomicReference<DownloadThread>(null);

	private boolean paused = false;

	int pendingCount = 0;

	private final List<Message> messageQueue = new ArrayList<Message>();

	List<DownloadId> pendingItems2 = new ArrayList<DownloadId>();

	DownloadStop downloadStop = new DownloadStop();

	final static class RetryState 
	{
		boolean finished = false;
		long bytesRead = 0;
		int count = 0;
	}
	
	RetryState state = new RetryState();
	
	DownloadState downloadState;
	
	/** The download provider. */
	private DownloaderInterfaces.DownloadProvider downloadProvider;
	
	private RegistryInstance registry;
	private BackplaneSettings backplaneSettings;

	/** cpu monitor. */
	private CpuMonitor cpuMonitor;
	CpuMonitor.CpuInfo cpuInfo;
	
	/** The executor. */
	ExecutorService executor;
	
	/** The progress queue. */
	OrderedBlockingDeque <DownloadProgressRunnable> progressQueue;
	
	/** The thread pool. */
	CnCThreadPoolExecutor threadPool;
	
	CnCReentrantLock lock2;
	
	/** The hook. */
	ExecutorHook hook;
	
	/**
	 * Unwraps the progress runnable from a dependant task and submits it to the executor.
	 */
	static final class DependantTaskRunner implements Runnable 
	{
		/** The task. */
		private final Runnable task;
		
		/** The executor. */
		private final ThreadPoolExecutor executor;
		
		/** The lock. */
		private final CnCReentrantLock lock;
		
		DependantTaskRunner(Runnable task, ThreadPoolExecutor executor, CnCReentrantLock lock )
		{
			this.task = task;
			this.executor = executor;
			this.lock = lock;
		}
		
		@Override
		public final void run() {
			// Only dependant tasks are unwrapped and anything else is ignored. The wrapped
			// runnable must be a DownloadProgressRunnable or the cast throws.
			if (task instanceof CnCDependancyExecutor.DependantTask)
			{
				try
				{
					lock.lock();
					//unwrap the runnable
					CnCDependancyExecutor.DependantTask t2 =   (CnCDependancyExecutor.DependantTask)task;
					DownloadProgressRunnable dt = (DownloadProgressRunnable)t2.Runnable(); 
					// Marked as submitted before the submit, while the lock is held.
					dt.submitted = true;
					executor.submit(dt);
				}
				finally
				{
					lock.unlock();
				}
			}
		}
	}
	
	/**
	 * A request for an asset, or for one segment of a segmented file.
	 */
	static final class DownloadRequest
	{
		final int what;
		final IEngVSegmentedFile segmentedFile;
		final IEngVAsset asset;
		final IEngVirtuosoFileSegment segment;
		int reason;
		final DownloadThread thread;
		final DownloaderImpl downloader;
		
		DownloadRequest(int what, IEngVAsset asset, int reason, DownloadThread thread, DownloaderImpl downloader)
		{
			this(what, asset, null, reason, thread, downloader);
		}
		
		DownloadRequest(int what, IEngVSegmentedFile file, IEngVirtuosoFileSegment segment, DownloadThread thread, DownloaderImpl downloader)
		{
			// Segment requests carry no reason, so it is set to -1.
			this(what, file, segment, -1, thread, downloader);
		}
		
		private DownloadRequest(int what, IEngVAsset asset, IEngVirtuosoFileSegment segment, int reason, DownloadThread thread, DownloaderImpl downloader)
		{
			this.what = what;
			// type 4 assets are segmented files
			this.segmentedFile = asset.getType() == 4 ? (IEngVSegmentedFile) asset : null;
			this.asset = asset;
			this.segment = segment;
			this.reason = reason;
			this.thread = thread;
			this.downloader = downloader;
		}
	}
	
	final static class DownloadId 
	{
		public final int id;
		public final int priority;
		
		DownloadId(DownloadId i)
		{
			this(i.id, i.priority);
		}
		DownloadId(final int id, final int priority)
		{
			this.id = id;
			this.priority = priority;
		}
		
		/**
		 * Equal only when both id and priority match, so one id at two priorities gives two
		 * distinct entries.
		 */
		@Override public final boolean equals (Object o)
		{
			if ( this == o )
				return true;
			if ( o == null )
				return false;
			if ( o instanceof DownloadId )
			{
				if ( id == ((DownloadId)o).id  && priority == ((DownloadId)o).priority)
					return true;
			}
			return false;
		}
		
		/**
		 * Only priority 9 can be downgraded, and it becomes 8. Any other priority throws.
		 */
		public final DownloadId downgradePriority()
		{
			if(priority !=9 ){
				throw new IllegalArgumentException("Not a valid replacable identifier: "+priority);
			}
			else
				return new DownloadId(id,8);
		}
		
		@Override public final String toString()
		{
			return "_id : "+id+", Priority : "+priority;
		}
		@Override public final int hashCode()
		{
			int result = 17;
			result = 31*result + id;
			result = 31*result + priority;
			result = 31*result+super.hashCode();
			return result;
		}
	}
	
	final static class DownloadThread extends Thread {
		
		// variables set by the caller
	    final DownloadState state;
	    private final RetryState stats;
	    private final DownloadStop stop;
	    private final BackplaneSettings backplane;
	    private final Bundle extras2;
	    private EventInstance eventInstance;
	    IEngVAsset asset;
	    MemoryMonitor memoryMonitor;
	    private VSInternalExtension extension;
	    
	    // variables used internally
	    private AtomicBoolean aborted = new AtomicBoolean(false);
		Settings settings;
	    private List<Integer> killCodes = new ArrayList<Integer>();
	    private final Object killObj = new Object();
	    private boolean completionHandled = false;
		private long lastUpdateTime = 0L;
		private SSLSocketFactory sslSocketFactory = null;
		private Integer failureReason = null;		

	    // for monitoring the thread while in use
		DownloaderImpl downloader;
	    volatile boolean finished = false;
	    boolean finished2 = false;
	    CountDownLatch startLatch = new CountDownLatch(2);
	    
		DownloadThread(
				DownloadState state,
				final RetryState stats,
				DownloaderImpl downloader,
				final DownloadStop stop,
				final BackplaneSettings backplane,
				final Bundle extras,
				final IEngVAsset asset,
				Settings settings,
				EventInstance eventInstance,
				MemoryMonitor memoryMonitor) {
			super();
			this.state = state;
			this.stats = stats;
			this.downloader = downloader;
			this.stop = stop;
			this.backplane = backplane;
			this.extras2 = extras;
			this.asset = asset;
			this.settings = settings;
			this.eventInstance = eventInstance;
			this.memoryMonitor = memoryMonitor;
		}
		
		/**
		 * Runs the queued kill codes. It returns without clearing the queue while flushing, or
		 * when called with 517.
		 */
		private void handleKillCodes(int code, DownloaderImpl downloader)
		{
			CnCLogger.Log.d("c[ "+ state.clientId +"] ++ handleKillCodes");
			if ( state.flushing || code == 517)
			{
					return;
			}
			CnCLogger.Log.i("c[ "+ state.clientId +"] handleKillCodes:  size -> "+killCodes.size());
			// If the head of the queue is the code already acted on, it is dropped. A lone 0 is
			// kept so the resume check below still runs.
			if ( !killCodes.isEmpty() && killCodes.get(0) == code)
			{
				boolean clear = killCodes.size() == 1 && code == 0 && killCodes.get(0) == 0; 
				if (!clear)
					killCodes.remove(0);
			}
			
			// process the remaining codes
			for ( int code2 : killCodes)
			{
				CnCLogger.Log.i("c[ "+ state.clientId +"] handlecode:  "+code2);
				switch (code2) {
				case 0:
					if ( downloader.isPaused())
					{
						downloader.Resume();
						CnCLogger.Log.i("c[ "+ state.clientId +"] requesting resume");
					}
					else{
						CnCLogger.Log.i("c[ "+ state.clientId +"] do nada");
					}
					break;
				
				case 2:
					CnCLogger.Log.i("c[ "+ state.clientId +"] setting paused state");
						downloader.dispatchCommand(2);
					break;
					
				case 18:
					CnCLogger.Log.i("c[ "+ state.clientId +"] setting paused state");
						downloader.dispatchCommand(6);
					break;
					
				case 515:
						// fall through
				case 16:
				case 17:
					if ( state.assets.get(asset.getId()) != null )
					{
						CnCLogger.Log.i("c[ "+ state.clientId +"] download thread completed remove requested");
						// issue an asset...removed notification 
						Bundle extras = new Bundle();
					
						
						// An expired file is saved with status 11 before the removal is reported.
						// run() blocks status 11 assets with code 13.
						if( 17 == code2)
						{
							// An expired file is saved to the database before its removal is reported
							asset.setPending(false);
							asset.setDownloadStatus(11);
							Bundle extras3 = new Bundle();
							extras3.putParcelable("virtuoso_file", asset);
							state.observer.saveFileState(downloader, extras3, true);
						}
						extras.putParcelable("virtuoso_file", asset);
						// 515 is reported as 16, with INTERNAL_FILE_REMOVED_REMOTE telling it
						// apart from a local removal.
						extras.putInt("failure_reason", (515 == code2) ? 16 : code2);
						
						if(515 == code2)
						{
							extras.putBoolean("INTERNAL_FILE_REMOVED_REMOTE", true);
						}
							
						state.observer.downloadUpdate(downloader, 16, extras);
					}
					else
						CnCLogger.Log.i("c[ "+ state.clientId +"] download thread completed remove requested - file not found");
					break;
					
				case 15:
				case 519:
					// Do nothing here.
					CnCLogger.Log.i("c[ "+ state.clientId +"] do nada");
					break;
				// Any code killDownload accepts but that has no case here (for example 517) ends
				// up here and throws.
				default:
					throw new IllegalArgumentException("Invalid kill code "+code2);
				}
			}
			CnCLogger.Log.i("c[ "+ state.clientId +"] handleKillCodes clear");
			killCodes.clear();
		}
		
		
		/**
		 * Accepts only the codes listed below and throws on any other. Before completion the first
		 * nonzero code becomes failureReason and later codes do not replace it. Every code is
		 * queued and marks the thread aborted. After completion the code is queued and handled at
		 * once, and it overwrites failureReason.
		 */
		final void killDownload(int code, DownloaderImpl downloader)
		{
			synchronized(killObj)
			{
				CnCLogger.Log.i("c[ "+ state.clientId +"] kill Download:  uuid -> "+asset.getUuid()+" Reason -> "+code);
				// some simple validation
				switch (code) {
					case 0:
					case 2:
					case 15:
					case 16:
					case 17:
					case 18:
					case 515:
					case 517:
					case 519:
						break;
					default:
						throw new IllegalArgumentException("Invalid kill code "+code);
				}
					
				boolean aborted2 = aborted.get();
				if ( completionHandled)
				{
					CnCLogger.Log.i("c[ "+ state.clientId +"] kill file completion already run received code "+code);
					killCodes.add(code);
					handleKillCodes(0, downloader);
					failureReason = code;
				}
				else
				{
					// don't overwrite the code if we already have one. failure codes take priority over completed codes
					if ( !aborted2  && (code != 0))
						failureReason = code;
					
					killCodes.add(code);
					aborted.set(true);
				}
				
				CnCLogger.Log.i("c[ "+ state.clientId +"] kill Download: code -> "+failureReason);
			}
		}
		
		static final class DelegatingHostnameVerifier implements HostnameVerifier {
			@Override
			public final boolean verify(String hostname, SSLSession session) {
				// Looks up the default verifier on each call, so a default installed later is
				// still used.
				return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
			}
	    }
		
		// Main download thread: checks permission, downloads with retries and reports the result.
		@Override
		@SuppressLint("NewApi")
		public final void run() {
			try {
				CnCLogger.Log.i("c[ "+ state.clientId +"] Download thread started");
				
				memoryMonitor.updateTotals(state.context);
				CnCLogger.Log.i("Start run download Memory on " + asset.getUuid() + "  " + memoryMonitor.toString());
				
				

				// Make sure http.maxConnections matches the download thread count
				int maxConnections = DownloadSpec.Instance().getMaxDownloadThreads(settings);
				String actual = System.getProperty("http.maxConnections");
				// A non-numeric property value throws here. The catch below only logs it, so the
				// download is neither started nor reported.
				int current = TextUtils.isEmpty(actual) ? 0 : Integer.valueOf(actual);
				
				CnCLogger.Log.d("checking http.maxConnections current=" + current + " want=" + maxConnections);
				if(current != maxConnections)
				{
					CnCLogger.Log.d("attempting to update http.maxConnections to " + String.valueOf(maxConnections));
					System.setProperty("http.maxConnections", String.valueOf(maxConnections));
					CnCLogger.Log.d("after set the property http.maxConnections is: " + System.getProperty("http.maxConnections"));
				}
				else
				{
					CnCLogger.Log.d("property http.maxConnections "+"is already good at " + String.valueOf(current) );
					actual = System.getProperty("http.keepAlive");
				}
				// Make sure we have keep alive
				CnCLogger.Log.d("property http.keepAlive " + "is  " + String.valueOf(actual) );
				if(TextUtils.isEmpty(actual) || "false".equalsIgnoreCase(actual))
				{
					System.setProperty("http.keepAlive", "true");
					CnCLogger.Log.d("property http.keepAlive is  now set as: " + System.getProperty("http.keepAlive"));
				}
				

				// Status 11 is the expired state set in handleKillCodes, and it is reported as
				// blocked with 13.
				if ( asset.getDownloadStatus() != 11)
				{
					if ( downloader.engineStatus.status() != 0)
					{
						downloader.dispatchCommand(0);
					}

					// See if we need to ask the backplane for permission
					int permitted = asset.getDownloadPermissionCode();
					boolean backplanePermission = true;
					IAssetPermission ap = null;
					if(!backplane.getBackplaneFeatureDisabled())
					{
						// Permission is needed if any backplane limit is set (above -1), if
						// always-request is on, or if the asset has its own limit of 0 or more.
						if (  ((backplane.getMaxDownloadsPerAccount() > -1) || (backplane.getMaxDownloadsPerAsset() > -1L) || (backplane.getMaxCopiesPerAsset() > -1L) || settings.alwaysRequestPermission() )
								|| (asset.getAssetDownloadLimit() >= 0))
						{
							// Only do this if we actually need the permission
							// and we haven't previously validated the permission
							if ( permitted < 0 )
							{
								DownloadStartPermissionRequest r = new DownloadStartPermissionRequest(state.context, state.clientId, asset.getAssetId(), asset.getUuid(), asset.getAssetDownloadLimit());
								r.executeToJson(state.context, new Bundle());
								backplanePermission = r.downloadPermitted();
								permitted = r.getPermissionResponseCode();
								ap = r.getAssetPermission();
							}
						}
					}
					// The code is stored even when no request was made, and the status is set to 2
					// and reported before the permission outcome is acted on.
					asset.setDownloadPermissionCode(permitted);
					int prev = asset.getDownloadStatus();
					asset.setDownloadStatus(2);
					asset.setPermissionResponse(ap);
					downloader.reportStatus(1, asset);
					if ( !backplanePermission )
					{
						int code;
						switch (permitted)
						{
							case -300:
								code = 23;
								break;
							case -64:
								code = 24;
								break;
							case -63:
								code = 520;
								// After a -63 response the stored code goes back to -1, so the
								// next run asks the backplane again.
								asset.setDownloadPermissionCode(-1);
								break;
							case -62:
								code = 21;
								break;
							case -61:
								code = 20;
								break;
							default:
								code = 22;
								
						}
						downloader.downloadBlocked(asset, code, this);
					}
					else
					{
						lastUpdateTime = System.currentTimeMillis();
						stats.count = 0;
						finished = false;

						state.metrics.applyThrottleFactor(VirtuosoContentBox.getThrottleDownload(CommonUtil.getApplicationContext(), state.clientId));
						int retVal = downloadWithRetries();
						
						updateQuota(0, true);

						// cant be sure we got here from an error because kill has precedence
						if ( aborted.get() )
							retVal = failureReason;

						// Override the completion state after repeated network errors
						if (retVal == 7 && !stop.isSet() 
								&& (downloader.networkState() == 0) 
								&& ((prev == 3) || (prev == 4))
								&& (stats.count < MAX_DOWNLOAD_ERRORS))
						{
							CnCLogger.Log.d("Downloader overriding completion state due to repetitive network errors on asset: "
										+ asset.getAssetId());
							retVal = 518;
						}
						
						// The stop flag is cleared before the result is reported, so it does not
						// affect the next download.
						stop.reset();
						downloader.downloadFinished(asset, retVal, this);
					}
				}
				else
					downloader.downloadBlocked(asset, 13, this);

			} catch (Exception e) {
				CnCLogger.Log.e("c[ "+ state.clientId +"] Uncaught exception in Download Thread: ", e);
			}
			
			// This is reached on every path, including after an exception. The latch starts at 2,
			// so a second countdown is still needed before waiters are released.
			startLatch.countDown();
			CnCLogger.Log.d("VirtuosoDownloadThread run finished");
		}

	    /**
	     * Makes repeated attempts at one download. The failure count lives in the shared
	     * RetryState, so it adds up across attempts and is zeroed only in run() before this is
	     * called. A failed attempt is retried only if it read some bytes. For example, attempt 1
	     * reads data and fails (count 1) and is retried; attempt 2 fails the same way (count 2);
	     * attempt 3 waits 2.5 s first, and if it fails too the count reaches 3 and the result is
	     * 12.
	     */
	    private int downloadWithRetries() {
	        int retval;
	        boolean fail = false;

			do {
				//Do not log events if backplane is disabled
				if(!backplane.getBackplaneFeatureDisabled())
				{
					String connectionType = CommonUtil.NetworkHelpers.isCell(state.context) ? "cellular" : "wifi";
					IEngVEvent e = InterfaceFactory.virtuosoEvent("download_start",asset.getAssetId(),connectionType);
					e.setData((long) asset.getCurrentSize());
					eventInstance.addEvent(e);
				 
				}	

				// Log troubleshooting info when retrying.
				if (fail) {
					CnCLogger.Log.w("tryDownloadItem(): Network failure -- trying again for item: " + asset.getAssetURL());
					CnCLogger.Log.w("tryDownloadItem(): bytes read on the previous attempt: " + stats.bytesRead);
				}

				// Wait for 2.5 seconds before retrying after the second failure
				if (stats.count == 2) {
					try {
						CnCLogger.Log.i("pauseDownload: Delaying before next download attempt: " + System.currentTimeMillis());
						Thread.sleep(2500);
						CnCLogger.Log.i("pauseDownload: Resuming download: " + System.currentTimeMillis());
					} catch (InterruptedException ie) {
						// So... if interrupted we bail earlier which is ok
					}
				}

				// This must be reset prior to making any download attempt
				stats.bytesRead = 0;
				retval = 7;
				try {
					retval = downloadItem2();
					fail = false;
				} catch (IOException e) {
					CnCLogger.Log.w("tryDownloadItem(): IOException: " + e.getMessage());
					e.printStackTrace();
					String downloadFilePath = CommonUtil.Directory.getRoot(state.context);
					
					String message = e.getMessage();
					// File access errors (ENOENT, or a message naming the download root) give 8.
					// They still count as a failure and may be retried.
					if (message != null && (message.contains("ENOENT") || message.contains(downloadFilePath))) {
						// if error opening the file, blow up
						retval = 8;
						CnCLogger.Log.w("Blocked on file access: ", e);
					} else {
						
						try{
							ExternalStorageInfo storage = ExternalStorageInfo.getInstance();
							storage.update();
							// With under 8192 bytes free, or if the storage check itself throws,
							// this returns 5 at once. That failure is not counted and not retried.
							if(storage.getBytesFree() < 8192.0){
								CnCLogger.Log.w("tryDownloadItem(): IOException: NO SPACE CHECK");
								return 5;
							}
						}
						catch(Throwable t){
							CnCLogger.Log.e("tryDownloadFile():  IOException: got exception ",t);
							return 5;
						}
					}
					stats.count++;
					fail = true;
				} catch (Throwable e) {
					// Failed for some other reason.  Assume network again.
					CnCLogger.Log.w("tryDownloadItem(): Network problem -- unknown error: " + e.getMessage());
					stats.count++;
					fail = true;
					retval = 7;
				}


				// Reaching MAX_DOWNLOAD_ERRORS always returns 12, even when the last attempt's
				// result was 8. The last result is kept only in the download_error event.
				if (stats.count >= MAX_DOWNLOAD_ERRORS) {
					// Too many failures: report the last result and stop
					CnCLogger.Log.e("c[ "+ state.clientId +"] No internet connection: connection not usable");
					reportDownloadEvent(retval);
					return 12;
				}

			// only retry if we made progress last time
			} while (fail && stats.bytesRead > 0);

	        return retval;
	    }
	
		/**
		 * Codes without a case, such as 11 or 20, leave the event data as the current size alone.
		 */
		private void reportDownloadEvent(long result){
			IEngVEvent e;
			String connectionType = CommonUtil.NetworkHelpers.isCell(state.context) ? "cellular" : "wifi";
			e = InterfaceFactory.virtuosoEvent("download_error",asset.getAssetId(),connectionType);
			e.setData((long) asset.getCurrentSize());
			switch((int)result){
			case 0:
				e.setData("Download Complete: Downloader(" + Long.toString(result) + ")");
				break;
			case 1:
				e.setData("Blocked Cell: Downloader(" + Long.toString(result) + ")");
				break;
			case 2:
				e.setData("Blocked On Paused Engine: Downloader(" + Long.toString(result) + ")");
				break;
			case 3:
				e.setData("Blocked Battery: Downloader(" + Long.toString(result) + ")");
				break;
			case 4:
				e.setData("Blocked On Headroom: Downloader(" + Long.toString(result) + ")");
				break;
			case 5:
				e.setData("Blocked On Storage: Downloader(" + Long.toString(result) + ")");
				break;
			case 6:
				e.setData("HTTP Error: Downloader(" + Long.toString(result) + ")");
				break;
			case 7:
				e.setData("Network Error: Downloader(" + Long.toString(result) + ")");
				break;
			case 8:
				e.setData("Error On File: Downloader(" + Long.toString(result) + ")");
				break;
			case 9:
				e.setData("Invalid MIME: Downloader(" + Long.toString(result) + ")");
				break;
			case 10:
				e.setData("Invalid Size: Downloader(" + Long.toString(result) + ")");
				break;
			case 12:
				e.setData("Blocked Max Errors: Downloader(" + Long.toString(result) + ")");
				break;
			case 13:
				e.setData("Asset Expired: Downloader(" + Long.toString(result) + ")");
				break;
			case 14:
				e.setData("Blocked Unknown: Downloader(" + Long.toString(result)+ ")");
				break;
			case 15:
				e.setData("Asset Priority Change: Downloader(" + Long.toString(result) + ")");
				break;
			case 16:
				e.setData("Asset Removed: Downloader(" + Long.toString(result) + ")");
				break;
			case 17:
				e.setData("Asset Expired: Downloader(" + Long.toString(result) + ")");
				break;
			case 18:
				e.setData("Blocked Authentication: Downloader(" + Long.toString(result) + ")");
				break;
			case 19:
				e.setData("Blocked On Max Downloads: Downloader(" + Long.toString(result) + ")");
				break;
			case 23:
				e.setData("Blocked on External: Downloader(" + Long.toString(result) + ")");
				break;
			case 512:
				e.setData("Start Code: Downloader(" + Long.toString(result) + ")");
				break;
			case 513:
				e.setData("HTTP Retry: Downloader(" + Long.toString(result) + ")");
				break;
			case 514:
				e.setData("Asset Sanity Check Failure: Downloader(" + Long.toString(result) + ")");
				break;
			case 515:
				e.setData("Asset Removed Completely: Downloader(" + Long.toString(result) + ")");
				break;
			default:
				break;
			}
			eventInstance.addEvent(e);
		}
	
		private SSLSocketFactory getSslSocketFactory()
		{
			// Created once and cached. If the extension throws, the platform default factory is
			// used and cached instead.
			if ( sslSocketFactory == null)
			{
			
				SocketFactory factory;
				try {
					factory = extension.getSSLSocketFactory();
				} catch (Exception e) {
					CnCLogger.Log.e("problem loading socket factory for downloader",e);
					factory = SSLSocketFactory.getDefault();
				}
			    sslSocketFactory = (SSLSocketFactory) factory;
			}
			return sslSocketFactory;
		}

	}

}
