/*
 * Keeps an estimate of true wall-clock time that does not follow changes to the device clock. It
 * pairs a fetched time with SystemClock.elapsedRealtime() and adds the ticks elapsed since then on
 * each read. One lazily built shared instance restores a signed snapshot from the registry under
 * key stime, then uses a one-thread scheduler to run a ConnectivityTask, whose result, through
 * onConnectivityChanged, may queue a SyncTask. SyncTask tries SNTP, then the Date header of an
 * HTTPS HEAD request, then a heartbeat POST to the configured server, and stores the first result
 * through setTime, which persists a new signed snapshot. Time fields are read and written under
 * lock, and each atomic slot holds at most one scheduled future of its kind.
 */
package app.cookie;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import com.dynatrace.android.callback.OkCallback;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.CommonUtil.CnCLogLevel;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.lang.ref.SoftReference;
import java.math.BigInteger;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import async.CacheConfig;
import app.backplane2.BackplaneState;
import app.download.api.ConfigRegistry;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Singleton that synchronises the clock with network time and keeps it relative to android elapsed time
 *
 */
public final class ClockSync
{
	/**
	 * Single-thread scheduler that runs both SyncTask and ConnectivityTask, so the two never run
	 * at once; finalize sets it to null, after which the schedule methods skip scheduling.
	 */
	public AtomicReference<ScheduledExecutorService> executorRef;

	/**
	 * Network time that came from a remote source call
	 */
	public long networkTime;
	/**
	 * Value of SystemClock.elapsedRealtime() paired with networkTime; getCurrentTime adds the
	 * ticks elapsed since this reference.
	 */
	public long networkElapsed;
	/**
	 * System time used as a reference
	 */
	public long systemTimeAtSync;
	/**
	 * Server time
	 */
	public long serverTime;
	/**
	 * Elapsed-time reference paired with serverTime, used the same way when there is no network
	 * time.
	 */
	public long serverElapsed;
	/**
	 * Elapsed time at which scheduleSync last won the sync slot; isSyncTimedOut measures against
	 * it.
	 */
	public long syncScheduledElapsed;
	/**
	 * Shared instance of this class.
	 */
	public static SoftReference<ClockSync> instance = null;
	/**
	 * Can be set to true to force an update of network time
	 */
	public boolean invalid;
	/**
	 * Object lock to gurantee synchronization
	 */
	public final Object lock;
	/**
	 * Current connectivity state
	 */
	public final AtomicBoolean connected = new AtomicBoolean(false);
	/**
	 * Standard date format
	 */
	public static SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
	/**
	 * context reference
	 */
	public final Context context;
	/**
	 * registry reference
	 */
	public final ConfigRegistry registry;
	/**
	 * The scheduled connectivity check and time sync tasks
	 */
	public final AtomicReference<ScheduledFuture> connectivityFutureRef, syncFutureRef ;

	/**
	 * The ntp client
	 */
	public final NtpTimestamp ntpClient;

	/**
	 * Plain copy of the future that won syncFutureRef, so tasks can clear the slot with
	 * compareAndSet only while it still holds that future.
	 */
	public ScheduledFuture syncFuture;
	/**
	 * Plain copy of the future that won connectivityFutureRef, used by onConnectivityChanged to
	 * clear only its own slot.
	 */
	public ScheduledFuture connectivityFuture;

	/**
	 * Setup the initial time
	 */
	public ClockSync()
	{
		CacheConfig config = CommonUtil.d();
		registry = config.registry;
		networkTime = 0;
		networkElapsed = 0;
		systemTimeAtSync = 0;
		serverTime = 0;
		serverElapsed = 0;
		syncScheduledElapsed = 0;
		invalid = false;
		lock = new Object();
		context = config.context;
		// One thread is enough because both task types are short and must not overlap.
		executorRef = new AtomicReference<ScheduledExecutorService>(Executors.newScheduledThreadPool(1));
		connectivityFutureRef = new AtomicReference<ScheduledFuture>(null);
		syncFutureRef = new AtomicReference<ScheduledFuture>(null);
		ntpClient = new NtpTimestamp();
		// Restores the persisted snapshot before the staleness test in scheduleConnectivityCheck,
		// so a recently synced time restored here can avoid an immediate check.
		loadFromRegistry();
		scheduleConnectivityCheck(2);
	}

