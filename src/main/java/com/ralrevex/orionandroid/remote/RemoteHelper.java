/*
 * Runs UPnP discovery for supported boxes, keeps the set of boxes found, and routes key presses to
 * per-IP controller wrappers. The first registerListener starts discovery and a connectivity
 * receiver, and every registration gets the current set right away. onDeviceAdd and onDeviceRemove
 * filter devices, update the set under stateLock and post a notification to the main thread.
 * Removing the last listener starts a shutdown thread and schedules a delayed cleanup.
 * listenerLock guards the listeners and the receiver; stateLock guards the control point, the
 * controller helper and changes to the device set.
 */
package com.ralrevex.orionandroid.remote;

import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import by.eltafen.android.xcore.utils.ContentUtils;
import by.eltafen.android.xcore.utils.Log;
import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.tracking.OmnitureHelper;
import com.ralrevex.orionandroid.ui.settings.dvr.cursor.MediaBoxCursor;
import com.ralrevex.orionandroid.dbentities.dvr.DvrMediaBox;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.obnevik.upnp.ControlPoint;
import org.obnevik.upnp.ControlPointListener;
import org.obnevik.upnp.Device;

import unnamed.ConnectivityReceiver;
import unnamed.DelayedCleanupRunnable;
import unnamed.DiscoveryRunnable;
import unnamed.NotifyListenersRunnable;
import unnamed.RefreshRunnable;
import unnamed.RemoteControllerHelper;
import unnamed.ShutdownRunnable;

public class RemoteHelper implements IRemoteHelper, ControlPointListener {

    public static final String TAG = RemoteHelper.class.getSimpleName();

    /**
     * A device must report exactly this model description to count as supported.
     */
    public static final String HORIZON_MODEL_DESCRIPTOR = "UPC Hzn Gateway";

    private final Object stateLock = new Object();

    private RemoteControllerHelper controllerHelper;

    private Context context;
    private ConnectivityReceiver receiver;
    private ControlPoint controlPoint;

    /**
     * getDevices and the listener callbacks hand out this same live set, not a copy, so holders
     * see later changes.
     */
    private Set<BoxDevice> devices = Collections.synchronizedSet(new HashSet<BoxDevice>());

    /**
     * A plain HashSet; it is read and changed under listenerLock.
     */
    private Set<IListener> listeners = new HashSet<IListener>();

    /**
     * Bound to the main looper, so everything posted through it runs on the main thread.
     */
    private Handler handler;

    private volatile Object listenerLock = new Object();

    public RemoteHelper(Context context) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public String getAppServiceKey() {
        return IRemoteHelper.APP_SERVICE_KEY;
    }

    @Override
    public Set<BoxDevice> getDevices() {
        return devices;
    }

    @Override
    public void sendKey(BoxDevice device, int key) {
        Log.xd(this, "send key " + device + " " + key);
        // Copying the field into a local means a concurrent close() that nulls it cannot cause a
        // null dereference between the check and the use.
        RemoteControllerHelper helper = controllerHelper;
        if (helper != null) {
            String ip = device.getIp();
            Log.xd(helper, "send key " + ip + " " + key);
            // Lookup and insert happen under the helper's lock, so two calls for a new IP cannot
            // create two wrappers. For an unknown IP, the key goes to the new wrapper's
            // constructor, which queues it.
            synchronized (helper.lock) {
                RemoteControllerWrapper wrapper = helper.wrappers.get(ip);
                if (wrapper != null) {
                    wrapper.sendKey(key);
                } else {
                    helper.wrappers.put(ip, new RemoteControllerWrapper(ip, key));
                }
            }
        } else {
            // No supported box has been added yet, so this key is not sent.
            Log.xd(this, "mRemoteControllerHelper is null");
        }
    }

    @Override
    public void registerListener(IListener listener) {
        synchronized (listenerLock) {
            listeners.add(listener);
            if (controlPoint == null) {
                startDiscovery();
            }
            // Runs on the registering thread while listenerLock is held.
            listener.onListDevicesChanged(devices);
            if (receiver == null) {
                // Created and registered only once, until clearReceiver drops the reference.
                receiver = new ConnectivityReceiver(this, context, this);
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                context.registerReceiver(receiver, intentFilter);
            }
        }
    }

    @Override
    public void unregisterListener(IListener listener) {
        synchronized (listenerLock) {
            listeners.remove(listener);
            // Only removing the last listener starts a shutdown. The cleanup runs on the main
            // thread 100 ms after the shutdown thread starts.
            if (listeners.isEmpty()) {
                Thread thread = new Thread(new ShutdownRunnable(this));
                thread.start();
                if (handler != null) {
                    handler.postDelayed(new DelayedCleanupRunnable(this), 100L);
                }
            }
        }
    }

    @Override
    public void close() {
        synchronized (stateLock) {
            if (controlPoint != null) {
                controlPoint.unregisterListener();
                controlPoint.close();
                controlPoint = null;
            }
            if (controllerHelper != null) {
                controllerHelper.close();
                controllerHelper = null;
            }
        }
    }

