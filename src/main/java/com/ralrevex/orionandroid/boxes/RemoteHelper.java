/*
 * Tracks media boxes that are both stored in the local database and discovered on the network, and
 * sends remote-control keys to them. Discovery callbacks from the ControlPoint (onDeviceAdd,
 * onDeviceRemove) and loadKnownDevices match discovered boxes to stored rows by smart card id,
 * keeping matches in `devices` while `allDevices` mirrors every stored row. Registering a listener
 * starts the search thread, triggers a refresh or an immediate callback, and registers a
 * connectivity receiver once. Change events are posted to the main thread. When the last listener
 * leaves, a CloseTask runs on a new thread and a DelayedCloseTask is posted to the main handler.
 */
package com.ralrevex.orionandroid.boxes;

import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import by.eltafen.android.xcore.utils.ContentUtils;
import by.eltafen.android.xcore.utils.Log;

import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.orionandroid.Api.MediaBoxesMDNS.PICKUP_FROM_TV_STATUS;
import com.ralrevex.orionandroid.settings.dev.IConfiguration;
import com.ralrevex.orionandroid.ui.base.helper.MediaBoxesHelper;
import com.ralrevex.orionandroid.ui.settings.dvr.cursor.MediaBoxCursor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.obnevik.ControlPoint;
import org.obnevik.ControlPointListener;
import org.obnevik.IPickupFromTv;

public class RemoteHelper implements IRemoteHelper, ControlPointListener, IPickupFromTv {
    public static final String TAG = RemoteHelper.class.getSimpleName();
    /**
     * Delay before the DelayedCloseTask runs on the main handler after the last listener
     * unregisters.
     */
    public static final long UNREGISTER_DELAY_MILLIS = 100;
    final Context context;
    /**
     * Boxes currently matched to a discovered device; writers also hold devicesLock so that adding
     * or removing a box and sending the event happen together.
     */
    final Set<BoxDevice> devices = Collections.synchronizedSet(new HashSet<BoxDevice>());
    /**
     * Every stored media box row as a BoxDevice, matched or not; guarded by its own monitor and
     * exposed only as a copy.
     */
    private final List<BoxDevice> allDevices = new ArrayList<BoxDevice>();

    /**
     * registerListener starts the search while this is null; close clears it.
     */
    ControlPoint controlPoint;
    /**
     * Created once, with the host of the first matched box, and reused for every later box;
     * sendKey passes each target's IP explicitly.
     */
    RemoteControllerHelper remoteControllerHelper;
    /**
     * Non-null once startSearch has launched the search, which makes later startSearch calls do
     * nothing.
     */
    Thread searchThread;

    /**
     * devicesLock covers changes to `devices`, controllerLock covers sending keys and closing, and
     * listenersLock covers listener registration.
     */
    final Object devicesLock = new Object();
    final Object controllerLock = new Object();
    final Object listenersLock = new Object();
    final Handler handler;
    final Collection<IDeviceChangedListener> listeners = new HashSet<IDeviceChangedListener>();
    ConnectivityReceiver connectivityReceiver;

    public RemoteHelper(Context context) {
        this.context = context;
        // Bound to the main looper, so posted notifications and the delayed close run on the UI
        // thread whatever thread builds this helper.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public String getAppServiceKey() {
        return "app:service:remote_control";
    }

    private static String parseHost(String url) {
        String ip = url;
        if (!StringUtil.isEmpty(ip)) {
            Uri uri = Uri.parse(ip);
            String scheme = uri.getScheme();
            if (!StringUtil.isEmpty(scheme)) {
                ip = uri.getHost();
            }
        }
        return ip;
    }

    // Adds stored boxes whose discovered device id matches their smart card id.
    void loadKnownDevices() {
        // A null or empty result skips everything, including the listener event.
        List<ContentValues> mediaBoxes = ContentUtils.getEntitiesFromSQL(context, MediaBoxCursor.SQL);
        if (mediaBoxes != null && !mediaBoxes.isEmpty()) {
            // allDevices is rebuilt from every row before any matching, so it stays complete even
            // when nothing matches.
            setAllDevices(mediaBoxes);
            Collection<BoxDevice> foundDevices = new HashSet<BoxDevice>();
            // Declared outside the loop, so after it ends this holds the host of the last matched
            // row, which seeds the controller.
            String ip = null;
            for (ContentValues contentValues : mediaBoxes) {
                String discoverUrl = contentValues.getAsString("discoverUrl");
                if (!StringUtil.isEmpty(discoverUrl)) {
                    String boxType = contentValues.getAsString("boxType");
                    // With no control point there is no way to resolve a device id, so every row
                    // is skipped.
                    if (controlPoint != null) {
                        String deviceId = controlPoint.getDeviceId(discoverUrl, boxType);
                        String smartCardId = contentValues.getAsString("smartCardIdAsString");
                        String remoteTuneCapable = contentValues.getAsString("isRemoteTuneCapable");
                        String name = contentValues.getAsString("customerDefinedName");
                        if (!StringUtil.isEmpty(deviceId) && deviceId.equals(smartCardId)) {
                            ip = parseHost(discoverUrl);
                            final BoxDevice device = new BoxDevice();
                            device.setIp(ip)
                                    .setType(boxType)
                                    .setRemoteTuneCapable(remoteTuneCapable)
                                    .setName(name)
                                    .setSmartCardId(smartCardId);
                            foundDevices.add(device);
                        }
                    }
                }
            }
            // Listeners are notified even when nothing matched, because allDevices was rebuilt
            // above.
            if (foundDevices.isEmpty()) {
                sendEventToListeners();
            } else {
                synchronized (devicesLock) {
                    devices.addAll(foundDevices);
                    if (remoteControllerHelper == null) {
                        remoteControllerHelper = new RemoteControllerHelper(ip);
                    }
                    sendEventToListeners();
                }
            }
        }
    }