	/**
	 * Returns the singleton instance
	 * @return the shared instance
	 */
	public synchronized static ClockSync getInstance()
	{
		// The soft reference can be cleared under memory pressure; a fresh instance then reloads
		// from the registry and restarts its schedule. The static synchronized modifier keeps two
		// threads from building instances at once.
		ClockSync output = null;
		if(instance != null)
		{
			output = instance.get();
		}
		if(output == null)
		{
			output = new ClockSync();
			instance = new SoftReference<ClockSync>(output);
		}
		return output;
	}

	/**
	 * Hashes the Base64 form of value with SHA-256 and returns it as lower-case hex. BigInteger
	 * drops leading zero digits, so the result may be shorter than 64 characters, but both the
	 * writer and the reader in this class use this method, so the values still match. Returns "0"
	 * if SHA-256 is unavailable.
	 */
	public String computeSignature(String value)
	{
		String output;
		try
		{
			String encodedBase64 = Base64.encodeToString(value.getBytes(), Base64.NO_WRAP);

			MessageDigest md = MessageDigest.getInstance("SHA-256");
			md.reset();
			byte[] digest = md.digest(encodedBase64.getBytes());
			BigInteger bigInt = new BigInteger(1,digest);
			output=bigInt.toString(16);
		}
		catch (NoSuchAlgorithmException e)
		{
			CnCLogger.Log.D(CnCLogLevel.b, "Caught NoSuchAlgorithmException during ids validation");
			output = "0";
		}
		return output;
	}

	/**
	 * Queues a SyncTask after the given delay unless one is already pending. A pending one older
	 * than two minutes is treated as abandoned and its slot is freed first.
	 */
	public void scheduleSync(long seconds)
	{
		if(syncFutureRef.get() != null)
		{
			//We need to check if the sceduled sync is for some reason stale - if so reset and proceed
			if (isSyncTimedOut())
			{
				if (CnCLogger.Log.r(CnCLogLevel.D)) {
					CnCLogger.Log.D(CnCLogLevel.D, "time sync stale - reseting");
				}
				syncFutureRef.set(null);
			}
		}
		if(syncFutureRef.get() == null)
		{
			ScheduledExecutorService scheduler = executorRef.get();
			if(scheduler != null)
			{
				// Scheduling happens before the slot is reserved, so a losing caller must cancel
				// its own future; cancel(false) leaves a task that has already started running.
				final ScheduledFuture updateScheduler = scheduler.schedule(new SyncTask(), seconds, TimeUnit.SECONDS);
				//Atomically reserve the slot for the update future if possible
				if(!syncFutureRef.compareAndSet(null, updateScheduler))
				{
					//Contention, this request is being made by something else cancel and return
					updateScheduler.cancel(false);
				}
				else
				{
					//Safe to assign the field as we know the slot is empty
					CnCLogger.Log.D(CnCLogLevel.D, "scheduling new time sync");
					syncFuture = updateScheduler;
					// Recorded only for the winner, so isSyncTimedOut measures the age of the
					// future actually held in the slot.
					syncScheduledElapsed = SystemClock.elapsedRealtime();
				}
			}
		}
	}

