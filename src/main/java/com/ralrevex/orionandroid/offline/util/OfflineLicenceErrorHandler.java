/*
 * Turns offline-licence error broadcasts into user prompts and licence-storage updates for one
 * FragmentActivity. onStart registers two local receivers and onStop removes them, so broadcasts
 * reach this handler only between those calls. The PIN branches open OfflinePinActivity with
 * request code 101, and its outcome returns through onOfflinePinActivityResult. Registration
 * errors go to the listener with a callback that updates IOfflineLicenseStorage, while the
 * sync-path variants first show a verification dialog and re-sync on result 2. pinResult,
 * pinHandled and syncState are shared across calls so that a scheduled sync waits for onStart and
 * a PIN result already acted on is not synced twice.
 */
package com.ralrevex.orionandroid.offline.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import by.eltafen.android.xcore.preference.PreferenceHelper;

import com.ralrevex.orionandroid.componentprovider.mydeviceshelper.IMyDevicesHelper;
import com.ralrevex.orionandroid.componentprovider.offline.IOfflineAvailabilityController;
import com.ralrevex.orionandroid.componentprovider.servertime.IServerTime;
import com.ralrevex.orionandroid.extensions.common.ISuccess;
import com.ralrevex.orionandroid.offline.license.IOfflineLicenseStorage;
import com.ralrevex.orionandroid.offline.services.OfflineLicenseSynchronizer;
import com.ralrevex.orionandroid.ui.activity.OfflinePinActivity;
import com.ralrevex.orionandroid.ui.settings.pin.NorvaRenVerificationFragment;
import com.ralrevex.orionandroid.xcore.impl.model.CredentialsStatus;

import java.io.Serializable;

import kotlin.Lazy;

public class OfflineLicenceErrorHandler {
    private final SyncState syncState = new SyncState();
    final FragmentActivity activity;
    final IListener listener;
    /**
     * Passed to the listener from the sync-path receiver; its only effect is a new licence sync
     * when the listener reports 2.
     */
    private final ISuccess<Integer> syncCallback = new SyncCallback();
    /**
     * Passed to the listener from the registration-path receiver; see RegistrationCallback for how
     * each reported code updates storage.
     */
    private final ISuccess<Integer> registrationCallback = new RegistrationCallback();
    private final BroadcastReceiver syncReceiver = new SyncReceiver();
    private final BroadcastReceiver registrationReceiver = new RegistrationReceiver();
    /**
     * Last result code from OfflinePinActivity, or -1 when none is waiting; handlePinResult
     * consumes it and puts -1 back.
     */
    private int pinResult = -1;
    /**
     * True when a result of 2 already started a sync in onOfflinePinActivityResult, so the next
     * syncIfPinNotHandled skips its own sync once and then clears the flag.
     */
    private boolean pinHandled;

    public OfflineLicenceErrorHandler(final FragmentActivity activity, Lazy<IMyDevicesHelper> factory) {
        this.activity = activity;
        // The listener is built here from the activity and the lazy helper, so callers cannot
        // supply their own IListener.
        this.listener = new OfflineErrorHandlerListeners(activity, factory);
    }

    /**
     * Must be forwarded from the activity's onActivityResult. Results for other request codes, or
     * results that arrive while the downloads section is disabled, are ignored and leave pinResult
     * untouched.
     */
    public void onOfflinePinActivityResult(int requestCode, int resultCode) {
        // 101 is the request code used to start OfflinePinActivity
        if (requestCode == 101 && IOfflineAvailabilityController.Impl_2.get().isDownloadsSectionEnabled()) {
            // Kept so that a later handlePinResult repeats the matching step: for 0 and 1 the same
            // storage call runs again there, while for 2 the sync starts here and pinHandled keeps
            // the deferred pass from syncing a second time.
            pinResult = resultCode;
            pinHandled = resultCode == 2;

            if (resultCode == 0) {
                IOfflineLicenseStorage.Impl.get().resetByFailReason(this.activity, 1);
            } else if (resultCode == 2) {
                syncLicenses();
            } else if (resultCode == 1) {
                IOfflineLicenseStorage.Impl.get().removeFailedByPin();
            }
        }
    }