    /**
     * Discovery runs on a background thread at minimum priority, so registerListener does not
     * block on it.
     */
    private void startDiscovery() {
        Thread thread = new Thread(new DiscoveryRunnable(this));
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }

    @Override
    public void onDeviceAdd(String url, Device device) {
        // Cheap property check first, so the database is queried only for candidate devices.
        if (!isSupportedDevice(device)) {
            return;
        }
        // The device must also match a stored media box: its friendly name must equal a box's
        // physicalDeviceId written as a decimal number. Example: physicalDeviceId 1234567890
        // matches friendlyName "1234567890".
        List<ContentValues> boxes = ContentUtils.getEntitiesFromSQL(context, MediaBoxCursor.SQL);
        if (boxes == null || boxes.isEmpty()) {
            return;
        }
        boolean isSupportedDeviceId = false;
        ContentValues supportedDeviceId = null;
        for (ContentValues box : boxes) {
            Long deviceId = box.getAsLong("physicalDeviceId");
            if (deviceId != null && device.friendlyName.equals(deviceId.toString())) {
                isSupportedDeviceId = true;
                supportedDeviceId = box;
                break;
            }
        }
        if (!isSupportedDeviceId) {
            return;
        }
        synchronized (stateLock) {
            OmnitureHelper.trackDeviceConnection("Connected", supportedDeviceId);
            String ip = Uri.parse(url).getHost();
            // If this IP is already in the set, the existing entry is kept, because BoxDevice
            // equality is by IP.
            devices.add(new BoxDevice(ip, device.friendlyName));
            if (controllerHelper == null) {
                // Created only for the first supported box, with that box's IP; later boxes reuse
                // it until close() clears it.
                controllerHelper = new RemoteControllerHelper(ip);
            }
            notifyListeners();
        }
    }

    @Override
    public void onDeviceRemove(String url, Device device) {
        if (!isSupportedDevice(device)) {
            return;
        }
        synchronized (stateLock) {
            // The stored box is looked up by friendly name only for tracking. The device is
            // removed from the set whatever the lookup returns.
            ContentValues contentValues = ContentUtils.getEntity(context, DvrMediaBox.class,
                    "physicalDeviceId = ?", device.friendlyName);
            OmnitureHelper.trackDeviceConnection("Disconnected", contentValues);
            String ip = Uri.parse(url).getHost();
            // devices are equal by ip
            devices.remove(new BoxDevice(ip, device.friendlyName));
            notifyListeners();
        }
    }

    private void notifyListeners() {
        handler.post(new NotifyListenersRunnable(this));
    }

    /**
     * modelName only has to be non-empty; its value is never compared.
     */
    private static boolean isSupportedDevice(Device device) {
        return !StringUtil.isEmpty(device.modelDescription)
                && !StringUtil.isEmpty(device.modelName)
                && !StringUtil.isEmpty(device.friendlyName)
                && HORIZON_MODEL_DESCRIPTOR.equals(device.modelDescription)
                && device.friendlyName.length() == 10;
    }

    /**
     * The static methods from here on give code outside this class access to private fields, locks
     * and actions.
     */
    public static Object getStateLock(RemoteHelper helper) {
        return helper.stateLock;
    }

    /**
     * Returns its argument unchanged.
     */
    public static ControlPoint setControlPoint(RemoteHelper helper, ControlPoint controlPoint) {
        helper.controlPoint = controlPoint;
        return controlPoint;
    }

    public static Set<BoxDevice> getDeviceSet(RemoteHelper helper) {
        return helper.devices;
    }

    /**
     * Returns at once; the refresh runs on a new thread.
     */
    public static void refresh(RemoteHelper helper) {
        Log.xd(helper, "refreshed");
        new Thread(new RefreshRunnable(helper)).start();
    }

    public static void dispatchDevicesChanged(RemoteHelper helper) {
        helper.notifyListeners();
    }

    public static Handler getHandler(RemoteHelper helper) {
        return helper.handler;
    }

    public static void launchDiscovery(RemoteHelper helper) {
        helper.startDiscovery();
    }

    public static Context getContext(RemoteHelper helper) {
        return helper.context;
    }

    public static Set<IListener> getListeners(RemoteHelper helper) {
        return helper.listeners;
    }

    public static ConnectivityReceiver getReceiver(RemoteHelper helper) {
        return helper.receiver;
    }

    /**
     * Only drops the field and returns null; it does not unregister the receiver from the context.
     */
    public static ConnectivityReceiver clearReceiver(RemoteHelper helper) {
        helper.receiver = null;
        return null;
    }

    public static ControlPoint getControlPoint(RemoteHelper helper) {
        return helper.controlPoint;
    }

    public static Object getListenerLock(RemoteHelper helper) {
        return helper.listenerLock;
    }
}
