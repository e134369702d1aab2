/*
 * Reacts to local broadcasts about offline licences that need a PIN or device registration. Each
 * one is routed to a PIN screen activity, a PIN-locked dialog or a device prompt run through
 * PinRequestDispatcher. Every prompt path first checks and clears the shared flag behind
 * PinRequestDispatcher.isVerifying, so only one prompt runs until a forwarding callback sets the
 * flag back. Results from the PIN activity arrive in onActivityResult and are kept in
 * pendingRequestCode and resultReceived for applyPendingResult. registerReceivers and
 * unregisterReceivers set state.active, and resumePending uses it to apply the pending result at
 * once or defer it to the next registerReceivers.
 */
package app.offline.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralrevex.orionandroid.ui.activity.OfflinePinActivity;
import com.ralrevex.orionandroid.xcore.impl.model.CredentialsStatus;

import app.dialog.DialogFactory;
import app.dialog.ModalDialog;

import app.devices.MyDevicesManager;
import app.license.error.CastError;
import app.license.error.PlaybackError;
import app.offline.OfflineViewingSettings;
import app.offline.dialog.DialogAction;
import app.offline5.OfflineAssetController;
import app.offline4.OfflineSyncTask;
import app.settings.SettingsStore;
import time.ClockService;
import ui.dialog.DialogController;

import callbacks2.ResultListener;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

import java.io.Serializable;

public class OfflinePinController {

    public final FragmentActivity activity;
    /**
     * Used for prompts started through handleAction; on result 3 it only starts the offline error
     * task.
     */
    public final ResultListener<Integer> retryCallback = new DeviceLimitCallback();
    /**
     * Set by onActivityResult for request 20 and cleared by applyPendingResult, so
     * applyPendingResult can tell whether the PIN screen answered at all.
     */
    public boolean resultReceived;
    /**
     * Last result code from the PIN screen, or -1 when none is waiting to be applied.
     */
    public int pendingRequestCode = -1;
    /**
     * Always a PinRequestDispatcher, built in the constructor, so every cast to that type below
     * holds.
     */
    public final ActionSink dispatcher;

    public final Lazy<OfflineViewingSettings> sessionProvider =
        KoinJavaComponent.inject(OfflineViewingSettings.class);
    public final Lazy<OfflineAssetController> playbackProvider =
        KoinJavaComponent.inject(OfflineAssetController.class);
    public final Lazy<ClockService> licenseProvider =
        KoinJavaComponent.inject(ClockService.class);
    public final Lazy<SettingsStore> pinStatusProvider =
        KoinJavaComponent.inject(SettingsStore.class);
    /**
     * Shared by registerReceivers, unregisterReceivers and resumePending to defer
     * applyPendingResult while the receivers are off.
     */
    public final PendingState state = new PendingState();

    /**
     * Used by LicenseReceiver: it cancels downloads on 3 and passes any other code to
     * removeFailedAssets.
     */
    public final ResultListener<Integer> resultCallback = new PinResultCallback();

    public final BroadcastReceiver syncReceiver = new SyncReceiver();
    public final BroadcastReceiver licenseReceiver = new LicenseReceiver();

    public OfflinePinController(FragmentActivity activity, Lazy<MyDevicesManager> pinHelperProvider,
                                Lazy<DialogController> dialogFacadeProvider) {
        this.activity = activity;
        this.dispatcher = new PinRequestDispatcher(activity, pinHelperProvider, dialogFacadeProvider);
    }

    /**
     * Maps each action back to the prompt that the matching broadcast in LicenseReceiver starts:
     * ResumeAction to requestPin, DismissAction to verifyPin, AssetIdAction to requestPinForTime
     * with its stored time, and IntentAction to handlePinRequired. Other action types are ignored.
     */
    public void handleAction(DialogAction action) {
        if (action instanceof DialogAction.ResumeAction) {
            requestPin(retryCallback);
        } else if (action instanceof DialogAction.DismissAction) {
            verifyPin(retryCallback);
        } else if (action instanceof DialogAction.IntentAction) {
            DialogAction.IntentAction sync = (DialogAction.IntentAction) action;
            handlePinRequired(sync.intent);
        } else if (action instanceof DialogAction.AssetIdAction) {
            DialogAction.AssetIdAction retry = (DialogAction.AssetIdAction) action;
            requestPinForTime(retryCallback, retry.assetId);
        }
    }