    private void syncLicenses() {
        new OfflineLicenseSynchronizer(this.activity).doAsync();
    }

    public void onStart() {
        // The registration receiver handles the two non-SYNC actions and the sync receiver the two
        // SYNC_ ones; LocalBroadcastManager delivers only broadcasts sent within this app process.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ralrevex.orionandroid.offline.ACTION_ON_PIN_REQUIRE_OFFLINE_LICENSE");
        intentFilter.addAction("com.ralrevex.orionandroid.offline.ACTION_ON_DEVICE_REGISTRATION_OFFLINE_LICENSE");
        LocalBroadcastManager.getInstance(this.activity).registerReceiver(this.registrationReceiver, intentFilter);
        final IntentFilter filter = new IntentFilter();
        filter.addAction("com.ralrevex.orionandroid.offline.SYNC_ACTION_ON_PIN_REQUIRE_OFFLINE_LICENSE");
        filter.addAction("com.ralrevex.orionandroid.offline.SYNC_ACTION_ON_DEVICE_UNREGISTER_OFFLINE_LICENSE");
        LocalBroadcastManager.getInstance(this.activity).registerReceiver(this.syncReceiver, filter);
        // started is set only after both receivers are registered, and a deferred request runs
        // afterwards, so work scheduled before onStart happens once, here.
        this.syncState.started = true;
        if (this.syncState.pending) {
            handlePinResult();
            this.syncState.pending = false;
        }
    }

    /**
     * Example: after a result of 2, pinResult is 2 and pinHandled is true, so this call skips the
     * sync, clears pinHandled and resets pinResult. With no result (-1) and pinHandled false, it
     * syncs when downloads are enabled. Any other value matches no case and only resets pinResult.
     */
    private void handlePinResult() {
        // -1 means no PIN result has been received since the last handling
        switch (this.pinResult) {
            case -1:
            case 2:
                syncIfPinNotHandled();
                break;
            case 0:
                IOfflineLicenseStorage.Impl.get().resetByFailReason(this.activity, 1);
                break;
            case 1:
                IOfflineLicenseStorage.Impl.get().removeFailedByPin();
                break;
        }
        this.pinResult = -1;
    }

    private void syncIfPinNotHandled() {
        if (IOfflineAvailabilityController.Impl_2.get().isDownloadsSectionEnabled()) {
            if (!pinHandled) {
                syncLicenses();
            }
        }
        // Cleared whether or not a sync ran, so pinHandled suppresses at most one sync.
        pinHandled = false;
    }

    /**
     * Runs the PIN result handling now if onStart has run and onStop has not; otherwise it only
     * marks the work pending for the next onStart. Repeated calls while stopped still run it once.
     */
    public void scheduleLicenseSync() {
        if (this.syncState.started) {
            handlePinResult();
            this.syncState.pending = false;
        } else {
            this.syncState.pending = true;
        }
    }

