/*
 * Keeps the user's DVR box list in memory and answers which boxes exist, which are reachable and
 * which have a given capability. Boxes load on a background executor and are published on the main
 * thread. A load is started by a login broadcast, by a change under the DVR media box URI, or by
 * an observer added while logged in with nothing loaded, and observers are notified after each
 * load. Reachability comes from live data. An HZN box counts when its smart card is in the HZN
 * device list, an EOS box when its last MQTT status is one of three online states, and DAWN and
 * D4A boxes always count. On logout the listeners are unregistered and all cached state is
 * cleared.
 */
package com.ralrevex.orionandroid.boxes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralrevex.orionandroid.boxes.eos.IEosBoxesController;
import com.ralrevex.orionandroid.componentprovider.boxes.IBoxProvider;
import com.ralrevex.orionandroid.componentprovider.boxes.hzn.IDeviceChangedListener;
import com.ralrevex.orionandroid.componentprovider.boxes.hzn.IHznBoxesController;
import com.ralrevex.orionandroid.componentprovider.settings.IConfiguration;
import com.ralrevex.orionandroid.extensions.common.ISuccess;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.model.boxes.RemoteDeviceModel;
import com.ralrevex.orionandroid.model.boxes.hzn.HznBoxDetails;
import com.ralrevex.orionandroid.model.dvr.BoxType;
import com.ralrevex.orionandroid.mqtt.IEosBoxMqttController;
import com.ralrevex.orionandroid.mqtt.IOboMqttManager;
import com.ralrevex.orionandroid.mqtt.OboMqttManagerKt;
import com.ralrevex.orionandroid.utils.MapWithDefaultValue;
import com.ralrevex.orionandroid.viewmodel.boxes.IDvrBoxModel;
import com.ralrevex.orionandroid.dbentities.dvr.DvrMediaBox;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Lazy;

import org.jetbrains.annotations.NotNull;
import org.koin.java.KoinJavaComponent;