    /**
     * When the current user id equals the LOCKED credential value and time is left, a countdown
     * dialog is shown (only if the prompt flag is free) and offline assets are started. Once no
     * time is left, the device token is emptied and the PIN screen opens. Any other user goes
     * straight to the PIN screen.
     */
    public final void handlePinRequired(Intent intent) {
        SettingsStore pinStatus = pinStatusProvider.getValue();
        boolean isLockedUser = pinStatus.getCurrentUserId().equals(CredentialsStatus.LOCKED.value());
        if (isLockedUser) {
            long expiry = pinStatus.getSubscriptionExpiry();
            long now = licenseProvider.getValue().getLastSyncTime();
            // Integer division truncates toward zero and then 1 is added. 150000 ms left gives 2 +
            // 1 = 3 minutes, and 0 ms gives 1. diff only drops to 0 once expiry is 60000 ms or
            // more before now.
            long diff = (expiry - now) / 60000L + 1L; // in minutes
            if (diff > 0L) {
                PinRequestDispatcher pinDispatcher = (PinRequestDispatcher) dispatcher;
                if (pinDispatcher.isVerifying()) {
                    pinDispatcher.setVerifying(false);
                    PinRequestDispatcher.ForwardingLoadCallback loadCallback =
                        pinDispatcher.new ForwardingLoadCallback(null);
                    ModalDialog dialog = new DialogFactory()
                        .createPinLockedDialog(pinDispatcher.activity, diff, new ClickForwarder(loadCallback));
                    pinDispatcher.dialogFacadeProvider.getValue()
                        .showDialog("PIN_LOCKED", pinDispatcher.activity.getSupportFragmentManager(), dialog, false);
                }
                // Runs whether or not the dialog was shown, as long as the lock still has time
                // left.
                playbackProvider.getValue().start();
            } else {
                pinStatus.setDeviceToken("");
                openPinActivity(intent);
            }
        } else {
            openPinActivity(intent);
        }
    }

    /**
     * Pairs with registerReceivers; after this call, resumePending defers instead of applying
     * results.
     */
    public void unregisterReceivers() {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(activity);
        lbm.unregisterReceiver(licenseReceiver);
        lbm.unregisterReceiver(syncReceiver);
        state.active = false;
    }


    /**
     * licenseReceiver takes direct licence events. syncReceiver takes sync events, which go
     * through the dispatcher's dialog.
     */
    public void registerReceivers() {
        IntentFilter licenseFilter = new IntentFilter();
        licenseFilter.addAction("com.ralrevex.orionandroid.offline.ACTION_ON_PIN_REQUIRE_OFFLINE_LICENSE");
        licenseFilter.addAction("com.ralrevex.orionandroid.offline.ACTION_ON_DEVICE_REGISTRATION_OFFLINE_LICENSE");
        LocalBroadcastManager.getInstance(activity).registerReceiver(licenseReceiver, licenseFilter);

        IntentFilter syncFilter = new IntentFilter();
        syncFilter.addAction("com.ralrevex.orionandroid.offline.SYNC_ACTION_ON_PIN_REQUIRE_OFFLINE_LICENSE");
        syncFilter.addAction("com.ralrevex.orionandroid.offline.SYNC_ACTION_ON_DEVICE_UNREGISTER_OFFLINE_LICENSE");
        LocalBroadcastManager.getInstance(activity).registerReceiver(syncReceiver, syncFilter);
        // Set before the deferred check, so any later resumePending applies immediately.
        state.active = true;

        // Check if we need to apply pending events saved from previous lifecycle state.
        if (state.deferred) {
            applyPendingResult();
            state.deferred = false;
        }
    }

    /**
     * Like requestPin and requestPinForTime, it does nothing while another prompt holds the flag.
     * Otherwise it takes the flag and has MyDevicesManager refresh the device, wrapping listener
     * so the flag is released when a result arrives.
     */
    public final void verifyPin(final ResultListener<Integer> listener) {
        PinRequestDispatcher pinDispatcher = (PinRequestDispatcher) dispatcher;
        if (pinDispatcher.isVerifying()) {
            pinDispatcher.setVerifying(false);
            pinDispatcher.dialogProvider.getValue().refreshDevice(pinDispatcher.activity,
                pinDispatcher.new ForwardingPinCallback(listener), true);
        }
    }