	public void loadFromRegistry()
	{
		// With the registry not loaded, all time fields keep their current values, and nothing
		// here retries the load.
		if(registry.isRegistryLoaded())
		{
			String time = registry.get("stime");
			if(!TextUtils.isEmpty(time))
			{
				String[] items = time.split(":");
				// Six fields are system:network:elapsed:server:serverRef:signature, as storeTime
				// writes them; four fields lack the server pair, so serverTimeSaved and
				// serverElapsedSaved stay 0.
				if(items.length == 4 || items.length == 6)
				{
					try
					{
						// The signature covers everything before the last colon, so for
						// "100:200:300:400:500:abc" the hash of "100:200:300:400:500" must equal
						// "abc"; on a mismatch nothing is loaded.
						String signature = computeSignature(time.substring(0, time.lastIndexOf(":")));
						if(!signature.equals(items[items.length -1]))
						{
							CnCLogger.Log.D(CnCLogLevel.b, "Invalid Signature - cannot trust");
							return;
						}
						long sTime = Long.parseLong(items[0]);
						long nTime = Long.parseLong(items[1]);
						long reference = Long.parseLong(items[2]);

						long serverTimeSaved = 0;
						long serverElapsedSaved = 0;
						if(items.length == 6)
						{
							serverTimeSaved = Long.parseLong(items[3]);
							serverElapsedSaved = Long.parseLong(items[4]);
						}

						long now = System.currentTimeMillis();
						long elapsed = SystemClock.elapsedRealtime();
						// A wall clock now earlier than the saved system time means the device
						// clock moved back; no values are loaded, and only invalid is set, so
						// isStale reports true.
						if(now < sTime)
						{
							//need to reset time
							CnCLogger.Log.D(CnCLogLevel.b, "Invalid system time {system:"+sTime+",now:"+now+"}");
							if(now < nTime)
							{
								CnCLogger.Log.D(CnCLogLevel.b, "Invalid now time {network:"+nTime+",now:"+now+"}");
							}
							if(now < serverTimeSaved)
							{
								CnCLogger.Log.D(CnCLogLevel.b, "Invalid now time {server:"+serverTimeSaved+",now:"+now+"}");
							}
							CnCLogger.Log.D(CnCLogLevel.b, "Not init");
							invalid = true;
							return;
						}
						else if(elapsed < reference)
						{
							// Elapsed time below the saved reference means elapsedRealtime
							// restarted, so the saved elapsed references no longer line up with
							// the current tick count.
							if (CnCLogger.Log.r(CnCLogLevel.D)) {
								CnCLogger.Log.D(CnCLogLevel.D, "Adjusting Time on Reboot.");
							}
							invalid = true;
							//Rebooted, move the reference to the now elapsed time
							long diff = now - sTime;
							// Moving every stored time by the same diff keeps the network and
							// server offsets from the wall clock: sTime 1,000,000, nTime 1,000,500
							// and now 1,060,000 give diff 60,000, so nTime becomes 1,060,500,
							// still 500 ahead.
							sTime += diff;
							nTime += diff;
							if(serverTimeSaved > 0)
							{
								serverTimeSaved += diff;
								// Only a stored server time gets a new reference; a zero server
								// pair stays zero, so getCurrentTime keeps ignoring it.
								serverElapsedSaved = elapsed;
							}
							reference = elapsed;
						}
						// save is false, so invalid keeps any value set above and the registry
						// entry is not rewritten; a later successful sync rewrites it.
						storeTime(sTime, nTime, reference, serverTimeSaved, serverElapsedSaved, false);

					}
					catch(NumberFormatException e)
					{
						// Any field that is not a decimal long aborts the load after the signature
						// has already matched, and the fields keep their previous values.
						CnCLogger.Log.D(CnCLogLevel.b, "cannot init time NumberFormatException:  " + time);
					}
				}
				else
				{
					CnCLogger.Log.D(CnCLogLevel.a, "cannot set time insufficient values " + items.length);
				}
			}
		}
		else
		{
			if (CnCLogger.Log.r(CnCLogLevel.D)) {
				CnCLogger.Log.D(CnCLogLevel.D, "Cannot set time, registry unavailable");
			}
		}
	}

	/**
	 * Store the time in the ClockSync default implementation and provide the time reference to check going forward
	 * @param fromSystem the system time
	 * @param in the network time
	 * @param elapsedRefererence the android elapsed time
	 * @param serverTime The time from the server
	 * @param serverReference The time reference from the server
	 */
	public void setTime(long fromSystem, long in, long elapsedRefererence, long serverTime, long serverReference)
	{
		// Always persists and clears invalid, unlike the restore path in loadFromRegistry.
		storeTime(fromSystem, in, elapsedRefererence, serverTime, serverReference, true);
	}

	/**
	 * Resets a stale time sync and reloads the time from persistent storage if it is not set
	 */
	public ClockSync reload()
	{
		// Frees a sync slot older than two minutes and queues a new sync one second later, so a
		// lost task does not block syncing for good.
		if (syncFutureRef.get() != null)
		{
			// We need to check if the scheduled sync is for some reason stale - if so reset and proceed
			if(isSyncTimedOut())
			{
				if (CnCLogger.Log.r(CnCLogLevel.D)) {
					CnCLogger.Log.D(CnCLogLevel.D, "time sync stale - reseting in reload");
				}
				syncFutureRef.set(null);
				scheduleSync(1);
			}
		}
		// Runs when either time source is missing; only a missing network time also queues a
		// connectivity check in 4 seconds.
		if (networkTime <=0 || serverTime <= 0)
		{
			loadFromRegistry();
			if(networkTime <=0)
			{
				scheduleConnectivityCheck(4);
			}
		}
		return this;
	}

	/**
	 * Checks if there is stale time or uninitialised
	 * @return true if time is stale
	 */
	public boolean isStale()
	{
		long sTref;
		long lnetTime;
		long now;
		long nref;
		long nrref;
		synchronized (lock)
		{
			now = System.currentTimeMillis();
			sTref = systemTimeAtSync;
			nref = SystemClock.elapsedRealtime();
			nrref = networkElapsed;
			lnetTime = networkTime;
			// Stale if the time is marked invalid, was never set, the wall clock or elapsed clock
			// went backwards since the sync, or either clock shows more than 86,400,000 ms (24
			// hours) since the sync.
			return ((invalid)||(lnetTime == 0)||(sTref==0)||(nrref==0)||(now < sTref)||(now - sTref > 24l*60*60*1000)||(nref<nrref)||(nref - nrref > 24l*60*60*1000));
		}
	}