    @Override
    public Set<BoxDevice> getDevices() {
        // In universal builds with test media boxes enabled, a new set is built from the test data
        // on each call instead of using discovered boxes.
        if (IConfiguration.Impl.get().isUniversal()
                && IConfiguration.Impl.get().isTestMediaBoxesEnabled()) {
            Iterable<ContentValues> list = MediaBoxesHelper.getTestAvailableBoxes();
            Set<BoxDevice> result = new HashSet<>();
            for (ContentValues contentValues : list) {
                BoxDevice box = toBoxDevice(contentValues);
                result.add(box);
            }
            return result;
        }
        // Returns the live synchronized set rather than a copy, so per Collections.synchronizedSet
        // a caller that iterates must lock the set itself.
        return devices;
    }

    @Override
    public List<BoxDevice> getAllDevices() {
        if (IConfiguration.Impl.get().isUniversal()
                && IConfiguration.Impl.get().isTestMediaBoxesEnabled()) {
            return buildDeviceList(MediaBoxesHelper.getTestAllMediaBoxes());
        }
        // Copying under the list's monitor keeps callers from seeing setAllDevices halfway through
        // clear and addAll.
        synchronized (allDevices) {
            return new ArrayList<BoxDevice>(allDevices);
        }
    }

    @Override
    public void sendKey(BoxDevice device, int key) {
        Log.xd(this, "send key " + device + " " + key);
        // Holding controllerLock stops close from nulling the helper in the middle of a send.
        synchronized (controllerLock) {
            if (remoteControllerHelper != null) {
                remoteControllerHelper.sendKey(device.getIp(), key);
            } else {
                Log.xd(this, "mRemoteControllerHelper is null");
            }
        }
    }

    @Override
    public void registerListener(IDeviceChangedListener deviceChangedListener) {
        synchronized (listenersLock) {
            listeners.add(deviceChangedListener);
            // The first registration starts discovery; startSearch itself ignores repeat starts.
            if (controlPoint == null) {
                startSearch();
            }
            // If nothing is known yet, a background RefreshTask is started; otherwise the new
            // listener gets the current set at once, on the calling thread.
            if (devices.isEmpty() && allDevices.isEmpty()) {
                refresh();
            } else {
                deviceChangedListener.onListDevicesChanged(devices);
            }
            // The connectivity receiver is registered only once, however many listeners register.
            if (connectivityReceiver == null) {
                connectivityReceiver = new ConnectivityReceiver(this, context, this);
                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                context.registerReceiver(connectivityReceiver, filter);
            }
        }
    }

    @Override
    public void unregisterListener(IDeviceChangedListener deviceChangedListener) {
        synchronized (listenersLock) {
            listeners.remove(deviceChangedListener);
            // Teardown starts only when the last listener is removed; removing an unknown listener
            // from an already empty set also gets here.
            if (listeners.isEmpty()) {
                new Thread(new CloseTask(this)).start();
                if (handler != null) {
                    handler.postDelayed(new DelayedCloseTask(this), UNREGISTER_DELAY_MILLIS);
                }
            }
        }
    }

    @Override
    public void updateStatuses(IStatusUpdateListener listener) {
        // Each call starts a new thread.
        new Thread(new StatusUpdateTask(this, listener)).start();
    }

    @Override
    public void close() {
        Log.d(TAG, "close");
        // Both objects are nulled, so afterwards sendKey only logs and sendPickupStatus does
        // nothing until they are created again.
        synchronized (controllerLock) {
            if (controlPoint != null) {
                controlPoint.unregisterListener();
                controlPoint.close();
                controlPoint = null;
            }
            if (remoteControllerHelper != null) {
                remoteControllerHelper.close();
                remoteControllerHelper = null;
            }
        }
    }

    private void setAllDevices(final Iterable<ContentValues> list) {
        // The list is built outside the lock, so the lock is held only for the swap.
        List<BoxDevice> built = buildDeviceList(list);
        synchronized (this.allDevices) {
            this.allDevices.clear();
            this.allDevices.addAll(built);
        }
    }

