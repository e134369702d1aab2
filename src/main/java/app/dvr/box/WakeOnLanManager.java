/*
 * Sends wake-on-LAN to boxes and runs a listener as each awaited box comes online.
 * notifyBoxesLoaded records a PendingAction holding the boxes and their listener and starts one
 * WakeOnLanScheduler per IPv4 address. It also posts a BoxRemovalTask per box on the main handler,
 * tokened by device id. onBoxSelected, for a box reporting ONLINE_STANDBY or ONLINE_RUNNING,
 * cancels that box's task, runs the listeners waiting on its device id and drops the box. If the
 * task fires first, it cancels the scheduler and removes the pending actions listing the box.
 */
package app.dvr.box;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.box.EosBoxListener;
import app.box.EosBoxUpdateListener;
import app.collections.SetFactory;
import functional.Lazy;
import functional.ResultUtils;
import functional.Unit;
import app.features2.FeatureLoader;
import app.functional2.Function0;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.KotlinLambda;
import app.recordings3.WakeOnLanScheduler;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.model.boxes.eos.model.EosBoxModel;
import com.ralrevex.orionandroid.model.cq5.features.WakeOnLan;

import app.util.text.StringHelper;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class WakeOnLanManager implements EosBoxListener {

    /**
     * Loads the WakeOnLan feature through FeatureLoader on the first getValue and reuses it for
     * every later scheduler and timeout.
     */
    public final Lazy wakeOnLan = AppUtils.lazyValue(WakeOnLanProvider.INSTANCE);
    /**
     * Holds at most one scheduler per IP address string; notifyBoxesLoaded cancels and replaces an
     * existing one, and BoxRemovalTask cancels and removes it.
     */
    public final Map<String, WakeOnLanScheduler> wakeSenders = new LinkedHashMap<>();
    /**
     * Starts as a copy-on-write list, so the for-each in onBoxSelected walks a snapshot and may
     * remove actions while looping.
     */
    public List<PendingAction> pendingActions = new CopyOnWriteArrayList<>();
    /**
     * Runs BoxRemovalTask on the main thread; callbacks carry the box's device id as token so they
     * can be cancelled per box.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void notifyBoxesLoaded(List<EosBoxModel> boxModels, EosBoxUpdateListener onConnectedListener) {
        // Each call adds a new pending action, even for boxes already pending; an empty box list
        // adds an action that only the next online onBoxSelected removes.
        PendingAction action = new PendingAction(SetFactory.copyList(boxModels), onConnectedListener);
        pendingActions.add(action);
        for (EosBoxModel eosBoxModel : action.boxModels) {
            Object result;
            try {
                // getByName may resolve a host name; its failure, like one from any later step, is
                // caught below.
                InetAddress ip = InetAddress.getByName(eosBoxModel.getIpAddress());
                // wake-on-LAN packets are only sent to IPv4 addresses
                if (!(ip instanceof Inet4Address)) {
                    ip = null;
                }
                if (ip != null) {
                    // Restarting for the same IP cancels the earlier scheduler instead of leaving
                    // it running unreferenced.
                    WakeOnLanScheduler scheduler = wakeSenders.get(eosBoxModel.getIpAddress());
                    if (scheduler != null) {
                        scheduler.cancel();
                    }
                    wakeSenders.remove(eosBoxModel.getIpAddress());
                    WakeOnLanScheduler newScheduler = new WakeOnLanScheduler((WakeOnLan) wakeOnLan.getValue());
                    newScheduler.start(ip, eosBoxModel.getMacAddress());
                    wakeSenders.put(eosBoxModel.getIpAddress(), newScheduler);
                }
                // Replaces any earlier timeout for this device. Example: a 30 second timeout posts
                // the removal at the current uptime plus 30000 ms.
                mainHandler.removeCallbacksAndMessages(eosBoxModel.getDeviceId());
                // drops the box from the pending actions once the configured timeout has passed
                mainHandler.postAtTime(new BoxRemovalTask(this, eosBoxModel),
                        eosBoxModel.getDeviceId(),
                        SystemClock.uptimeMillis() + ((WakeOnLan) wakeOnLan.getValue()).getTimeOutInSeconds() * 1000L);
                result = Unit.INSTANCE;
            } catch (Throwable e) {
                result = AppUtils.failureResult(e);
            }
            // Any failure, such as an unresolvable address, also clears the timeout. The box is
            // then dropped from the pending actions right away.
            if (ResultUtils.exceptionOrNull(result) != null) {
                mainHandler.removeCallbacksAndMessages(eosBoxModel.getDeviceId());
                mainHandler.postAtTime(new BoxRemovalTask(this, eosBoxModel),
                        eosBoxModel.getDeviceId(),
                        SystemClock.uptimeMillis());
            }
        }
    }

    @Override
    public void onBoxSelected(EosBoxModel boxModel) {
        if (Intrinsics.areEqual(boxModel.getStatus(), "ONLINE_STANDBY") || Intrinsics.areEqual(boxModel.getStatus(), "ONLINE_RUNNING")) {
            mainHandler.removeCallbacksAndMessages(boxModel.getDeviceId());
            for (PendingAction pendingAction : pendingActions) {
                // Finds the first box with the same device id. The listener receives that stored
                // model, not the boxModel passed in, and the box is removed so the listener fires
                // once per box per action.
                Iterator<EosBoxModel> iterator = pendingAction.boxModels.iterator();
                EosBoxModel eosBoxModel = null;
                while (true) {
                    if (iterator.hasNext()) {
                        EosBoxModel next = iterator.next();
                        if (Intrinsics.areEqual(next.getDeviceId(), boxModel.getDeviceId())) {
                            eosBoxModel = next;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                if (eosBoxModel != null) {
                    if (pendingAction.onConnectedListener != null) {
                        pendingAction.onConnectedListener.onBoxUpdated(eosBoxModel);
                    }
                    pendingAction.boxModels.remove(eosBoxModel);
                }
                // An action with no boxes left is dropped, whether or not a box matched in this
                // call.
                if (pendingAction.boxModels.isEmpty()) {
                    pendingActions.remove(pendingAction);
                }
            }
        }
    }

    /**
     * Supplies the lazy wakeOnLan value by fetching the WakeOnLan feature from FeatureLoader.
     */
    public static final class WakeOnLanProvider extends KotlinLambda<WakeOnLan> implements Function0<WakeOnLan> {

        public static final WakeOnLanProvider INSTANCE = new WakeOnLanProvider();

        public WakeOnLanProvider() {
            super(0);
        }

        @Override
        public WakeOnLan invoke() {
            return FeatureLoader.getFeature(WakeOnLan.class);
        }
    }

    /**
     * Boxes still awaited from one notifyBoxesLoaded call, plus the listener to run as each comes
     * online; boxModels shrinks as onBoxSelected matches boxes.
     */
    public static final class PendingAction {

        public final List<EosBoxModel> boxModels;
        public final EosBoxUpdateListener onConnectedListener;


        public PendingAction(List<EosBoxModel> boxModel, EosBoxUpdateListener onConnectedListener) {
            this.boxModels = boxModel;
            this.onConnectedListener = onConnectedListener;
        }

        /**
         * Compares the box list and the listener by value; because boxModels shrinks, equals and
         * hashCode change over an action's life.
         */
        public boolean equals(Object other) {
            if (this != other) {
                if (!(other instanceof PendingAction)) {
                    return false;
                } else {
                    PendingAction that = (PendingAction) other;
                    if (!Intrinsics.areEqual(this.boxModels, that.boxModels)) {
                        return false;
                    } else {
                        if (!Intrinsics.areEqual(this.onConnectedListener, that.onConnectedListener)) {
                            return false;
                        }
                    }
                }
            }
            return true;
        }

        public int hashCode() {
            int boxesHash = this.boxModels.hashCode();
            EosBoxUpdateListener listener = this.onConnectedListener;
            int listenerHash = 0;
            if (listener != null) {
                listenerHash = listener.hashCode();
            }

            return boxesHash * 31 + listenerHash;
        }

        public String toString() {
            return StringHelper.newBuilder("PendingAction(boxModel=")
                    .append(this.boxModels).append(", onConnectedListener=")
                    .append(this.onConnectedListener).append(')').toString();
        }
    }
}