	/**
	 * Schedules a connectivity check if the time is stale or uninitialised
	 * @param seconds delay before the check, at least 2 seconds
	 */
	public void scheduleConnectivityCheck(long seconds)
	{
		// Does nothing while a check is already pending; onConnectivityChanged frees the slot when
		// the check runs.
		if(connectivityFutureRef.get() == null)
		{
			long now = System.currentTimeMillis();
			long sTref = systemTimeAtSync;
			long lnetTime = 0;
			long nref = SystemClock.elapsedRealtime();
			long nrref = 0;
			boolean stale;
			synchronized (lock)
			{
				lnetTime = networkTime;
				nrref = networkElapsed;
				// A stricter test than isStale: elapsed time more than 300,000 ms (5 minutes) past
				// the sync already counts as stale, and the wall-clock age is not checked.
				stale = (invalid)||(lnetTime == 0)||(sTref==0)||(nrref==0)||(now < sTref)||(nref<nrref)||(nref - nrref > 5l*60*1000);
			}
			if(stale )
			{
				ScheduledExecutorService scheduler = executorRef.get();
				if(scheduler != null)
				{
					// The delay is clamped to at least 2 seconds, so a request for 0 or 1 second
					// waits 2.
					final ScheduledFuture updateScheduler = scheduler.schedule(new ConnectivityTask(), (seconds < 2?2:seconds), TimeUnit.SECONDS);
					//Atomically reserve the slot for the update future if possible
					if(!connectivityFutureRef.compareAndSet(null, updateScheduler))
					{
						//Contention, this request is being made by something else cancel and return
						updateScheduler.cancel(false);
					}
					else
					{
						//Safe to assign the field as we know the slot is empty
						connectivityFuture = updateScheduler;
					}
				}
			}
		}

	}

	/**
	 * Stores the values to fields and persists if requested
	 * @param fromSystem the system time
	 * @param in the network time
	 * @param elapsedRefererence the android elapsed time
	 * @param serverTime The time from the server
	 * @param serverReference The time reference from the server
	 * @param save if true persist to storage
	 */
	public void storeTime(long fromSystem, long in, long elapsedRefererence, long serverTime, long serverReference, boolean save)
	{
		synchronized (lock)
		{
			// Only a persisted store clears invalid; values restored from the registry keep it, so
			// they still trigger a sync.
			if(save)
			{
				invalid = false;
			}
			this.networkElapsed = elapsedRefererence;
			this.networkTime = in;
			this.systemTimeAtSync = fromSystem;
			this.serverTime = serverTime;
			this.serverElapsed = serverReference;
		}
		if(save)
		{
			if (CnCLogger.Log.r(CnCLogLevel.D)) {
				CnCLogger.Log.D(CnCLogLevel.D, "Storing s:"+fromSystem+" n:"+in+" r:"+elapsedRefererence+"svr:"+serverTime+" sref::"+serverReference);
			}
			StringBuilder sb = new StringBuilder();
			sb.append(fromSystem);
			sb.append(":");
			sb.append(in);
			sb.append(":");
			sb.append(elapsedRefererence);
			sb.append(":");
			sb.append(serverTime);
			sb.append(":");
			sb.append(serverReference);
			// The signature is computed over the first five fields and then appended as a sixth,
			// for example "s:n:r:svr:sref:hash", which loadFromRegistry checks before trusting the
			// entry.
			String time = sb.toString();
			sb.append(":");
			sb.append(computeSignature(time));
			time = sb.toString();
			registry.put("stime", time);
		}
	}

	/**
	 * Called to notify application time of changing connectivity
	 * @param isConnected current connectivity state
	 */
	public void onConnectivityChanged(boolean isConnected)
	{
		connected.set(isConnected);
		// Frees the slot only if it still holds the check that just ran, so a newer pending check
		// is not dropped.
		connectivityFutureRef.compareAndSet(ClockSync.this.connectivityFuture, null);
		// Connected with stale time leads to a sync in 1 second; otherwise a new check is
		// requested, which scheduleConnectivityCheck itself skips when the time is under its
		// 5-minute limit.
		if(isConnected && isStale())
		{
			scheduleSync(1);
		}
		else
		{
			scheduleConnectivityCheck(5);
		}
	}
	