    /**
     * If the receivers are not registered, the work is left for the next registerReceivers.
     */
    public void resumePending() {
        if (state.active) {
            applyPendingResult();
            state.deferred = false;
        } else {
            state.deferred = true;
        }
    }

    public void onActivityResult(int requestCode, int resultCode) {
        // 20 is the request code used by openPinActivity
        if (requestCode == 20 && sessionProvider.getValue().isNotificationEnabled()) {
            // Kept so applyPendingResult can act on the same code later; resultReceived marks that
            // the screen replied.
            pendingRequestCode = resultCode;
            resultReceived = true;

            // 0 cancels the offline assets, 2 shows the error, 1 resumes them
            if (resultCode == 0) {
                playbackProvider.getValue().cancelDownloads(1);
            } else if (resultCode == 2) {
                showOfflineError();
            } else if (resultCode == 1) {
                playbackProvider.getValue().start();
            }
        }
    }

    public final void requestPin(final ResultListener<Integer> listener) {
        PinRequestDispatcher pinDispatcher = (PinRequestDispatcher) dispatcher;
        if (pinDispatcher.isVerifying()) {
            pinDispatcher.setVerifying(false);
            pinDispatcher.dialogProvider.getValue().sendDeviceCommand(pinDispatcher.activity.getSupportFragmentManager(),
                pinDispatcher.new ForwardingPinCallback(listener), true);
        }
    }

    /**
     * time comes from the broadcast's additional-time extra, and is 0 when that extra is missing.
     */
    public final void requestPinForTime(final ResultListener<Integer> listener, long time) {
        PinRequestDispatcher pinDispatcher = (PinRequestDispatcher) dispatcher;
        if (pinDispatcher.isVerifying()) {
            pinDispatcher.setVerifying(false);
            pinDispatcher.dialogProvider.getValue().sendDeviceRequest(pinDispatcher.activity, time,
                pinDispatcher.new ForwardingPinCallback(listener), true);
        }
    }

    /**
     * Codes 0 and 1 repeat the cancel or start done in onActivityResult and return, and unknown
     * codes are just dropped. Codes 2 and -1 fall through to the error check. After a code 2
     * result, resultReceived is true, so the error shown in onActivityResult is not shown twice.
     */
    public final void applyPendingResult() {
        // -1 means no result from the PIN screen is pending
        int requestCode = pendingRequestCode;
        if (requestCode != -1) {
            if (requestCode == 0) {
                playbackProvider.getValue().cancelDownloads(1);
                pendingRequestCode = -1;
                return;
            }
            if (requestCode == 1) {
                playbackProvider.getValue().start();
                pendingRequestCode = -1;
                return;
            }
            if (requestCode != 2) {
                pendingRequestCode = -1;
                return;
            }
        }
        boolean resultMissing = sessionProvider.getValue().isNotificationEnabled() && !resultReceived;
        if (resultMissing) {
            showOfflineError();
        }
        // Both fields are reset, so the next call starts with no pending result.
        resultReceived = false;
        pendingRequestCode = -1;
    }

    public final void openPinActivity(Intent intent) {
        // Only the action and these two extras are copied into the PIN screen intent; other extras
        // of the broadcast are not carried over.
        Serializable type = intent.getSerializableExtra("ERROR_PIN_TYPE");
        Serializable parentalDescription = intent.getSerializableExtra("OFFLINE_PIN_PARENTAL_DESCRIPTION");

        Intent it = new Intent(activity, OfflinePinActivity.class);
        it.setAction(intent.getAction());
        it.putExtra("ERROR_PIN_TYPE", type);
        it.putExtra("OFFLINE_PIN_PARENTAL_DESCRIPTION", parentalDescription);
        // 20 is the request code that onActivityResult filters on, so both must change together.
        activity.startActivityForResult(it, 20);
    }