    /**
     * Pairs with onStart; after this, broadcasts are not received and scheduleLicenseSync defers
     * again.
     */
    public void onStop() {
        final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this.activity);
        manager.unregisterReceiver(this.registrationReceiver);
        manager.unregisterReceiver(this.syncReceiver);
        this.syncState.started = false;
    }

    final class RegistrationReceiver extends BroadcastReceiver {
        private RegistrationReceiver() {
        }

        @Override
        public final void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            if (action == null) {
                return;
            }

            if ("com.ralrevex.orionandroid.offline.ACTION_ON_PIN_REQUIRE_OFFLINE_LICENSE".equals(action)) {
                // The lock check comes before the PIN screen: a locked status with a positive
                // remaining time shows the locked dialog and calls removeFailedByPin instead of
                // opening it.
                if (PreferenceHelper.getString("norvaRen_status", CredentialsStatus.UNLOCKED.value()).equals(CredentialsStatus.LOCKED.value())) {
                    // Remaining minutes from integer division plus one: a stored time 90,000 ms
                    // after server time gives 90000/60000 + 1 = 2. One 30,000 ms before it gives 0
                    // + 1 = 1, because Java division truncates toward zero, so that case still
                    // counts as locked.
                    final long lockTime = (PreferenceHelper.getLong("norvaRen_time", 0l) - IServerTime.Impl.get().getServerTime()) / 60000 + 1;
                    if (lockTime > 0) {
                        OfflineLicenceErrorHandler.this.listener.showPinLockedDialog(null, lockTime);
                        IOfflineLicenseStorage.Impl.get().removeFailedByPin();
                        return;
                    }
                }
                final Serializable pinType = intent.getSerializableExtra("ERROR_PIN_TYPE");
                final Intent openPinActivity = new Intent(activity, OfflinePinActivity.class);

                // The action and error type from the broadcast are copied onto the new intent,
                // together with the OFFLINE_PIN flag, so OfflinePinActivity sees what the
                // broadcast carried.
                openPinActivity.setAction(intent.getAction());
                openPinActivity.putExtra("ERROR_PIN_TYPE", pinType);
                openPinActivity.putExtra("OFFLINE_PIN", true);

                // Request code 101 is what onOfflinePinActivityResult filters on, so the result
                // comes back there through the activity.
                activity.startActivityForResult(openPinActivity, 101);
            } else if ("com.ralrevex.orionandroid.offline.ACTION_ON_DEVICE_REGISTRATION_OFFLINE_LICENSE".equals(action)) {
                // A missing extra yields -2030, which matches no case, so the broadcast is
                // dropped; each matched code goes to its own listener method with
                // registrationCallback.
                switch (intent.getIntExtra("LICENSE_ERROR_CODE", -2030)) {
                    case -2016:
                        OfflineLicenceErrorHandler.this.listener.handleDeviceUnregistered(OfflineLicenceErrorHandler.this.registrationCallback);
                        break;
                    case -2017:
                        OfflineLicenceErrorHandler.this.listener.handleDeviceUnregisteredLimitReached(OfflineLicenceErrorHandler.this.registrationCallback);
                        break;
                    case -2018: {
                        // Only this code carries a time value; it defaults to 0 when absent and is
                        // passed to the listener unchanged.
                        final long timeFrame = intent.getLongExtra("LICENSE_ERROR_ADDITIONAL_TIME_PARAM", 0L);
                        OfflineLicenceErrorHandler.this.listener.handleDeviceUnregisteredActionLimitReached(OfflineLicenceErrorHandler.this.registrationCallback, timeFrame);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Implements ISuccess as a raw type, so the result arrives as Object and is cast to Integer.
     */
    final class RegistrationCallback implements ISuccess {
        private RegistrationCallback() {
        }

        @Override
        public final void success(final Object result) {
            // A null result changes nothing. A code of 2 calls resetByFailReason with reason 2,
            // and any other code is passed to removeFailedByRegistration.
            final Integer code = (Integer) result;
            if (code != null) {
                final IOfflineLicenseStorage storage = IOfflineLicenseStorage.Impl.get();
                if (code == 2) {
                    storage.resetByFailReason(OfflineLicenceErrorHandler.this.activity, 2);
                } else {
                    storage.removeFailedByRegistration(code);
                }
            }
        }
    }

    final class SyncReceiver extends BroadcastReceiver {
        private SyncReceiver() {
        }

        @Override
        public final void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            if (action == null) {
                return;
            }

            // Unlike the registration receiver, this path first shows a verification dialog. The
            // lock check and the PIN launch run only when the dialog's click listener fires, so
            // the lock is judged at click time rather than on receipt.
            if ("com.ralrevex.orionandroid.offline.SYNC_ACTION_ON_PIN_REQUIRE_OFFLINE_LICENSE".equals(action)) {
                OfflineLicenceErrorHandler.this.listener.showNeedPinVerificationDialog(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PreferenceHelper.getString("norvaRen_status", CredentialsStatus.UNLOCKED.value()).equals(CredentialsStatus.LOCKED.value())) {
                            final long lockTime = (PreferenceHelper.getLong("norvaRen_time", 0l) - IServerTime.Impl.get().getServerTime()) / 60000 + 1;
                            if (lockTime > 0) {
                                listener.showPinLockedDialog(null, lockTime);
                                IOfflineLicenseStorage.Impl.get().removeFailedByPin();
                                return;
                            }
                        }
                        final Serializable pinType = intent.getSerializableExtra("ERROR_PIN_TYPE");
                        final Intent openPinActivity = new Intent(activity, OfflinePinActivity.class);
                        openPinActivity.setAction(intent.getAction());
                        openPinActivity.putExtra("ERROR_PIN_TYPE", pinType);
                        openPinActivity.putExtra("OFFLINE_PIN", true);
                        activity.startActivityForResult(openPinActivity, 101);
                    }
                });
            } else if ("com.ralrevex.orionandroid.offline.SYNC_ACTION_ON_DEVICE_UNREGISTER_OFFLINE_LICENSE".equals(action)) {
                // This receiver reads a different extra key than the registration receiver; a
                // missing value again yields -2030 and nothing is shown.
                final int errorCode = intent.getIntExtra("com.ralrevex.orionandroid.offline.EXTRA_ERROR_TYPE", -2030);
                switch (errorCode) {
                    case -2016: {
                        // Each case wraps its handler in the verification dialog and passes
                        // syncCallback, so a result of 2 from the listener starts a new licence
                        // sync.
                        listener.showNeedPinVerificationDialog(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.handleDeviceUnregistered(syncCallback);
                            }
                        });
                        break;
                    }
                    case -2017: {
                        listener.showNeedPinVerificationDialog(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.handleDeviceUnregisteredLimitReached(syncCallback);
                            }
                        });
                        break;
                    }
                    case -2018: {
                        // Read on receipt, before the dialog is shown, and captured by the click
                        // listener as a final local.
                        final long timeFrame = intent.getLongExtra("com.ralrevex.orionandroid.offline.EXTRA_ADDITIONAL_TIME_PARAM", 0L);
                        listener.showNeedPinVerificationDialog(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.handleDeviceUnregisteredActionLimitReached(syncCallback, timeFrame);
                            }
                        });
                        break;
                    }
                }
            }
        }
    }

    /**
     * pending records a request from scheduleLicenseSync made while stopped; started mirrors
     * whether the receivers are registered.
     */
    static final class SyncState {
        boolean pending = false;
        boolean started = false;
    }

    final class SyncCallback implements ISuccess {
        private SyncCallback() {
        }

        @Override
        public final void success(final Object result) {
            final Integer errorCode = (Integer) result;
            // Any other code, or null, leaves the licences unchanged.
            if (errorCode != null && errorCode == 2) {
                syncLicenses();
            }
        }
    }

    /**
     * Each handle method receives an ISuccess, and the handler acts only when it is called with an
     * Integer code, as RegistrationCallback and SyncCallback show.
     */
    public interface IListener {
        void showNeedPinVerificationDialog(View.OnClickListener clickListener);

        /**
         * This class passes null for the listener argument in both of its calls, with the
         * remaining minutes as time.
         */
        void showPinLockedDialog(NorvaRenVerificationFragment.IPinVerificationListener l, long time);

        void handleDeviceUnregistered(ISuccess<Integer> callback);

        void handleDeviceUnregisteredLimitReached(ISuccess<Integer> callback);

        void handleDeviceUnregisteredActionLimitReached(ISuccess<Integer> callback, long errorParam);
    }
}
