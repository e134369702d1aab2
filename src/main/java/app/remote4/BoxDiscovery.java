/*
 * Tracks set-top boxes on the local network and sends remote-control key codes to one of them. A
 * DiscoveryTask merges boxes from boxValidator with boxes found by an SSDP search for
 * RemoteUIServer devices, and responses to that search reach DiscoveryListenerImpl. Every change
 * to the shared boxes set is copied and posted to the main thread for the registered listeners.
 * The first addListener registers a ConnectivityReceiver; the removal that empties the listener
 * set unregisters it and calls close. sendCommand keeps a single VncClient in connectionManager
 * and replaces it whenever the target address changes.
 */
package app.remote4;

import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.ralrevex.orionandroid.model.boxes.hzn.HznBoxDetails;

import app.boxes.BoxConnection;
import app.boxes.BoxIdResolver;
import app.boxes.BoxListener;
import app.util2.AppUtils;
import app.navigation.Connection;
import app.navigation.StringCallback;
import ssdp.RequestConfig;
import ssdp.SearchParams2;
import ssdp.SsdpSearcher;
import app.task.Scheduler;
import vnc.ConnectionState;
import vnc.VncClient;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;

public final class BoxDiscovery implements BoxConnection {

	public final Context context;

	public final Executor executor;

	/**
	 * Created once, on the first getValue, so the receiver passed to unregisterReceiver is the
	 * same instance that was registered.
	 */
	public final Lazy connectivityReceiver$delegate;

	public final Lazy discoveryListener$delegate;

	/**
	 * One DiscoveryTask instance is reused for every search start, both from addListener and from
	 * network changes.
	 */
	public final Lazy discoveryTask$delegate;

	public final ConnectionHolder connectionManager;

	public final app.boxes.BoxDiscovery boxValidator;

	/**
	 * Passed to each new SsdpDeviceListener. It is read only when DiscoveryTask runs, so replacing
	 * it affects later searches only.
	 */
	public BoxIdResolver resultHandler;

	/**
	 * Guards unregisterReceiver, which on Android throws IllegalArgumentException for a receiver
	 * that is not registered.
	 */
	public boolean receiverRegistered;

	/**
	 * Guarded by its own monitor in addListener and removeListener.
	 */
	public final HashSet<BoxListener> listeners;

	/**
	 * The current SSDP search. DiscoveryTask.run replaces it under this object's monitor, and
	 * close clears it.
	 */
	public Connection discoverer;

	/**
	 * Bound to the main looper, so listener notifications are delivered on the main thread; close
	 * drops any that are still queued.
	 */
	public final Handler handler;

	/**
	 * A synchronized set still needs a block on the set itself while it is iterated, which is why
	 * the copies and removals below lock it.
	 */
	public final Set<HznBoxDetails> boxes;

	/**
	 * Copies the set under its lock and posts the copy, so listeners get a stable snapshot while
	 * discovery keeps changing the live set.
	 */
	public static final void notifyListeners(final BoxDiscovery $this) {
		final HashSet devices = new HashSet<>();
		synchronized ($this.boxes) {
			devices.addAll($this.boxes);
		}
		$this.handler.post(new DeviceListNotifier($this, devices));
	}