    private static List<BoxDevice> buildDeviceList(final Iterable<ContentValues> list) {
        List<BoxDevice> result = new ArrayList<BoxDevice>();
        for (ContentValues contentValues : list) {
            BoxDevice box = toBoxDevice(contentValues);
            result.add(box);
        }
        return result;
    }

    /**
     * Maps one stored row to a BoxDevice, turning discoverUrl into a host with parseHost.
     */
    private static BoxDevice toBoxDevice(final ContentValues contentValues) {
        final BoxDevice box = new BoxDevice();
        box.setSmartCardId(contentValues.getAsString("smartCardIdAsString"))
                .setIp(parseHost(contentValues.getAsString("discoverUrl")))
                .setName(contentValues.getAsString("customerDefinedName"))
                .setType(contentValues.getAsString("boxType"))
                .setRemoteTuneCapable(contentValues.getAsString("isRemoteTuneCapable"));
        return box;
    }

    @Override
    public void onDeviceAdd(String discoverUrl, String smartCardId) {
        Log.d(TAG, "onDeviceAdd url=" + discoverUrl + " deviceId=" + smartCardId);
        // Stored rows are re-read on every discovery; with none stored, the callback has no
        // effect.
        List<ContentValues> mediaBoxes = ContentUtils.getEntitiesFromSQL(context, MediaBoxCursor.SQL);
        if (mediaBoxes != null && !mediaBoxes.isEmpty()) {
            setAllDevices(mediaBoxes);
            String boxType = null;
            String remoteTuneCapable = null;
            String name = null;
            boolean isDeviceRegistered = false;
            for (ContentValues contentValues : mediaBoxes) {
                String sSmartCardId = contentValues.getAsString("smartCardIdAsString");
                // The first row whose smart card id equals the reported one wins, and the loop
                // stops there.
                if (sSmartCardId != null && smartCardId.equals(sSmartCardId)) {
                    boxType = contentValues.getAsString("boxType");
                    remoteTuneCapable = contentValues.getAsString("isRemoteTuneCapable");
                    name = contentValues.getAsString("customerDefinedName");
                    // The discover URL is written into the row before it goes to
                    // RegisterDeviceTask on a separate thread.
                    contentValues.put("discoverUrl", discoverUrl);
                    new Thread(new RegisterDeviceTask(this, contentValues)).start();
                    isDeviceRegistered = true;
                    break;
                }
            }
            // A matched row with a null box type still starts its RegisterDeviceTask, but it is
            // not added to devices and no event is sent.
            if (isDeviceRegistered && boxType != null) {
                synchronized (devicesLock) {
                    final BoxDevice device = new BoxDevice();
                    String parsedHost = parseHost(discoverUrl);
                    device.setIp(parsedHost)
                            .setType(boxType)
                            .setRemoteTuneCapable(remoteTuneCapable)
                            .setName(name)
                            .setSmartCardId(smartCardId);
                    devices.add(device);
                    // The controller keeps its first host; later boxes reuse it.
                    if (remoteControllerHelper == null) {
                        remoteControllerHelper = new RemoteControllerHelper(parsedHost);
                    }
                    sendEventToListeners();
                }
            }
        }
    }


    @Override
    public void onDeviceRemove(String url) {
        synchronized (devicesLock) {
            String ip = parseHost(url);
            for (Iterator<BoxDevice> iterator = devices.iterator(); iterator.hasNext(); ) {
                BoxDevice device = iterator.next();
                // Boxes are matched by host, and only the first match is removed; the event is
                // sent even when nothing matched.
                if (StringUtil.isEquals(ip, device.getIp())) {
                    iterator.remove();
                    break;
                }
            }
            sendEventToListeners();
        }
    }

    @Override
    public void sendPickupStatus(String target, String serviceId, String ca, PICKUP_FROM_TV_STATUS status) {
        // Silently ignored while there is no control point.
        if (controlPoint != null) {
            controlPoint.sendPickupStatus(target, serviceId, ca, status);
        }
    }

    final void refresh() {
        Log.xd(this, "refreshed");
        new Thread(new RefreshTask(this)).start();
    }

    /**
     * Synchronized on this and guarded by searchThread, so concurrent or repeated calls start at
     * most one search thread, and it runs at minimum priority.
     */
    final synchronized void startSearch() {
        Log.d(TAG, "search");
        if (searchThread == null) {
            Thread searchThread = new Thread(new SearchTask(this));
            searchThread.setPriority(Thread.MIN_PRIORITY);
            searchThread.start();
            this.searchThread = searchThread;
        }
    }

    @Override
    public void sendEventToListeners() {
        // Posting to the main-looper handler means listeners are always called on the UI thread,
        // even when discovery callbacks arrive on other threads.
        handler.post(new NotifyListenersTask(this));
    }
}