    /**
     * Called from the PIN screen result paths and from DeviceLimitCallback.
     */
    public final void showOfflineError() {
        new OfflineSyncTask().runAsync();
    }

    /**
     * Handles licence broadcasts directly with resultCallback, without the dispatcher dialog.
     */
    public class LicenseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if ("com.ralrevex.orionandroid.offline.ACTION_ON_PIN_REQUIRE_OFFLINE_LICENSE".equals(action)) {
                handlePinRequired(intent);
            } else if ("com.ralrevex.orionandroid.offline.ACTION_ON_DEVICE_REGISTRATION_OFFLINE_LICENSE".equals(action)) {
                // Null when the extra is absent, which ends handling.
                CastError error = (CastError) intent.getSerializableExtra("LICENSE_PLAYBACK_ERROR");
                if (error == null) {
                    return;
                }
                if ((PlaybackError.DEVICE_UNREGISTRED_DEVICE_LIMIT_REACHED.equals(error))) {
                    verifyPin(resultCallback);
                } else if (PlaybackError.DEVICE_UNREGISTRED_ACTION_LIMIT_REACHED.equals(error)) {
                    long time = intent.getLongExtra("LICENSE_ERROR_ADDITIONAL_TIME_PARAM", 0L);
                    requestPinForTime(resultCallback, time);
                } else if (PlaybackError.DEVICE_UNREGISTRED.equals(error)) {
                    requestPin(resultCallback);
                }
            }
        }
    }

    /**
     * Turns sync broadcasts into DialogAction values for dispatchAction, using the error-to-action
     * mapping that handleAction maps back.
     */
    public class SyncReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }

            if (action.equals("com.ralrevex.orionandroid.offline.SYNC_ACTION_ON_PIN_REQUIRE_OFFLINE_LICENSE")) {
                ((PinRequestDispatcher) dispatcher).dispatchAction(new DialogAction.IntentAction(intent));
            } else if (action.equals("com.ralrevex.orionandroid.offline.SYNC_ACTION_ON_DEVICE_UNREGISTER_OFFLINE_LICENSE")) {
                // Uses different extra keys from LicenseReceiver for both the error and the time.
                CastError errorType = (CastError) intent.getSerializableExtra("com.ralrevex.orionandroid.offline.EXTRA_ERROR_TYPE");

                if (errorType == null) {
                    return;
                }

                if ((PlaybackError.DEVICE_UNREGISTRED_DEVICE_LIMIT_REACHED.equals(errorType))) {
                    ((PinRequestDispatcher) dispatcher).dispatchAction(DialogAction.DismissAction.INSTANCE);
                } else if (PlaybackError.DEVICE_UNREGISTRED_ACTION_LIMIT_REACHED.equals(errorType)) {
                    long time = intent.getLongExtra("com.ralrevex.orionandroid.offline.EXTRA_ADDITIONAL_TIME_PARAM", 0L);
                    ((PinRequestDispatcher) dispatcher).dispatchAction(new DialogAction.AssetIdAction(time));
                } else if (PlaybackError.DEVICE_UNREGISTRED.equals(errorType)) {
                    ((PinRequestDispatcher) dispatcher).dispatchAction(DialogAction.ResumeAction.INSTANCE);
                }
            }
        }
    }

    /**
     * Ignores every result other than 3, including null.
     */
    public class DeviceLimitCallback implements ResultListener<Integer> {

        @Override
        public void onResult(Integer result) {
            if (result != null && result == 3) {
                showOfflineError();
            }
        }
    }

    /**
     * Null results are ignored.
     */
    public class PinResultCallback implements ResultListener<Integer> {

        @Override
        public void onResult(Integer result) {
            if (result != null) {
                OfflineAssetController playback = playbackProvider.getValue();
                if (result == 3) {
                    playback.cancelDownloads(2);
                } else {
                    playback.removeFailedAssets(result);
                }
            }
        }
    }

    /**
     * active tracks whether the receivers are registered; deferred records that resumePending ran
     * while they were not.
     */
    public static class PendingState {
        public boolean deferred = false;
        public boolean active = false;
    }

    /**
     * Empty type; the controller only ever stores a PinRequestDispatcher behind it.
     */
    public interface ActionSink {
    }
}
