/*
 * Finds DIAL devices on the local network over SSDP and keeps the found boxes in a synchronized
 * set that registered listeners receive after each change. searchBoxes adds a listener, starts a
 * low-priority search thread that builds an SsdpSearcher from the chosen policy, and registers a
 * receiver for connectivity broadcasts. The controller is set as the searcher's listener, and its
 * onResult and onMessage add or drop boxes by IP. Connectivity changes clear the set and may
 * restart the search. Removing the last listener clears the set, closes the search and unregisters
 * the receiver.
 */
package dial.discovery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.coachmark.DeepLinkKt;

import app.boxes.BoxListener;

import collections.SetFactory;

import com.ralrevex.orionandroid.model.boxes.hzn.HznBoxDetails;

import app.util.CommonExtensionsKt;

import functional.Unit;

import app.functional2.Function0;

import app.kotlin.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

import java.net.DatagramPacket;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;


import app.util2.AppUtils;

import app.navigation.Connection;
import app.navigation.StringCallback;

import ssdp.Heartbeat;
import ssdp.RequestConfig;
import ssdp.SearchParams2;
import ssdp.SsdpSearcher;

import app.util.text.StringHelper;

import app.task.Scheduler;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class BoxDiscoveryController implements BoxDiscovery, StringCallback {
    /**
     * Held by onMessage, onResult, removeBySmartCardId and BoxRefreshRunnable around a change to
     * boxes and the notifyListeners call that follows it, so a change and its notification are not
     * interleaved with another such change.
     */
    public final Object boxesLock = new Object();
    /**
     * A synchronized set locks itself for single operations, but iterating it needs a manual
     * synchronized block on the set, as onMessage does; listeners are handed this same live set.
     */
    public final Set<HznBoxDetails> boxes;
    /**
     * Created and registered on the first searchBoxes call; unregistered and set back to null when
     * the last listener is removed.
     */
    public ConnectivityReceiver connectivityReceiver;
    public final Context context;
    public final Object listenersLock;
    /**
     * Plain HashSet; every access in this class happens under listenersLock.
     */
    public final HashSet<BoxListener> listeners;
    /**
     * Set by SearchThreadRunnable to the SsdpSearcher it creates and nulled by close; searchBoxes
     * takes a non-null value to mean a search is already running.
     */
    public Connection searchClient;
    /**
     * Serializes SearchThreadRunnable.run bodies, so two runnables never build and load searchers
     * at the same time.
     */
    public final Object searchLock;
    /**
     * startSearchThread starts a new thread only while this is null; both close and the runnable's
     * finally block reset it.
     */
    public Thread searchThread;
    /**
     * Handed to each SsdpSearcher as its Heartbeat.
     */
    public final Heartbeat retryTimeHolder;

    public BoxDiscoveryController(Context context, Heartbeat controlPointLastRetryTimeHolder) {
        this.context = context;
        this.retryTimeHolder = controlPointLastRetryTimeHolder;

        listenersLock = new Object();
        searchLock = new Object();

        // The wrapper lets the search thread, pool tasks and callers add, remove and clear boxes
        // without an outer lock for single operations.
        Set synchronizedBoxes = Collections.synchronizedSet(new HashSet());
        Intrinsics.checkNotNullExpressionValue(synchronizedBoxes, "synchronizedSet(HashSet())");
        boxes = synchronizedBoxes;
        listeners = new HashSet();
    }

    /**
     * Drops the first box whose IP equals ip, then notifies listeners even when nothing matched.
     */
    @Override
    public void onMessage(String ip) {
        synchronized (boxesLock) {
            // Iterating a synchronized set requires locking the set itself; the break right after
            // remove leaves the loop before the HashSet iterator advances, which would otherwise
            // throw ConcurrentModificationException.
            synchronized (boxes) {
                for (HznBoxDetails details : boxes) {
                    if (Intrinsics.areEqual(details.getIp(), ip)) {
                        boxes.remove(details);
                        break;
                    }
                }
            }
            notifyListeners();
        }
    }

    /**
     * Adds a box built with id first and ip second, then notifies; whether an equal box already
     * present is kept or duplicated depends on HznBoxDetails equality.
     */
    @Override
    public void onResult(String ip, String id) {
        synchronized (boxesLock) {
            boxes.add(new HznBoxDetails(id, ip));
            notifyListeners();
        }
    }

    /**
     * Maps the policy to an SSDP search for the DIAL service type; both branches use the same
     * search target and false flag and differ only in their RequestConfig lists.
     */
    public final SearchParams2 createSearchParams(BoxDiscovery.SearchPolicy searchPolicy) {
        int ordinal = searchPolicy.ordinal();
        SearchParams2 searchParams;
        // Ordinal 0 is COMMON and 1 is WAKE_ON_LAN; a constant added to SearchPolicy without a
        // branch here ends in NoWhenBranchMatchedException.
        if (ordinal != 0) {
            if (ordinal != 1) {
                throw new NoWhenBranchMatchedException();
            }
            // WAKE_ON_LAN starts with an extra short-interval stage
            List list = SetFactory.listOf(new RequestConfig[]{new RequestConfig(5, 2000L), new RequestConfig(10, 30000L),
                    new RequestConfig(Integer.MAX_VALUE, 300000L)});
            // The WAKE_ON_LAN list is the COMMON list with one more RequestConfig in front, three
            // stages against two.
            searchParams = new SearchParams2("ST: urn:dial-multiscreen-org:service:dial:1", list, false);
        } else {
            List list = SetFactory.listOf(new RequestConfig[]{new RequestConfig(10, 30000L), new RequestConfig(Integer.MAX_VALUE, 300000L)});
            searchParams = new SearchParams2("ST: urn:dial-multiscreen-org:service:dial:1", list, false);
        }
        return searchParams;
    }

    /**
     * Removes the boxes that the SmartCardIdFilter predicate accepts, via SetFactory.removeAll.
     * Listeners are notified only when the size changed: size 3 before and 2 after gives one
     * notification, 3 and 3 gives none.
     */
    @Override
    public void removeBySmartCardId(String id) {
        synchronized (boxesLock) {
            Set<HznBoxDetails> hznBoxDetailsSet = boxes;
            int size = hznBoxDetailsSet.size();
            // Same set as hznBoxDetailsSet, so both size reads are on one object.
            Set<HznBoxDetails> hznBoxDetailsSet2 = boxes;
            SmartCardIdFilter predicate = new SmartCardIdFilter(id);
            Intrinsics.checkNotNullParameter(hznBoxDetailsSet2, "$this$removeAll");
            Intrinsics.checkNotNullParameter(predicate, "predicate");
            SetFactory.removeAll(hznBoxDetailsSet2, predicate, true);
            if (hznBoxDetailsSet.size() != size) {
                notifyListeners();
            }
        }
    }

    /**
     * Once no listeners remain, the box set is cleared without a notification, the search is
     * closed quietly and the receiver is unregistered; a later searchBoxes then finds searchClient
     * and the receiver null and sets both up again.
     */
    @Override
    public void removeListener(BoxListener boxListener) {
        Intrinsics.checkNotNullParameter(boxListener, "listener");
        synchronized (listenersLock) {
            HashSet<BoxListener> listenerSet = listeners;
            listenerSet.remove(boxListener);
            if (listenerSet.isEmpty()) {
                boxes.clear();
                CommonExtensionsKt.closeQuietly(this);
                if (listeners.isEmpty() && connectivityReceiver != null) {
                    context.unregisterReceiver(connectivityReceiver);
                    connectivityReceiver = null;
                }
            }
        }
    }

    /**
     * Closes the current search on the cached pool and blocks on get() until that close finishes.
     * It then starts a COMMON search whatever policy was used before; close has just nulled
     * searchThread, so startSearchThread finds it null.
     */
    public final void restartSearch() {
        try {
            try {
                Scheduler.Executors2.cachedPool.submit(new ControllerCloseRunnable(this)).get();
            } catch (InterruptedException e) {
                e.getMessage();
            }
            startSearchThread(BoxDiscovery.SearchPolicy.COMMON);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Calls open and then close on the search client if one exists, drops it, and interrupts and
     * forgets the search thread; close() itself takes none of the controller's locks.
     */
    @Override
    public void close() {
        Connection client = searchClient;
        if (client != null) {
            client.open();
        }
        Connection client2 = searchClient;
        if (client2 != null) {
            client2.close();
        }
        searchClient = null;
        Thread thread = searchThread;
        if (thread != null) {
            thread.interrupt();
        }
        searchThread = null;
    }

    /**
     * Synchronized on the controller so two concurrent callers cannot both see a null searchThread
     * and start two threads.
     */
    public final synchronized void startSearchThread(BoxDiscovery.SearchPolicy searchPolicy) {

        // The thread travels in an ObjectRef because the runnable is built before the Thread
        // exists and reads it once running.
        ObjectRef threadRef = new ObjectRef();
        threadRef.element = searchThread;
        if (threadRef.element == null) {
            Thread thread = new Thread(new SearchThreadRunnable(this, threadRef, searchPolicy));
            threadRef.element = thread;
            thread.setPriority(Thread.MIN_PRIORITY);
            ((Thread) threadRef.element).start();
            // The runnable also stores this thread when it starts; both writes put the same
            // Thread.
            searchThread = (Thread) threadRef.element;
        }
    }

    /**
     * Registers the listener and makes sure a search runs. forceRefresh restarts it; otherwise a
     * thread starts only when no searchClient exists yet. Only the new listener gets the current
     * boxes at once, and only if some are known. The connectivity receiver is registered once.
     */
    @Override
    public void searchBoxes(BoxDiscovery.SearchPolicy searchPolicy, BoxListener boxListener, boolean forceRefresh) {
        Intrinsics.checkNotNullParameter(searchPolicy, "searchPolicy");
        Intrinsics.checkNotNullParameter(boxListener, "listener");
        synchronized (listenersLock) {
            listeners.add(boxListener);
            boolean servicesAreStarted = searchClient != null;
            if (forceRefresh) {
                // restartSearch blocks on the pool while listenersLock is held; the close() it
                // waits for does not take that lock.
                restartSearch();
            } else if (!servicesAreStarted) {
                startSearchThread(searchPolicy);
            }
            if (!boxes.isEmpty()) {
                boxListener.onBoxesUpdated(boxes);
            }
            if (connectivityReceiver == null) {
                connectivityReceiver = new ConnectivityReceiver(context, this);
                IntentFilter intentFilter = new IntentFilter();
                // The same action string that ConnectivityReceiver.onReceive checks before acting.
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                context.registerReceiver(connectivityReceiver, intentFilter);
            }
        }
    }

    /**
     * Hands the live synchronized set, not a copy, to each listener while holding listenersLock.
     * The shown callers already hold boxesLock, so the lock order is boxesLock, then
     * listenersLock.
     */
    public final void notifyListeners() {
        synchronized (listenersLock) {
            HashSet<BoxListener> listenerSet = listeners;
            Set<HznBoxDetails> boxes = this.boxes;
            Iterator it = listenerSet.iterator();
            while (it.hasNext()) {
                ((BoxListener) it.next()).onBoxesUpdated(boxes);
            }
        }
    }

    /**
     * Wraps close() in a Function0 lambda passed to DeepLinkKt.executeAsync instead of calling it
     * here; listeners and the connectivity receiver stay registered.
     */
    @Override
    public void stop() {

        final class CloseAction extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                BoxDiscoveryController.this.close();
                return Unit.INSTANCE;
            }

            public CloseAction() {
                super(0);
            }
        }

        DeepLinkKt.executeAsync(new CloseAction());
    }

    // Rethrows checked exceptions unchanged without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable propagates as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    /**
     * Inner class: scheduleRefresh uses the enclosing controller, while the runnables reach the
     * controller field, which searchBoxes sets to that same instance.
     */
    public final class ConnectivityReceiver extends BroadcastReceiver {
        public final BoxDiscoveryController controller;
        /**
         * Network type seen at the last connected broadcast; it is first read at construction and
         * not updated on a disconnect.
         */
        public int lastNetworkType;
        /**
         * False until the first CONNECTIVITY_CHANGE after registration; that broadcast is ignored
         * and only sets this flag.
         */
        public boolean skipInitial;

        public ConnectivityReceiver(Context context, BoxDiscoveryController controller) {

            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(controller, "boxController");
            this.controller = controller;
            this.lastNetworkType = CommonExtensionsKt.getNetworkType(context);
        }

        /**
         * The BoxRefreshRunnable on the cached pool clears the boxes, restarts the search when
         * searchExisting is true, and notifies listeners.
         */
        public final void scheduleRefresh(boolean searchExisting) {
            Scheduler.Executors2.cachedPool.execute(new BoxRefreshRunnable(BoxDiscoveryController.this, searchExisting, this));
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(intent, "intent");
            if (Intrinsics.areEqual(intent.getAction(), "android.net.conn.CONNECTIVITY_CHANGE")) {
                if (!skipInitial) {
                    skipInitial = true;
                } else if (CommonExtensionsKt.isNetworkConnected(context)) {
                    int networkType = CommonExtensionsKt.getNetworkType(context);
                    // Cases: last 0 and now 1, or last 1 and now 1, clear and restart. Any current
                    // type other than 1 clears without a restart. Last of another value and now 1,
                    // for example 2 then 1, does nothing.
                    if (lastNetworkType == 0 && networkType == 1) {
                        scheduleRefresh(true);
                    } else if (lastNetworkType == 1 && networkType == 1) {
                        scheduleRefresh(true);
                    } else if (networkType != 1) {
                        scheduleRefresh(false);
                    }
                    lastNetworkType = networkType;
                } else {
                    // On a disconnect the boxes are cleared and listeners notified, and the
                    // controller is closed; these are two separate pool tasks, so their order is
                    // not fixed.
                    scheduleRefresh(false);
                    Scheduler.Executors2.cachedPool.execute(new ReceiverCloseRunnable(this));
                }
            }
        }
    }

    /**
     * Handles SSDP packets for the searcher made in SearchThreadRunnable, keeping one entry per
     * LOCATION header value so each location is parsed and reported once.
     */
    public static final class SearchResponseListener extends SsdpSearcher.ResponseHandler {
        public final HashMap<String, EosBoxDetails> discoveredBoxes = new HashMap<>();

        /**
         * Takes the box id as the text after "SERVER: " up to the next carriage return, and the IP
         * from the packet sender; "SERVER: X1\r\n" yields boxId "X1". With no SERVER header, or no
         * \r after it, it returns null.
         */
        public final EosBoxDetails parseSearchResponse(DatagramPacket datagramPacket) {
            byte[] headerValue = datagramPacket.getData();
            Intrinsics.checkNotNullExpressionValue(headerValue, "packet.data");
            String s = new String(headerValue, Charsets.UTF_8);
            int serverIndex = StringsKt.indexOf(s, "SERVER: ", 0, false);
            if (serverIndex >= 0) {
                int lineEnd = StringsKt.indexOf(s, '\r', serverIndex, false);
                if (lineEnd <= 0) {
                    return null;
                }
                String hostAddress = datagramPacket.getAddress().getHostAddress();
                Intrinsics.checkNotNullExpressionValue(hostAddress, "packet.address.hostAddress");
                // Adding 8 skips the length of "SERVER: " itself.
                String boxId = s.substring(serverIndex + 8, lineEnd);
                Intrinsics.checkNotNullExpressionValue(boxId, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                return new EosBoxDetails(hostAddress, boxId);
            }
            return null;
        }

        @Override
        public void onNotify(DatagramPacket packet) {
            String location;
            EosBoxDetails eosBoxDetails;

            Intrinsics.checkNotNullParameter(packet, "packet");
            // Locking the map keeps each check and its put from interleaving with another onNotify
            // call.
            synchronized (discoveredBoxes) {
                location = AppUtils.getHeaderValue(packet, "LOCATION");
                // A location already recorded returns at once, so repeat announcements yield one
                // onResult; packets that fail to parse are not recorded and get parsed again next
                // time.
                if (discoveredBoxes.keySet().contains(location)) {
                    return;
                }
                eosBoxDetails = parseSearchResponse(packet);
                if (eosBoxDetails != null) {
                    discoveredBoxes.put(location, eosBoxDetails);
                    // Passes ip first and id second.
                    onResult(eosBoxDetails.boxIp, eosBoxDetails.boxId);
                }

            }
        }

        /**
         * Search responses are ignored; only notify packets are parsed, through onNotify.
         */
        @Override
        public void onSearchResponse(DatagramPacket packet) {
            Intrinsics.checkNotNullParameter(packet, "packet");
        }

        /**
         * Pair of sender IP and SERVER-header id; equals and hashCode use both fields, so two
         * instances with the same values count as one set member or key.
         */
        public static final class EosBoxDetails {
            public final String boxId;
            public final String boxIp;

            public EosBoxDetails(String boxIp, String boxId) {
                Intrinsics.checkNotNullParameter(boxIp, "boxIp");
                Intrinsics.checkNotNullParameter(boxId, "boxId");
                this.boxIp = boxIp;
                this.boxId = boxId;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                } else {
                    if ((obj instanceof EosBoxDetails)) {
                        EosBoxDetails eosBoxDetails = (EosBoxDetails) obj;
                        if (!Intrinsics.areEqual(boxIp, eosBoxDetails.boxIp) || !Intrinsics.areEqual(boxId, eosBoxDetails.boxId)) {
                            return false;
                        }
                    } else {
                        return false;
                    }
                }
                return true;
            }

            @Override
            public int hashCode() {
                return (boxIp.hashCode() * 31) + boxId.hashCode();
            }

            @Override
            public String toString() {
                return StringHelper.appendStringChar(StringHelper.newBuilder("EosBoxDetails(boxIp=").append(boxIp).append(", boxId="), boxId, ')');
            }
        }
    }

}