	/**
	 * Sets the time from an external time, using the local send and receive times to estimate the offset
	 */
	public void adjustClock(long outsideSysSent, long outsideSysReceived, long localSysReceived, long sntpTime)
	{
		long requestTime = outsideSysSent;
		long responseTime = outsideSysReceived;
		// Averages the gaps between the outside time and the send and receive times: sent 1,000,
		// received 1,200 and outside time 5,100 give (4,100 + 3,900) / 2 = 4,000, so
		// newSysTimeAtSync is 5,200.
		long outsideOffset = ((sntpTime - requestTime) + (sntpTime - responseTime))/2;
		long newSysTimeAtSync = outsideSysReceived+outsideOffset;
		long newElapsedTimeAtSync = SystemClock.elapsedRealtime()+newSysTimeAtSync;
		long newTimeAtSync = newElapsedTimeAtSync-localSysReceived;
		// localSysReceived becomes networkElapsed, so getCurrentTime adds the ticks since the
		// response arrived; the current server pair is passed through unchanged.
		this.setTime(System.currentTimeMillis(), newTimeAtSync, localSysReceived, serverTime, serverElapsed);
	}
	
	/**
	 * Runs one sync attempt on the executor thread, trying three time sources in turn; every path
	 * out of run clears the sync slot when it still holds this task's future.
	 */
	public class SyncTask implements Runnable
	{
		SyncTask()
		{

		}