	/**
	 * A null address does nothing. If the address matches the current client, a connected client
	 * gets the code on its message queue; otherwise the code waits in pendingCommands and a
	 * connect attempt is scheduled. Any other address, including the case where no client exists
	 * yet, queues the code, terminates the old client and schedules a connect for a new one. For
	 * example, calls for box A, then A again, then B create two clients.
	 */
	@Override
	public void sendCommand(final String ipAddress, final int command) {
		try {
			if (ipAddress != null) {
				final ConnectionHolder connectionHolder = this.connectionManager;
				final VncClient current = connectionHolder.connection;
				if (Intrinsics.areEqual(ipAddress, (current == null) ? null : current.ipAddress)) {
					final VncClient vncClient = connectionHolder.connection;
					if (vncClient != null) {
						if (vncClient.state == ConnectionState.STATE_CONNECTED) {
							final BlockingQueue<Integer> messageQueue = vncClient.messageQueue;
							final int value = command;
							// put waits for space if the queue is bounded; an InterruptedException
							// from it reaches the caller unwrapped through rethrow.
							messageQueue.put(value);
						} else {
							connectionHolder.pendingCommands.add(command);
							if (vncClient.state != ConnectionState.STATE_CONNECTED) {
								connectionHolder.executor.execute(new RemoteConnectRunnable(vncClient, connectionHolder));
							}
						}
					}
				} else {
					connectionHolder.pendingCommands.add(command);
					// Locking the holder makes terminate-and-replace atomic with respect to close,
					// which locks the same object.
					synchronized (connectionHolder) {
						if (connectionHolder.connection != null) {
							final VncClient vncClient2 = connectionHolder.connection;
							final VncClient vncClient3 = vncClient2;
							vncClient3.terminate();
						}
						// the mask 26 keeps the defaults of the second, fourth and fifth arguments
						final VncClient vncClient5 = new VncClient(ipAddress, 0, connectionHolder.executor, null, null, 26);
						connectionHolder.connection = vncClient5;
						if (connectionHolder.connection.state != ConnectionState.STATE_CONNECTED) {
							final Executor executor2 = connectionHolder.executor;
							final Runnable r = new RemoteConnectRunnable(vncClient5, connectionHolder);
							executor2.execute(r);
						}
					}
				}
			}
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	/**
	 * Any removal that leaves the set empty, even the removal of a listener never added, stops the
	 * connection and the search and unregisters the receiver.
	 */
	@Override
	public void removeListener(final BoxListener listener) {
		synchronized (this.listeners) {
			this.listeners.remove(listener);
			if (this.listeners.isEmpty()) {
				this.close();
				if (this.receiverRegistered) {
					this.context.unregisterReceiver((ConnectivityReceiver) this.connectivityReceiver$delegate.getValue());
					this.receiverRegistered = false;
				}
			}
		}
	}

	/**
	 * Tears down in order: the VNC client and its queued commands, then the SSDP search, then the
	 * queued main-thread notifications. The searcher gets open before close, and exceptions from
	 * its close are ignored, so a failing close does not stop the rest of the teardown.
	 */
	@Override
	public void close() {
		final ConnectionHolder connectionHolder = this.connectionManager;
		synchronized (connectionHolder) {
			if (connectionHolder.connection != null) {
				final VncClient vncClient2 = connectionHolder.connection;
				final VncClient vncClient3 = vncClient2;
				vncClient3.terminate();
			}
			connectionHolder.connection = null;
			connectionHolder.pendingCommands.clear();
		}
		synchronized (this) {
			if (this.discoverer != null) {
				this.discoverer.open();
				try {
					this.discoverer.close();
				}
				catch (Exception exception) {}
			}
			this.discoverer = null;
		}
		this.handler.removeCallbacksAndMessages(null);
	}

	/**
	 * The new listener gets the current snapshot at once, on the calling thread rather than
	 * through the handler. The first listener registers the connectivity receiver. A search starts
	 * when no searcher exists or no boxes are known, so a second listener that arrives after boxes
	 * were found gets only the snapshot.
	 */
	@Override
	public void addListener(final BoxListener listener) {
		synchronized (this.listeners) {
			final HashSet<BoxListener> listeners = this.listeners;
			final BoxListener boxListener = listener;
			listeners.add(boxListener);
			final Collection<HznBoxDetails> hznBoxDetails = this.boxes;
			if (!hznBoxDetails.isEmpty()) {
				final HashSet devices = new HashSet<HznBoxDetails>();
				final HashSet hashSet = devices;
				synchronized (this.boxes) {
					hashSet.addAll(this.boxes);
				}
				listener.onBoxesUpdated(devices);
			}
			if (this.listeners.size() == 1) {
				final Context context = this.context;
				final ConnectivityReceiver value = (ConnectivityReceiver) this.connectivityReceiver$delegate.getValue();
				final IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
				context.registerReceiver(value, filter);
				this.receiverRegistered = true;
			}
			if ((this.discoverer == null) || this.boxes.isEmpty()) {
				this.executor.execute((DiscoveryTask) this.discoveryTask$delegate.getValue());
			}
		}
	}

	// rethrows checked exceptions without wrapping them
	private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
		// The cast to T is unchecked, so the original throwable is thrown as it is. The declared
		// RuntimeException return lets callers write throw rethrow(t).
		throw (T) thrown;
	}

	/**
	 * The receiver, the response listener and the task are built lazily, on first use.
	 */
	public BoxDiscovery(final Context context, final Executor executor, final app.boxes.BoxDiscovery boxValidator) {
		super();
		this.context = context;
		this.executor = executor;
		this.boxValidator = boxValidator;
		this.resultHandler = new IdentityDeviceNameResolver();
		this.connectionManager = new ConnectionHolder(executor);
		this.listeners = new HashSet<BoxListener>();
		this.connectivityReceiver$delegate = AppUtils.lazyValue(() -> new ConnectivityReceiver(new NetworkCallbackImpl()));
		this.discoveryListener$delegate = AppUtils.lazyValue(() -> new DiscoveryListenerImpl());
		this.discoveryTask$delegate = AppUtils.lazyValue(() -> new DiscoveryTask());
		this.handler = new Handler(Looper.getMainLooper());
		this.boxes = Collections.synchronizedSet(new HashSet<HznBoxDetails>());
	}

	public final class DiscoveryTask implements Runnable {

		/**
		 * Notifies even when the validator returns nothing, so listeners also receive an empty
		 * snapshot after the set was cleared.
		 */
		public final void fetchBoxes() {
			final Collection<HznBoxDetails> boxes = BoxDiscovery.this.boxValidator.getBoxes();
			if (!boxes.isEmpty()) {
				BoxDiscovery.this.boxes.addAll(boxes);
			}
			notifyListeners(BoxDiscovery.this);
		}

		@Override
		public void run() {
			final BoxDiscovery discovery = BoxDiscovery.this;
			synchronized (discovery) {
				try {
					if (discovery.discoverer != null) {
						discovery.discoverer.open();
						try {
							discovery.discoverer.close();
						}
						catch (Exception exception) {}
					}
					final SsdpDeviceListener ssdpDiscoveryHandler = new SsdpDeviceListener(discovery.executor, discovery.resultHandler);
					final List<RequestConfig> listOfSingle = AppUtils.listOfSingle(new RequestConfig(3, 3000L));
					final SearchParams2 searchParams = new SearchParams2("ST:urn:schemas-upnp-org:device:RemoteUIServer:2", listOfSingle, true);
					final SsdpSearcher ssdpSearcher = new SsdpSearcher(searchParams, ssdpDiscoveryHandler, null);
					final SsdpSearcher ssdp = ssdpSearcher;
					final SsdpSearcher ssdp2 = ssdp;
					final DiscoveryListenerImpl discoveryListenerImpl = (DiscoveryListenerImpl) discovery.discoveryListener$delegate.getValue();
					final DiscoveryListenerImpl listener = discoveryListenerImpl;
					final SsdpSearcher.ResponseHandler responseHandler = ssdp2.responseHandler;
					responseHandler.listener = listener;
					// Known boxes are merged and published before the new search starts.
					this.fetchBoxes();
					Scheduler.Executors2.cachedPool.execute(new ControlPointStarter(ssdp2));
					discovery.discoverer = ssdp;
				}
				catch (Exception exception2) {
					final Exception exception = exception2;
					exception.getMessage();
					discovery.close();
				}
			}
		}

		public DiscoveryTask() {
			super();
		}
	}

	public final class DiscoveryListenerImpl implements StringCallback {

		/**
		 * Removes every box whose address matches the host in location, then notifies, holding the
		 * set's lock throughout; the nested lock in notifyListeners is reentrant.
		 */
		@Override
		public void onMessage(final String location) {
			final String address = extractHost(location);
			synchronized (BoxDiscovery.this.boxes) {
				final Iterator<HznBoxDetails> iterator = BoxDiscovery.this.boxes.iterator();
				while (iterator.hasNext()) {
					if (Intrinsics.areEqual(iterator.next().getIp(), address)) {
						iterator.remove();
					}
				}
				BoxDiscovery.notifyListeners(BoxDiscovery.this);
			}
		}

		/**
		 * A box is added only when boxValidator.connect accepts it for this location and serial
		 * number.
		 */
		@Override
		public void onResult(final String location, final String serialNumber) {
			if (BoxDiscovery.this.boxValidator.connect(BoxDiscovery.this.context, location, serialNumber)) {
				BoxDiscovery.this.boxes.add(new HznBoxDetails(serialNumber, extractHost(location)));
				BoxDiscovery.notifyListeners(BoxDiscovery.this);
			}
		}

		/**
		 * Returns the host part of url. A URL that cannot be parsed, or one without a host, yields
		 * an empty string.
		 */
		public final String extractHost(final String url) {
			try {
				final String host = Uri.parse(url).getHost();
				if (host != null) {
					return host;
				}
			}
			catch (Exception localException) {
				localException.getMessage();
			}
			return "";
		}

		public DiscoveryListenerImpl() {
			super();
		}
	}

	public final class NetworkCallbackImpl implements NetworkCallback {

		/**
		 * Any change clears the list and publishes it empty. A new search starts only for network
		 * type 1, so type 0, for example, leaves the list empty until something else starts
		 * discovery.
		 */
		@Override
		public void onNetworkChanged(final int networkType) {
			BoxDiscovery.this.boxes.clear();
			BoxDiscovery.notifyListeners(BoxDiscovery.this);
			if (1 == networkType) {
				final Executor executor = BoxDiscovery.this.executor;
				final DiscoveryTask r = (DiscoveryTask) BoxDiscovery.this.discoveryTask$delegate.getValue();
				executor.execute(r);
			}
		}

		/**
		 * close runs first because it removes queued handler posts; notifying after it keeps the
		 * empty snapshot from being dropped.
		 */
		@Override
		public void onDisconnected() {
			BoxDiscovery.this.close();
			BoxDiscovery.this.boxes.clear();
			BoxDiscovery.notifyListeners(BoxDiscovery.this);
		}

		public NetworkCallbackImpl() {
			super();
		}
	}
}