public class BoxProvider implements IBoxProvider, IDeviceChangedListener,
        IEosBoxMqttController.IOnBoxStatusChangedListener {

    /**
     * Only resolved inside isEosBoxInteractionAvailable checks, so the MQTT manager is not created
     * when EOS interaction is off.
     */
    private final Lazy<IOboMqttManager> oboMqttManagerLazy = KoinJavaComponent.inject(IOboMqttManager.class);

    /**
     * Smart card id to IP from the HZN device list; only key presence decides whether an HZN box
     * is available.
     */
    private final Map<String, String> smartCardIps = new HashMap<>();
    /**
     * Last MQTT status per EOS physical device id; its keys also decide which discovered devices
     * get an EOS IP.
     */
    private final Map<String, String> statusByPhysicalId = new HashMap<>();
    private final Set<ISuccess<Void>> observers = new HashSet<>();
    /**
     * Dropping statuses on a connection change makes EOS boxes read as unavailable until fresh
     * statuses arrive.
     */
    private final IEosBoxMqttController.IOnConnectionChangedListener connectionListener =
            () -> statusByPhysicalId.clear();
    private final Handler mainHandler;
    private final ContentObserver dvrBoxObserver;
    private final DeviceChangeListener deviceListener;
    private ExecutorService executor;
    /**
     * Null means not loaded or logged out, which addObserver uses to start a load; an empty list
     * means loaded with no boxes.
     */
    private List<IDvrBoxModel> dvrBoxes;
    /**
     * Always read through getEosBoxIps, which creates it on first use with the configured default
     * EOS box IP.
     */
    private Map<String, String> eosBoxIps;

    /**
     * Passed only by the login and first-observer loads; content-change reloads pass null, so
     * listeners are not registered again on each change.
     */
    private final BoxesLoadedCallback loadedCallback = () -> {
        // Privilege 0 means any HZN box, reachable or not.
        boolean hasHznBox = hasBox(0, "HZN");
        if (hasHznBox) {
            IHznBoxesController.Impl.get().registerListener(BoxProvider.this);
        }
        if (OboMqttManagerKt.isEosBoxInteractionAvailable()) {
            IEosBoxMqttController eosBoxMqttController = oboMqttManagerLazy.getValue().getEosBoxMqttController();
            eosBoxMqttController.registerOnBoxStatusChangedListener(BoxProvider.this);
            eosBoxMqttController.registerOnConnectionChangedListener(connectionListener);
        }
    };

    public BoxProvider(Context context) {
        // The content observer and the load results both run on the main looper.
        mainHandler = new Handler(Looper.getMainLooper());
        executor = Executors.newSingleThreadExecutor();

        dvrBoxObserver = new ContentObserver(mainHandler) {
            @Override
            public void onChange(boolean selfChange) {
                onChange(selfChange, null);
            }

            @Override
            public void onChange(boolean selfChange, Uri uri) {
                // Changes while logged out are ignored.
                if (HorizonConfig.getInstance().isLoggedIn()) {
                    loadBoxes(null);
                }
            }
        };

        context.getContentResolver().registerContentObserver(DvrMediaBox.URI, true, dvrBoxObserver);
        BroadcastReceiver loginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (HorizonConfig.getInstance().isLoggedIn()) {
                    // Unregistering before registering keeps repeated login broadcasts from
                    // registering the observer twice.
                    context.getContentResolver().unregisterContentObserver(dvrBoxObserver);
                    context.getContentResolver().registerContentObserver(DvrMediaBox.URI, true, dvrBoxObserver);
                    loadBoxes(loadedCallback);
                } else {
                    context.getContentResolver().unregisterContentObserver(dvrBoxObserver);

                    if (OboMqttManagerKt.isEosBoxInteractionAvailable()) {
                        IEosBoxMqttController eosBoxMqttController = oboMqttManagerLazy.getValue().getEosBoxMqttController();
                        eosBoxMqttController.unregisterOnBoxStatusChangedListener(BoxProvider.this);
                        eosBoxMqttController.unregisterOnConnectionChangedListener(connectionListener);
                    }

                    IHznBoxesController.Impl.get().unregisterListener(BoxProvider.this);
                    IEosBoxesController.Impl.get().unregisterListener(BoxProvider.this.deviceListener);

                    smartCardIps.clear();
                    statusByPhysicalId.clear();
                    // Goes through the getter, so the EOS IP map is created if it did not exist
                    // yet.
                    getEosBoxIps().clear();
                    // Null again, so the next addObserver after a new login triggers a load.
                    dvrBoxes = null;
                    // Observers now see no boxes, since every query returns empty or false on a
                    // null list.
                    notifyObservers();
                }
            }
        };
        LocalBroadcastManager.getInstance(context).registerReceiver(loginReceiver,
                new IntentFilter("LOGIN_STATUS_CHANGED"));
        deviceListener = new DeviceChangeListener();
    }

    @Override
    public void addObserver(ISuccess<Void> resultListener) {
        observers.add(resultListener);
        // Observers are kept in a set, so adding the same one twice keeps one copy; a load starts
        // only when nothing is loaded and the user is logged in.
        if (dvrBoxes == null && HorizonConfig.getInstance().isLoggedIn()) {
            loadBoxes(loadedCallback);
        }
    }

    @Override
    public void removeObserver(ISuccess<Void> resultListener) {
        observers.remove(resultListener);
    }

    @Override
    public void notifyObservers() {
        for (ISuccess<Void> observer : observers) {
            observer.success(null);
        }
    }

    @NonNull
    @Override
    public List<RemoteDeviceModel> getBoxes(int status, int order) {
        // "UNDEFINED" and -1 mean no box type and no capability filter.
        return getBoxes(status, order, "UNDEFINED", -1);
    }

    @NonNull
    @Override
    public List<RemoteDeviceModel> getBoxes(int status, int order, String boxType) {
        return getBoxes(status, order, boxType, -1);
    }

    @NonNull
    @Override
    public List<RemoteDeviceModel> getBoxes(int status, int order, int capability) {
        return getBoxes(status, order, "UNDEFINED", capability);
    }

    @NonNull
    @Override
    public List<RemoteDeviceModel> getBoxes(int status, int order, String boxType, int capability) {
        // Status 0 accepts every box and 1 only available ones; order 1 puts available boxes
        // first, and any other order keeps load order.
        if (null != dvrBoxes && !dvrBoxes.isEmpty()) {
            List<RemoteDeviceModel> ret = new ArrayList<>();
            List<RemoteDeviceModel> notAvailableBoxes = new ArrayList<>();
            boolean availableFirst = order == 1;
            for (IDvrBoxModel model : dvrBoxes) {
                if (("UNDEFINED".equals(boxType) ||
                        boxType.equals(model.getBoxType()))
                        && (capability == -1 ||
                        BoxProvider.hasCapability(capability, model))) {
                    // && binds tighter than ||, so status 0 passes every box, while any status
                    // other than 0 or 1 passes none.
                    if (status == 0 || status == 1 && isModelAvailable(model)) {
                        RemoteDeviceModel remoteDeviceModel = toRemoteDevice(model);
                        // With order 1 and boxes [A unavailable, B available], ret gets B and
                        // notAvailableBoxes gets A, giving [B, A]; with order 0 every match goes
                        // to notAvailableBoxes, so load order is kept.
                        if (availableFirst && remoteDeviceModel.isAvailable()) {
                            ret.add(remoteDeviceModel);
                        } else {
                            notAvailableBoxes.add(remoteDeviceModel);
                        }
                    }
                }
            }
            if (availableFirst) {
                ret.addAll(notAvailableBoxes);
            } else {
                ret = notAvailableBoxes;
            }
            // Callers get a read-only list.
            return Collections.unmodifiableList(ret);
        }
        return Collections.emptyList();
    }


    @NonNull
    @Override
    public List<RemoteDeviceModel> getBoxes(int status, String boxType, int capability) {
        // Order 0 keeps the loaded list's order.
        return getBoxes(status, 0, boxType, capability);
    }

    @Override
    public boolean hasBox(int privilege) {
        return hasBox(privilege, "UNDEFINED", -1);
    }

    @Override
    public boolean hasBox(int privilege, String deviceType) {
        return hasBox(privilege, deviceType, -1);
    }

    @Override
    public boolean hasBox(int privilege, int capability) {
        return hasBox(privilege, "UNDEFINED", capability);
    }

    @Override
    public boolean hasAvailableBoxes() {
        // Status 1 with no type or capability filter: true if any box is reachable.
        return !getBoxes(1, 0).isEmpty();
    }

    @Override
    public boolean hasAvailableEosBox() {
        return !getBoxes(1, "EOS", -1).isEmpty();
    }

    @Override
    public boolean hasBox(int privilege, String deviceType, int capability) {
        if (null != dvrBoxes && !dvrBoxes.isEmpty()) {
            for (IDvrBoxModel model : dvrBoxes) {
                if (("UNDEFINED".equals(deviceType) ||
                        deviceType.equals(model.getBoxType()))
                        && (capability == -1 ||
                        BoxProvider.hasCapability(capability, model))) {
                    // Same precedence as in getBoxes: privilege 0 accepts any matching box, 1 only
                    // reachable ones.
                    if (privilege == 0 || privilege == 1 &&
                            isModelAvailable(model)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public String getBoxStatus(String boxType, String id) {
        if (StringUtil.isEquals("EOS", boxType)) {
            // An EOS box with no status yet reads as "UNKNOWN"; other box types get null.
            String eosBoxStatus = statusByPhysicalId.get(id);
            if (eosBoxStatus == null) {
                eosBoxStatus = "UNKNOWN";
            }
            return eosBoxStatus;
        }
        return null;
    }

    @Override
    public RemoteDeviceModel getBox(String deviceType, String id) {
        // Searches boxes of the given type in any state and in load order.
        List<RemoteDeviceModel> boxes = getBoxes(0, 0, deviceType);
        for (RemoteDeviceModel model : boxes) {
            if (model.getId().equals(id)) {
                return model;
            }
        }
        return null;
    }

    @Nullable
    @Override
    public RemoteDeviceModel getBoxById(@NotNull String boxId) {
        if (null != dvrBoxes && !dvrBoxes.isEmpty()) {
            for (IDvrBoxModel model : dvrBoxes) {
                // The key is the physical device id for EOS boxes and the smart card id for the
                // others.
                if (boxId.equals(getBoxKey(model))) {
                    return toRemoteDevice(model);
                }
            }
        }
        return null;
    }

    @Override
    public String getBoxName(String deviceType, String id) {
        if (dvrBoxes == null) {
            return null;
        }
        for (IDvrBoxModel model : dvrBoxes) {
            // Only EOS lookups can match; other device types always return null.
            if (deviceType.equals("EOS")) {
                if (StringUtil.isEquals(model.getPhysicalDeviceId(), id)) {
                    return model.getCustomerDefinedName();
                }
            }
        }
        return null;
    }

    @Override
    public void onListDevicesChanged(Set<HznBoxDetails> activeDevices) {
        // The map is rebuilt on each call, so smart cards that left the list make their boxes
        // unavailable.
        smartCardIps.clear();
        for (HznBoxDetails details : activeDevices) {
            smartCardIps.put(details.getSmartCardId(), details.getIp());
        }
    }

    @Override
    public void onBoxStatusChanged(@NotNull String physicalDeviceId, @NotNull String status) {
        // A status is stored only for loaded boxes; an unchanged status returns early and skips
        // the discovery updates below.
        for (IDvrBoxModel model : dvrBoxes) {
            if (StringUtil.isEquals(physicalDeviceId, model.getPhysicalDeviceId())) {
                String existingStatus = statusByPhysicalId.get(physicalDeviceId);
                if (status.equals(existingStatus)) {
                    return;
                } else {
                    statusByPhysicalId.put(physicalDeviceId, status);
                }
            }
        }

        // While any EOS box is reachable, EOS discovery runs until every tracked status has an IP;
        // with none reachable it is unregistered and the known IPs are dropped.
        if (hasAvailableEosBox()) {
            if (!allEosBoxesMapped()) {
                IEosBoxesController.Impl.get().registerListener(deviceListener);
            }
        } else {
            IEosBoxesController.Impl.get().unregisterListener(deviceListener);
            getEosBoxIps().clear();
        }
    }

    @Override
    public boolean isBoxAvailable(String boxId) {
        if (null != dvrBoxes && !dvrBoxes.isEmpty()) {
            for (IDvrBoxModel model : dvrBoxes) {
                if (boxId.equals(model.getSmartCardIdAsString())) {
                    return isModelAvailable(model);
                }
            }
        }
        return false;
    }

    private boolean isModelAvailable(IDvrBoxModel model) {
        switch (model.getBoxType()) {
            case "HZN":
                return isSmartCardConnected(model.getSmartCardIdAsString());
            case "EOS":
                return isEosBoxOnline(model.getPhysicalDeviceId());
            case "DAWN":
            case "D4A":
                // DAWN and D4A boxes always count as available; unknown types never do.
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean isBoxCapable(String smartCardId, int capability) {
        if (null != dvrBoxes && !dvrBoxes.isEmpty()) {
            for (IDvrBoxModel model : dvrBoxes) {
                if (smartCardId.equals(model.getSmartCardIdAsString())) {
                    return hasCapability(capability, model);
                }
            }
        }
        return false;
    }

    private static boolean hasCapability(int capability, IDvrBoxModel model) {
        // Capability codes 0 to 4 map to tune, push, reminder, recording and local DVR; any other
        // code returns false.
        switch (capability) {
            case 0:
                return isTuneCapable(model);
            case 1:
                return isPushCapable(model);
            case 2:
                return model.isRemoteReminderCapable();
            case 3:
                return model.isRemoteRecordingCapable();
            case 4:
                return model.isLocalDvrCompatible();
            default:
                return false;
        }
    }

    @Nullable
    private String getBoxIp(IDvrBoxModel model) {
        String ip;
        // EOS IPs come from the discovery map keyed by physical id, the others from the HZN map
        // keyed by smart card; the latter is null when the card is not listed.
        if (BoxType.EOS.value().equals(model.getBoxType())) {
            String physicalDeviceId = model.getPhysicalDeviceId();
            ip = getEosBoxIps().get(physicalDeviceId);
        } else {
            String smartCardId = model.getSmartCardIdAsString();
            ip = smartCardIps.get(smartCardId);
        }
        return ip;
    }

    private static boolean isTuneCapable(IDvrBoxModel model) {
        // EOS boxes count as tune-capable whatever their flag says; the push check below does the
        // same.
        return "EOS".equals(model.getBoxType()) ||
                model.isRemoteTuneCapable();
    }

    private static boolean isPushCapable(IDvrBoxModel model) {
        return "EOS".equals(model.getBoxType()) ||
                model.isRemotePushCapable();
    }

    private static String getBoxKey(IDvrBoxModel model) {
        if ("EOS".equals(model.getBoxType())) {
            return model.getPhysicalDeviceId();
        } else {
            return model.getSmartCardIdAsString();
        }
    }

    private boolean isSmartCardConnected(String smartCard) {
        // Only presence in the map is checked, not the IP value.
        if (smartCardIps.containsKey(smartCard)) {
            return true;
        }
        return false;
    }

    private boolean isEosBoxOnline(String physicalId) {
        if (statusByPhysicalId.containsKey(physicalId)) {
            String status = statusByPhysicalId.get(physicalId);
            // For example, "OFFLINE_NETWORK_STANDBY" counts as online, while "UNKNOWN" or a
            // missing entry does not.
            return "ONLINE_RUNNING".equals(status)
                    || "ONLINE_STANDBY".equals(status)
                    || "OFFLINE_NETWORK_STANDBY".equals(status);
        }
        return false;
    }

    private RemoteDeviceModel toRemoteDevice(IDvrBoxModel model) {
        String boxId = getBoxKey(model);
        boolean isAvailable = isModelAvailable(model);
        String ip = getBoxIp(model);
        String customerDefinedName = model.getCustomerDefinedName();
        String description = model.getDescription();
        String boxName;
        // Name falls back from the customer name to the description, then to an empty string.
        if (StringUtil.isNotEmpty(customerDefinedName)) {
            boxName = customerDefinedName;
        } else if (StringUtil.isNotEmpty(description)) {
            boxName = description;
        } else{
            boxName = "";
        }
       return new RemoteDeviceModel(boxId, model.getBoxType(), boxName, ip, null, false, isAvailable, false, null);
    }

    private void loadBoxes(@Nullable final BoxesLoadedCallback callback) {
        // The list is built off the main thread but assigned on it; if the build throws, the error
        // is logged and the old list, callback and observers are left untouched.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<IDvrBoxModel> list = new DvrBoxesModelExecutable().execute();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dvrBoxes = list;
                            if (callback != null) {
                                callback.onBoxesLoaded();
                            }
                            notifyObservers();
                        }
                    });
                } catch (Exception e) {
                    Log.e("BoxProvider", new StringBuilder("Error occurred during DvrBoxes loading: ").append(e.getMessage()).toString(), e);
                }
            }
        });
    }

    private Map<String, String> getEosBoxIps() {
        if (eosBoxIps == null) {
            eosBoxIps = new MapWithDefaultValue<>(IConfiguration.Impl.get().getDefaultEosBoxIp());
        }
        return eosBoxIps;
    }

    private boolean allEosBoxesMapped() {
        // Compares counts only, not which ids are in each map.
        return (statusByPhysicalId.size() == getEosBoxIps().size());
    }

    @Override
    public String getAppServiceKey() {
        return "app:service:box_provider";
    }

    interface BoxesLoadedCallback {
        void onBoxesLoaded();
    }

    /**
     * Receives EOS discovery results and keeps IPs only for devices that already have an MQTT
     * status.
     */
    final class DeviceChangeListener implements IDeviceChangedListener {

        @Override
        public void onListDevicesChanged(@NotNull Set<HznBoxDetails> activeDevices) {
            getEosBoxIps().clear();
            for (HznBoxDetails details : activeDevices) {
                // The discovered entry's smart card id is matched against EOS physical ids held in
                // the status map.
                if (statusByPhysicalId.keySet().contains(details.getSmartCardId())) {
                    getEosBoxIps().put(details.getSmartCardId(), details.getIp());
                }
            }
            if (allEosBoxesMapped()) {
                // Discovery stops once the count of mapped IPs equals the count of tracked
                // statuses.
                IEosBoxesController.Impl.get().stop();
            }
        }
    }
}