		@Override
		public void run()
		{
			// Skips all network access when offline or when the stored time is still fresh.
			if((connected.get()) && (isStale()))
			{
				boolean success = false;
				// SNTP request against the NTP pool
				DatagramSocket socket = null;
				try
				{
					socket = new DatagramSocket();
					// A 30-second receive timeout throws, and that exception falls through to the
					// HTTP fallback like any other failure.
					socket.setSoTimeout(30000);
					InetAddress address = InetAddress.getByName("pool.ntp.org");
					byte[] buffer = new byte[48];
					DatagramPacket packet = new DatagramPacket(buffer, 48, address, 123);
					// leap indicator 0, version 3, mode 3 (client)
					buffer[0] = 27;
					// Wall and elapsed time are captured together, so the response's wall time can
					// be derived from elapsed ticks.
					long requestTime = System.currentTimeMillis();
					long requestTicks = SystemClock.elapsedRealtime();
					// The send time goes into the transmit field at offset 40, which an SNTP
					// server returns as the originate field at offset 24.
					ntpClient.writeTimestamp(buffer, 40, requestTime);
					socket.send(packet);
					socket.receive(new DatagramPacket(buffer, 48));
					long responseTicks = SystemClock.elapsedRealtime();
					// Deriving the reply's wall time from elapsed ticks keeps a wall-clock change
					// during the round trip from skewing it.
					long responseTime = responseTicks - requestTicks + requestTime;
					// originate, receive and transmit timestamps of the reply
					long originateTime = ntpClient.readTimestamp(buffer, 24);
					long receiveTime = ntpClient.readTimestamp(buffer, 32);
					// Standard SNTP offset: originate 1,000, receive 1,500, transmit 1,510 and
					// local response 1,100 give 1,100 + (410 + 500) / 2 = 1,555.
					ntpClient.ntpTime = responseTime + (ntpClient.readTimestamp(buffer, 40) - responseTime + (receiveTime - originateTime)) / 2;
					ntpClient.ntpTimeReference = responseTicks;
					success = true;
				}
				catch (Exception ex)
				{
					success = false;
				}
				finally
				{
					if (socket != null)
					{
						socket.close();
					}
				}

				if(success)
				{
					long drift;
					long now = System.currentTimeMillis();
					long currentSystemElapsed = SystemClock.elapsedRealtime();
					// Projects the SNTP result to the present by adding the ticks since the reply.
					long lnetTime = currentSystemElapsed + ntpClient.ntpTime - ntpClient.ntpTimeReference;
					// Only a system clock more than 600,000 ms (10 minutes) ahead of the projected
					// time is logged; the store below happens either way.
					if((drift = now-lnetTime) > (10l*60*1000))
					{
						CnCLogger.Log.D(CnCLogLevel.a, "system time is out by more than 10 min: "+drift/(60*1000L)+", system: "+new Date(now) +", internal: "+new Date(lnetTime));
					}
					setTime(System.currentTimeMillis(), SystemClock.elapsedRealtime() + ntpClient.ntpTime - ntpClient.ntpTimeReference, ntpClient.ntpTimeReference, serverTime, serverElapsed);
					// Frees the slot only if it still holds this task's future, so a newer
					// scheduled sync is kept.
					syncFutureRef.compareAndSet(syncFuture, null);
				}
				else
				{
                    //Queue network request to query for a time string, calculate the elapsed times etc.
			
                    OkHttpClient client = null;
                    Request request = null;
                    Response response = null;
                    long nonAwareTime1 = 0; //elapsed time on send
                    long nonAwareTime2 = 0; //elapsed real time on receive
                    long systemTime1 = 0; //system time on way out
                    long systemTime2 = 0; //system time on incoming
                    Exception e = null;

                    try 
                    {
                        // Fallback to the Date header of a HEAD request, with 20-second connect
                        // and read timeouts.
                        client = new OkHttpClient.Builder()
                                    .connectTimeout(20000, TimeUnit.MILLISECONDS)
                                    .readTimeout(20000, TimeUnit.MILLISECONDS)
                                    .sslSocketFactory(CommonUtil.g(), CommonUtil.h())
                                    .build();
                        request = new Request.Builder()
                                .url("https://www.google.com")
                                .head()
                                .build();    
                        systemTime1 = System.currentTimeMillis();    
                        nonAwareTime1 = SystemClock.elapsedRealtime();
                        response = OkCallback.execute(client.newCall(request));                                
                        nonAwareTime2 = SystemClock.elapsedRealtime();
                        // The receive wall time is derived from elapsed ticks, so a clock change
                        // during the request does not affect it.
                        systemTime2 = systemTime1 + (nonAwareTime2 - nonAwareTime1);

                        int rc = response.code();
                        if (rc != 200) {
                            CnCLogger.Log.D(CnCLogLevel.a, "Alternative time FAILURE: " + rc);
                        }                            
                    } 
                    catch  (Exception ex) 
                    {
                        e = ex;
                        if (CnCLogger.Log.r(CnCLogLevel.D)) {
                            CnCLogger.Log.D(CnCLogLevel.D, "Could not complete heartbeat api request: " + e.getMessage());
                        }
                    }
                    long time = 0;
                    boolean success1 = false;
                    
                    // A non-200 reply is still used if it carries a Date header.
                    if (response != null)
                    {
                        String date = response.header("date");
                        response.close();
                        if (date != null)
                        {
                            // SimpleDateFormat is not thread-safe, and dateFormat is a shared
                            // static, so parsing is done under a lock.
                            synchronized (ClockSync.this)
                            {
                                try
                                {
                                    time = dateFormat.parse(date).getTime();
                                }
                                catch (ParseException pe)
                                {
                                    if (CnCLogger.Log.r(CnCLogLevel.D)) {
                                        CnCLogger.Log.D(CnCLogLevel.D, "Invalid date parsed in heartbeat header: " + date + " : " + pe.getMessage());
                                    }
                                    time = 0;
                                }
                            }
                            if (time > 0)
                            {
                                success1 = true;
                                if (CnCLogger.Log.r(CnCLogLevel.D)) {
                                    CnCLogger.Log.D(CnCLogLevel.D, "Updating virtuoso clock from external server time");
                                }
                                // The sent and received wall times bound the request, and
                                // nonAwareTime2 becomes the elapsed reference for the stored time.
                                adjustClock(systemTime1, systemTime2, nonAwareTime2, time);
                            }
                        }        
                    }

                    if(success1)
                    {
                        if (CnCLogger.Log.r(CnCLogLevel.L)) {
                            CnCLogger.Log.D(CnCLogLevel.L, "Fetched clock time succesfully from alternate time server");
                        }
                        //Clear the sync field
                        syncFutureRef.compareAndSet(syncFuture, null);
                    } 
                    else 
                    {
                        // Last fallback: POST a heartbeat to the configured server and read its
                        // Date header; with no configured URL, no request is made.
                        BackplaneState backplaneState = new BackplaneState();
                        URL url = backplaneState.settings.getServerUrl();
                        String postURL = null;
                        if (url != null && !TextUtils.isEmpty(url.toString()))
                        {
                            String serverURL = url.toString();
                            if (!serverURL.endsWith("/"))
                            {
                                serverURL = serverURL + "/";
                            }
                            postURL = serverURL + "Subscriptions/client/heartbeat";
                        }
                        response = null;
                        if(postURL == null || postURL.length() == 0)
                        {
                            if (CnCLogger.Log.r(CnCLogLevel.L)) {
                                CnCLogger.Log.D(CnCLogLevel.L, "Attempted to post Backplane request, but URL is nil. Most like this means that the SDK hasn't registered with the backplane yet.");
                            }
                        }
                        else 
                        {
                            if (CnCLogger.Log.r(CnCLogLevel.D)) {
                                CnCLogger.Log.D(CnCLogLevel.D, ">>>>>>> ==================================");
                                CnCLogger.Log.D(CnCLogLevel.D, "url: " + postURL);
                                CnCLogger.Log.D(CnCLogLevel.D, ">>>>>>> ==================================");
                            }
                            
                            Headers.Builder builder = new Headers.Builder();
                            builder.add("User-Agent", "VirtuosoBackplane client/foo/bar");
                            Headers headers = builder.build();

                            try 
                            {
                                client = new OkHttpClient.Builder()
                                        .connectTimeout(30000, TimeUnit.MILLISECONDS)
                                        .readTimeout(30000, TimeUnit.MILLISECONDS)
                                        .sslSocketFactory(CommonUtil.g(), CommonUtil.h())
                                        .build();                                
                                if (CnCLogger.Log.r(CnCLogLevel.D)) {
                                    CnCLogger.Log.D(CnCLogLevel.D, ">>>>>>> ==================================");
                                }

                                Request.Builder builder1 = new Request.Builder();
                                if (headers != null) {
                                    builder1.headers(headers);
                                }
                                builder1.addHeader("Content-Type", "application/json");
                                builder1.url(postURL);
                                String jsonWithDelay = "{\"delay\": 0}";
                                builder1.post(RequestBody.create(MediaType.parse("application/json"), jsonWithDelay));
                                
                                
                                request = builder1.build();
                                                                
                                if (CnCLogger.Log.r(CnCLogLevel.D)) {
                                    CnCLogger.Log.D(CnCLogLevel.D, ">>>>>>> ==================================");
                                    Headers h = request.headers();
                                    if (h != null)
                                        CnCLogger.Log.D(CnCLogLevel.D, h.toString());
                                    CnCLogger.Log.D(CnCLogLevel.D, ">>>>>>> ==================================");                                
                                }                                
                                // These BackplaneState fields carry the timing here: send wall
                                // time, send elapsed, receive elapsed, and a receive wall time
                                // derived from elapsed ticks, all passed to adjustClock below.
                                backplaneState.retryDelay = System.currentTimeMillis();
                                backplaneState.lastRequestTime = SystemClock.elapsedRealtime();
                                response = OkCallback.execute(client.newCall(request));
                                backplaneState.lastErrorTime = SystemClock.elapsedRealtime();
                                backplaneState.failureCount = backplaneState.retryDelay + (backplaneState.lastErrorTime - backplaneState.lastRequestTime);    
                                
                                int rc = response.code();
                                if (rc != 200) {
                                    CnCLogger.Log.D(CnCLogLevel.a, "Heartbeat FAILURE: " + rc);
                                }                            
                            } 
                            catch  (Exception ex) 
                            {
                                e = ex;
                                if (CnCLogger.Log.r(CnCLogLevel.D)) {
                                    CnCLogger.Log.D(CnCLogLevel.D, "Could not complete heartbeat api request: " + e.getMessage());
                                }                                
                            }
                        }

                        long time1 = 0;
                        boolean success2 = false;
                        
                        if (response != null)
                        {
                            response.close();
                            // Unlike the HEAD fallback, only a 200 reply is used for time.
                            if (response.code() == 200) {
                                String date = response.header("date");
                                if (date != null)
                                {
                                    synchronized (backplaneState)
                                    {
                                        try
                                        {
                                            time1 = BackplaneState.dateFormat.parse(date).getTime();
                                        }
                                        catch (ParseException pe)
                                        {
                                            if (CnCLogger.Log.r(CnCLogLevel.D)) {
                                                CnCLogger.Log.D(CnCLogLevel.D, "Invalid date parsed in heartbeat header: " + date + " : " + pe.getMessage());
                                            }
                                            time1 = 0;
                                        }
                                    }
                                    if (time1 > 0)
                                    {
                                        success2 = true;
                                        if (CnCLogger.Log.r(CnCLogLevel.D)) {
                                            CnCLogger.Log.D(CnCLogLevel.D, "Updating virtuoso clock from server time");
                                        }
                                        // Same argument order as the HEAD fallback: send wall
                                        // time, derived receive wall time, receive elapsed, and
                                        // the server time.
                                        adjustClock(backplaneState.retryDelay, backplaneState.failureCount, backplaneState.lastErrorTime, time1);
                                    }
                                }
                            }
                        }
                        if(success2)
                        {
                            //Clear the sync field
                            syncFutureRef.compareAndSet(syncFuture, null);
                        }
                        else
                        {
                            //If we cant reach out for time then retry in 4 seconds
                            syncFutureRef.compareAndSet(syncFuture, null);
                        	// The slot was cleared just above so that scheduleSync can claim it;
                        	// otherwise scheduleSync would see a slot in use and skip the retry
                        	// until two minutes had passed.
                        	CnCLogger.Log.D(CnCLogLevel.a, "Could not update Network time reschedule to try in 4 seconds");
                        	scheduleSync(4);
                        }
                    }
				}
			}
			else
			{
				CnCLogger.Log.D(CnCLogLevel.a, "Not connected or sync not needed");
				// Frees the slot even when no sync was needed, so a later scheduleSync can queue
				// again.
				syncFutureRef.compareAndSet(syncFuture, null);
				if(!connected.get())
				{
					if (CnCLogger.Log.r(CnCLogLevel.D)) {
						CnCLogger.Log.D(CnCLogLevel.D, "Not connected scheduling connection check");
					}
					// While offline, control returns to the connectivity check, which queues a
					// sync once the network is back.
					scheduleConnectivityCheck(5);
				}
			}
		}
	}

