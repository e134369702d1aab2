/*
 * Wakes set-top boxes before a command is sent to them. Callers hand in a box and callbacks, which
 * become a PendingAction shown through a WakeUpDialog. Tapping connect while on Wi-Fi starts
 * WakeOnLanScheduler with each box's IPv4 and MAC address and arms a main-thread timeout that
 * reports Failed. Box events from onBoxChanged or setBoxPin run onConnected and drop the matching
 * box; once no boxes remain, the dialog is dismissed and reset clears all state. The dialog,
 * pendingAction, stateListener and mainHandler are shared with the listener and runnable classes,
 * and every timer post is preceded by clearing the handler's queue.
 */
package app.dvr.box;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.box.EosBoxCallbacks;
import app.fragment.ops.HostActivity;
import app.dialog4.DialogContent;
import m30.WakeUpDialog;
import m30.WakeUpDialogArgs;
import app.playback.ViewUtils;
import app.recordings3.WakeOnLanScheduler;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.boxes.eos.model.EosBoxModel;
import com.ralrevex.orionandroid.model.cq5.features.WakeOnLan;
import com.ralrevex.orionandroid.model.dvr.LukewarmHandlerState;
import ui.dialog.DialogController;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.Iterator;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class BoxWakeUpManager implements EosBoxCallbacks {
    /**
     * Main-looper handler carrying the timeout runnables and the deferred AttachBoxRunnable posts;
     * removeCallbacksAndMessages(null) on it drops every queued item at once.
     */
    public final Handler mainHandler;
    public final DialogController dialogFacade;

    /**
     * Dialog built for the current action, or null; reset, CancelListener and DismissListener set
     * it back to null.
     */
    public WakeUpDialog dialog;

    /**
     * Action waiting for its boxes, or null when no wake-up is in progress; holding a WakeAction
     * makes isBoxBusy true.
     */
    public PendingAction pendingAction;

    /**
     * Single observer of state changes; observeHandlerState replaces any earlier one, and every
     * place that notifies it checks for null first.
     */
    public kotlin.jvm.functions.Function1<? super LukewarmHandlerState, ?> stateListener;

    /**
     * WakeOnLan feature settings, read through getValue() and supplied by WakeOnLanProvider; its
     * timeout in seconds sets the failure timer.
     */
    public final ff0.c_2 wakeOnLanLazy;

    /**
     * Scheduler built by WakeOnLanSenderFactory from the settings above, reached through
     * getWakeOnLanSender for start and cancel.
     */
    public final ff0.c_2 wakeOnLanSenderLazy;

    public BoxWakeUpManager(DialogController dialogFacade) {
        rf0.Intrinsics.C(dialogFacade, "dialogFacade");
        this.dialogFacade = dialogFacade;
        wakeOnLanLazy = nc0.a.k1(WakeOnLanProvider.INSTANCE);
        final class WakeOnLanSenderFactory extends rf0.Lambda implements Function0 {
            @Override
            public Object invoke() {
                return new WakeOnLanScheduler((WakeOnLan) wakeOnLanLazy.getValue());
            }

            public WakeOnLanSenderFactory() {
                super(0);
            }
        }
        // WakeOnLanSenderFactory reads wakeOnLanLazy when invoked, so it relies on that field
        // having been set first.
        wakeOnLanSenderLazy = nc0.a.k1(new WakeOnLanSenderFactory());
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public final WakeOnLanScheduler getWakeOnLanSender() {
        return (WakeOnLanScheduler) wakeOnLanSenderLazy.getValue();
    }

    @Override
    public boolean isBoxBusy() {
        // Only a WakeAction counts as busy; a pending ConnectAction leaves this false.
        return pendingAction instanceof PendingAction.WakeAction;
    }

    @Override
    public void setBoxPin(final String deviceId) {
        // Finds the first box in the pending action whose device id equals deviceId and posts
        // onBoxAwake for it to the main thread; with no pending action or no match nothing
        // happens.
        PendingAction pendingAction = this.pendingAction;
        if (pendingAction != null) {
            Iterator<EosBoxModel> iterator = pendingAction.boxes.iterator();
            Object obj = null;
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                Object next = iterator.next();
                if (rf0.Intrinsics.areEqual(((EosBoxModel) next).getDeviceId(), deviceId)) {
                    obj = next;
                    break;
                }
            }
            EosBoxModel eosBoxModel = (EosBoxModel) obj;
            if (eosBoxModel != null) {
                mainHandler.post(new AttachBoxRunnable(this, pendingAction, eosBoxModel));
            }
        }
    }

    @Override
    public void sendBoxCommand(HostActivity fragmentActivity, EosBoxModel boxModel, app.functional2.Function1<? super EosBoxModel, kotlin.Unit> onConnected) {
        rf0.Intrinsics.C(fragmentActivity, "fragmentActivity");
        rf0.Intrinsics.C(boxModel, "boxModel");
        rf0.Intrinsics.C(onConnected, "onConnected");
        NoOpCancel onFailure = NoOpCancel.INSTANCE;
        // Wraps the single box in a ConnectAction with the caller's onConnected and a failure
        // callback that does nothing.
        showWakeDialog(fragmentActivity, new PendingAction.ConnectAction(ArraysKt.asList(new EosBoxModel[]{boxModel}), onConnected, onFailure));
    }

    @Override
    public void notifyBoxChanged(HostActivity fragmentActivity, EosBoxModel boxModel) {
        rf0.Intrinsics.C(fragmentActivity, "fragmentActivity");
        rf0.Intrinsics.C(boxModel, "boxModel");
        // Both callbacks are no-ops, so the dialog only drives the state changes seen by
        // stateListener.
        IgnoreConnectCallback onConnected = IgnoreConnectCallback.INSTANCE;
        NoOpFailure onFailure = NoOpFailure.INSTANCE;
        List<EosBoxModel> boxes = ArraysKt.asList(new EosBoxModel[]{boxModel});
        showWakeDialog(fragmentActivity, new PendingAction.ConnectAction(boxes, onConnected, onFailure));
    }

    @Override
    public void sendBoxUpdate(HostActivity fragmentActivity, EosBoxModel boxModel, app.functional2.Function1<? super EosBoxModel, kotlin.Unit> onConnected) {
        rf0.Intrinsics.C(fragmentActivity, "fragmentActivity");
        rf0.Intrinsics.C(boxModel, "boxModel");
        rf0.Intrinsics.C(onConnected, "onConnected");
        NoOpDismiss onFailure = NoOpDismiss.INSTANCE;
        // A WakeAction rather than a ConnectAction, which changes how onBoxChanged reacts and
        // makes isBoxBusy true once it is stored.
        showWakeDialog(fragmentActivity, new PendingAction.WakeAction(ArraysKt.asList(new EosBoxModel[]{boxModel}), onConnected, onFailure));
    }

    @Override
    public void onBoxChanged(EosBoxModel boxModel) {
        rf0.Intrinsics.C(boxModel, "boxModel");
        PendingAction pendingAction = this.pendingAction;
        // For a WakeAction a box change does not finish boxes one by one; it restarts a 10000 ms
        // timer whose CancelStateRunnable cancels the scheduler and reports Connected.
        if (pendingAction instanceof PendingAction.WakeAction) {
            LukewarmHandlerState connected = LukewarmHandlerState.Connected.INSTANCE;
            // Clearing first keeps only the latest timer, so three changes 4 s apart report
            // Connected 10 s after the third.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler.postDelayed(new CancelStateRunnable(this, connected), 10000L);
            return;
        }
        if (pendingAction == null) {
            return;
        }
        // Any other action completes only when the changed box is one of its boxes, matched by
        // device id.
        Iterator<EosBoxModel> iterator = pendingAction.boxes.iterator();
        Object obj = null;
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            Object next = iterator.next();
            if (rf0.Intrinsics.areEqual(((EosBoxModel) next).getDeviceId(), boxModel.getDeviceId())) {
                obj = next;
                break;
            }
        }
        if (((EosBoxModel) obj) == null) {
            return;
        }
        // Passes the incoming boxModel rather than the list entry, so onConnected sees the newest
        // model.
        onBoxAwake(pendingAction, boxModel);
    }

    @Override
    public void observeHandlerState(app.functional2.Function1<? super LukewarmHandlerState, kotlin.Unit> listener) {
        stateListener = listener;
    }

    public final boolean hasPendingAction() {
        return pendingAction != null;
    }

    /**
     * Runs the action's onConnected for the box, reports Connected, then removes every box with
     * the same device id; when the list becomes empty the dialog is dismissed, the scheduler
     * cancelled and all state reset. With boxes A and B pending, A keeps the dialog open and B
     * closes it.
     */
    public final void onBoxAwake(PendingAction pendingAction, EosBoxModel model) {
        kotlin.jvm.functions.Function1<? super EosBoxModel, ?> function1 = pendingAction.onConnected;
        if (function1 != null) {
            function1.invoke(model);
        }
        kotlin.jvm.functions.Function1<? super LukewarmHandlerState, ?> function12 = stateListener;
        if (function12 != null) {
            function12.invoke(LukewarmHandlerState.Connected.INSTANCE);
        }
        List<EosBoxModel> list = pendingAction.boxes;
        SameDeviceFilter predicate = new SameDeviceFilter(model);
        CollectionsKt.removeAll(list, predicate);
        if (pendingAction.boxes.isEmpty()) {
            WakeUpDialog wakeUpDialog = dialog;
            if (wakeUpDialog != null) {
                wakeUpDialog.dismiss();
            }
            getWakeOnLanSender().cancel();
            reset();
        }
    }

    /**
     * Builds a WakeUpDialog with header, text, connect and cancel strings, wires connect, cancel
     * and dismiss handlers that close over this action, reports Idle, records the dialog and hands
     * it to showIfNotShown under the tag BOX_WAKE_UP_DIALOG.
     */
    public final void showWakeDialog(final androidx.fragment.app.FragmentActivity fragmentActivity, final PendingAction pendingAction) {
        // While a wake-up is already running, the new action replaces the pending one
        if (hasPendingAction()) {
            this.pendingAction = pendingAction;
        }
        DialogController dialogController = dialogFacade;
        androidx.fragment.app.FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        Resources resources = fragmentActivity.getResources();
        rf0.Intrinsics.checkNotNullExpressionValue(resources, "fragmentActivity.resources");
        String string = resources.getString(R.string.LDVR_BOX_WAKE_UP_DIALOG_HEADER);
        // hasPendingAction() is read after the replacement above, so the flag passed to the dialog
        // is true only if an action was already pending when this method was entered.
        WakeUpDialogArgs params = new WakeUpDialogArgs(new DialogContent(null, resources.getString(R.string.LDVR_BOX_WAKE_UP_DIALOG_TEXT), resources.getString(R.string.LDVR_BOX_WAKE_UP_DIALOG_CONNECT), resources.getString(R.string.LDVR_BOX_WAKE_UP_DIALOG_CANCEL), null, "BOX_WAKE_UP_DIALOG", 17), hasPendingAction(), string);
        rf0.Intrinsics.C(params, "params");
        final WakeUpDialog wakeUpDialog = new WakeUpDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_VALUE_BOX_WAKE_UP_SCREEN_MODAL_DIALOG", params);
        wakeUpDialog.setArguments(bundle);
        // Without Wi-Fi the dialog is cancelled, state reset and NoWifi reported. With Wi-Fi and
        // no action pending, each box is started, progress shown, the failure timer armed and the
        // action stored. With an action already pending the click does nothing.
        final class ConnectClickListener extends rf0.Lambda implements app.functional2.Function1 {
            @Override
            public Object invoke(Object obj) {
                rf0.Intrinsics.C((View) obj, "it");
                if (ViewUtils.isWifiConnected(fragmentActivity)) {
                    if (!hasPendingAction()) {
                        try {
                            for (final EosBoxModel boxModel : pendingAction.boxes) {
                                WakeFailureCallback onFailure = new WakeFailureCallback(BoxWakeUpManager.this);
                                Object result = null;
                                try {
                                    // Resolves the box's IP string; a result that is not IPv4 is
                                    // treated like no address and takes the failure path instead
                                    // of starting the scheduler.
                                    InetAddress byName = InetAddress.getByName(boxModel.getIpAddress());
                                    if (byName != null) {
                                        if (!(byName instanceof Inet4Address)) {
                                            byName = null;
                                        }
                                        if (byName != null) {
                                            getWakeOnLanSender().start(byName, boxModel.getMacAddress());
                                            result = Unit.INSTANCE;
                                        }
                                    }
                                    // result stays null only when no IPv4 address was found, so
                                    // WakeFailureCallback cancels the dialog, resets and reports
                                    // Failed.
                                    if (result == null) {
                                        result = onFailure.invoke();
                                    }
                                } catch (Throwable th) {
                                    result = nc0.a.d0(th);
                                }
                                // A send that threw is reported as a failure as well
                                if (ff0.f.V(result) != null) {
                                    onFailure.invoke();
                                }
                            }
                            wakeUpDialog.showProgress();
                            // The setting is in seconds, so a 30-second timeout gives 30000 ms
                            // before CancelStateRunnable reports Failed.
                            long timeoutMillis = ((WakeOnLan) wakeOnLanLazy.getValue()).getTimeOutInSeconds() * 1000L;
                            LukewarmHandlerState cancelState = LukewarmHandlerState.Failed.INSTANCE;
                            mainHandler.removeCallbacksAndMessages(null);
                            mainHandler.postDelayed(new CancelStateRunnable(BoxWakeUpManager.this, cancelState), timeoutMillis);
                            // Stored last, so hasPendingAction() stays false during the loop;
                            // afterwards further connect clicks are ignored and box events can
                            // complete the action.
                            BoxWakeUpManager.this.pendingAction = pendingAction;
                            return Unit.INSTANCE;
                        } catch (Throwable th2) {
                            // A throw anywhere in the loop, the progress display or the timer
                            // setup ends the click without storing the action.
                            nc0.a.d0(th2);
                            return Unit.INSTANCE;
                        }
                    }
                    return Unit.INSTANCE;
                }
                WakeUpDialog wakeUpDialog2 = dialog;
                if (wakeUpDialog2 != null) {
                    wakeUpDialog2.cancelDialog();
                }
                reset();
                kotlin.jvm.functions.Function1 listener = stateListener;
                if (listener != null) {
                    listener.invoke(LukewarmHandlerState.NoWifi.INSTANCE);
                }
                return Unit.INSTANCE;
            }

            public ConnectClickListener() {
                super(1);
            }
        }

        wakeUpDialog.onConnectClick = new ConnectClickListener();
        // Cancel runs the onFailure of this action, even if pendingAction was replaced in the
        // meantime.
        wakeUpDialog.cancelListener = new CancelListener(this, pendingAction);
        wakeUpDialog.dismissListener = new DismissListener(this);
        kotlin.jvm.functions.Function1 listener = stateListener;
        // Idle is reported on every call, before the dialog is shown.
        if (listener != null) {
            listener.invoke(LukewarmHandlerState.Idle.INSTANCE);
        }
        dialog = wakeUpDialog;
        dialogController.showIfNotShown("BOX_WAKE_UP_DIALOG", fragmentManager, wakeUpDialog);
    }

    /**
     * Clears the dialog reference and the pending action and drops every queued handler callback,
     * so pending timeouts and AttachBoxRunnable posts do not fire after it; it does not close the
     * dialog, so callers do that first.
     */
    public final void reset() {
        dialog = null;
        pendingAction = null;
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Boxes still awaited plus callbacks: onConnected for each box that wakes and onFailure when
     * the dialog is cancelled; the subtype decides how isBoxBusy and onBoxChanged behave.
     */
    public abstract static class PendingAction {
        /**
         * Shrinks in onBoxAwake as boxes wake; becoming empty completes the action.
         */
        public final List<EosBoxModel> boxes;
        /**
         * May be null; onBoxAwake checks before calling it.
         */
        public final kotlin.jvm.functions.Function1<? super EosBoxModel, ?> onConnected;
        public final Function0<Unit> onFailure;

        public PendingAction(List<EosBoxModel> list, kotlin.jvm.functions.Function1 function1, Function0 function0, rf0.DefaultConstructorMarker marker) {
            boxes = list;
            onConnected = function1;
            onFailure = function0;
        }

        /**
         * Completes box by box as each one reports a change.
         */
        public static final class ConnectAction extends PendingAction {
            public ConnectAction(List<EosBoxModel> boxModel, kotlin.jvm.functions.Function1<? super EosBoxModel, ?> onConnected, Function0<Unit> onFailure) {
                super(boxModel, onConnected, onFailure, null);
                rf0.Intrinsics.C(boxModel, "boxModel");
                rf0.Intrinsics.C(onFailure, "onFailure");
            }
        }

        /**
         * Marks the manager busy; box changes restart a 10-second Connected timer instead of
         * completing boxes.
         */
        public static final class WakeAction extends PendingAction {
            public WakeAction(List<EosBoxModel> boxModel, kotlin.jvm.functions.Function1<? super EosBoxModel, ?> onConnected, Function0<Unit> onFailure) {
                super(boxModel, onConnected, onFailure, null);
                rf0.Intrinsics.C(boxModel, "boxModel");
                rf0.Intrinsics.C(onFailure, "onFailure");
            }
        }

    }
}