	/**
	 * Reads the current network state on the executor thread and passes it to
	 * onConnectivityChanged, which decides the next task.
	 */
	public class ConnectivityTask implements Runnable
	{
		ConnectivityTask()
		{

		}

		@Override
		public void run()
		{
			boolean isConnected = false;
			ConnectivityManager conMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (conMgr != null)
			{
				NetworkInfo connections = conMgr.getActiveNetworkInfo();
				// No active network gives null, which counts as disconnected just like a missing
				// ConnectivityManager.
				isConnected = connections != null && connections.isAvailable();
			}
			onConnectivityChanged(isConnected);
		}
	}
	
	public boolean isSyncTimedOut()
	{
		// Scheduled at elapsed 50,000 and checked at 200,000, the gap 150,000 exceeds 120,000, so
		// the sync counts as timed out.
		long elapsed = SystemClock.elapsedRealtime() - syncScheduledElapsed;
		if (elapsed > 2l*60*1000) // 2 minutes
		{
			return true;
		}
		return false;
	}
	/**
	 * Returns the current time for this subscription
	 * @return the current time
	 */
	public long getCurrentTime()
	{
		synchronized (lock)
		{
			// Network time has priority: networkTime 5,000,000 with reference 10,000 and elapsed
			// now 70,000 gives 5,060,000.
			if(networkTime > 0)
			{
				long now = SystemClock.elapsedRealtime();
				long tp = networkTime + (now-networkElapsed);
				return tp;
			}
			else if(serverTime > 0)
			{
				// Server time is used only when no network time is set, with the same
				// elapsed-offset rule.
				if(CnCLogger.Log.r(CnCLogLevel.D))
					CnCLogger.Log.D(CnCLogLevel.D, "Using server time");
				long now = SystemClock.elapsedRealtime();
				long tp = serverTime + (now-serverElapsed);
				return tp;
			}
		}
		if(CnCLogger.Log.r(CnCLogLevel.D))
			CnCLogger.Log.D(CnCLogLevel.D, "Using System time");
		// With neither source set, the device wall clock is returned as is.
		long now = System.currentTimeMillis();
		return now;
	}

	/**
	 * Returns the current time in seconds from the last time sync
	 * @return the current time in seconds
	 */
	public long getCurrentTimeSeconds()
	{
		long millis = this.getCurrentTime();
		// Integer division truncates, so 1,999 ms gives 1.
		return millis/1000;
	}

	/**
	 * Check if the time is considered accurate enough for use in the SDK
	 * @return true if can be used otherwise false
	 */
	public boolean hasValidTime()
	{
		boolean out = false;
		// True with any network time, or with a server time while invalid is not set.
		if(networkTime > 0|| !(serverTime <= 0 || invalid))
		{
			out = true;
		}
		if(networkTime <=0)
		{
			// Missing network time also requests a connectivity check in 5 seconds, which may lead
			// to a sync.
			scheduleConnectivityCheck(5);
		}
		return out;
	}
	
	@Override
	public void finalize() throws Throwable
	{
		// Ensure we clean up the executor here
		synchronized (this)
		{
			if(executorRef != null)
			{
				// getAndSet(null) makes a repeat call do nothing and makes later schedule calls
				// see no executor; shutdownNow also interrupts any running task.
				ScheduledExecutorService e = executorRef.getAndSet(null);
				if(e != null)
				{
					e.shutdownNow();
				}
			}
		}
		super.finalize();
	}

}
