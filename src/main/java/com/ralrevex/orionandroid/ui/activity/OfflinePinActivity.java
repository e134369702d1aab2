/*
 * Shows a PIN prompt for offline licence access and reports the outcome to whoever launched it,
 * either as an activity result alone or also as a local broadcast. On create, if the stored user
 * id equals the LOCKED credential value, it works out the remaining lock time and shows the locked
 * dialog, or, once the lock has run out, overwrites the device token and shows the PIN screen;
 * otherwise it shows the PIN screen directly. The PIN dialog calls back into onPinResult, which
 * branches on the action code. Whether the launching intent carried the sync action decides if a
 * broadcast is sent alongside the result code.
 */
package com.ralrevex.orionandroid.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.xcore.impl.model.CredentialsStatus;

import app.playback3.ParentalRating;

import app.norvaren.PinArguments;
import app.norvaren.PinFragment;
import app.norvaren.PinType;
import app.norvaren.PinVerificationModel;
import app.norvaren.PinVerifier;

import kotlin.Lazy;

import app.dialog.DialogFactory;
import app.dialog.ModalDialog;

import app.companion4.CompanionBaseActivity;
import app.companion4.OfflinePinClickListener;

import app.util2.AppUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import ui.dialog.DialogController;

import time.ClockService;

import app.settings.SettingsStore;

public final class OfflinePinActivity extends CompanionBaseActivity implements PinFragment.PinListener {
    public static final int DEFAULT_VALUE;
    /**
     * Each service is looked up in the Koin context only on its first getValue call, so nothing is
     * resolved until a method needs it.
     */
    public final Lazy dialogControllerLazy = AppUtils.lazyValue(() -> AppUtils.getKoinContext().I.get(Reflection.getOrCreateKotlinClass(DialogController.class), null, null));
    public final Lazy pinVerifierLazy = AppUtils.lazyValue(() -> AppUtils.getKoinContext().I.get(Reflection.getOrCreateKotlinClass(PinVerifier.class), null, null));
    public final Lazy clockServiceLazy = AppUtils.lazyValue(() -> AppUtils.getKoinContext().I.get(Reflection.getOrCreateKotlinClass(ClockService.class), null, null));
    public final Lazy settingsStoreLazy = AppUtils.lazyValue(() -> AppUtils.getKoinContext().I.get(Reflection.getOrCreateKotlinClass(SettingsStore.class), null, null));

    static {
        DEFAULT_VALUE = 0;
    }

    public OfflinePinActivity() {
        super(R.layout.activity_main);
    }

    /**
     * Returns the lazily resolved SettingsStore; onCreate reads the user id and expiry time
     * through it.
     */
    public final SettingsStore getProgressStore() {
        return (SettingsStore) settingsStoreLazy.getValue();
    }

    /**
     * True only when the launching intent's action equals the sync string; a null intent or null
     * action compares unequal and gives false, so callers fall back to broadcast reporting.
     */
    public final boolean isSyncOnPinRequired() {
        Intent intent = getIntent();
        return Intrinsics.areEqual(intent == null ? null : intent.getAction(), "com.ralrevex.orionandroid.offline.SYNC_ACTION_ON_PIN_REQUIRE_OFFLINE_LICENSE");
    }

    @Override
    public void onPinDismissed() {
    }

    @Override
    public void onPinResult(PinVerificationModel verificationAction) {
        // 1: PIN accepted, 2: PIN cancelled, 3: PIN locked
        int pinAction = verificationAction.pinAction;
        // Action codes other than 1, 2 and 3 fall through every branch and do nothing.
        if (pinAction != 1) {
            if (pinAction != 2) {
                if (pinAction == 3) {
                    long lockTime = verificationAction.lockTime;
                    final DialogFactory dialogFactory = new DialogFactory();
                    // The dialog is registered under the "PIN_LOCKED" key through showIfNotShown,
                    // so a second lock result does not stack another copy.
                    ModalDialog pinLockedDialog = dialogFactory.createPinLockedDialog(this, lockTime, new OfflinePinClickListener(this));
                    ((DialogController) dialogControllerLazy.getValue()).showIfNotShown("PIN_LOCKED", K3(), pinLockedDialog);
                }
            } else {
                // Cancellation is reported first so the result code is set before finish tears the
                // activity down.
                reportPinCancelled();
                finish();
            }
        } else {
            // On acceptance, sync callers get result 2 only; other callers get a PIN_RESULT true
            // broadcast plus result 0.
            if (isSyncOnPinRequired()) {
                setResult(2);
            } else {
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.ralrevex.orionandroid.offline.ACTION_ON_PIN_REQUIRE_OFFLINE_LICENSE").putExtra("PIN_RESULT", true));
                setResult(0);
            }
        }
    }

    /**
     * Always sets result 1; the PIN_RESULT false broadcast goes only to callers that did not use
     * the sync action. Used by both the cancel branch and the back button.
     */
    public final void reportPinCancelled() {
        if (!isSyncOnPinRequired()) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.ralrevex.orionandroid.offline.ACTION_ON_PIN_REQUIRE_OFFLINE_LICENSE").putExtra("PIN_RESULT", false));
        }
        setResult(1);
    }

    public final void showPinScreen() {
        // A missing extra casts to null, so the PinArguments may carry a null type or rating.
        PinType pinType = (PinType) getIntent().getSerializableExtra("ERROR_PIN_TYPE");
        ParentalRating parentalRating = (ParentalRating) getIntent().getSerializableExtra("OFFLINE_PIN_PARENTAL_DESCRIPTION");
        ((PinVerifier) pinVerifierLazy.getValue()).showPinDialog(this, R.id.content, new PinArguments(pinType, parentalRating, 1, Boolean.TRUE, null, false, 48), this);
    }

    @Override
    public int getContainerId() {
        return R.id.content;
    }

    /**
     * Reports cancellation before the default back handling finishes the activity, so the caller
     * still sees result 1.
     */
    @Override
    public void onBackPressed() {
        reportPinCancelled();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Every lifecycle override in this class calls the matching Callback hook before
        // delegating to super.
        Callback.onCreate(this);
        super.onCreate(savedInstanceState);
        if (Intrinsics.areEqual(getProgressStore().getCurrentUserId(), CredentialsStatus.LOCKED.value())) {
            // remaining lock time in whole minutes, plus one
            long min = (((getProgressStore().getSubscriptionExpiry() - ((ClockService) clockServiceLazy.getValue()).getLastSyncTime()) / 1000) / 60) + 1;
            // Integer division truncates toward zero: a difference of 150000 ms gives 150 s, then
            // 2 min, then 3. A difference of -59999 ms still gives 1, so the lock counts as over
            // only once the expiry is at least a full minute behind the last sync time (-60000 ms
            // gives 0).
            if (min > 0) {
                // Reuses the pinAction 3 branch of onPinResult, passing the remaining minutes as
                // the lock time.
                onPinResult(new PinVerificationModel(3, min, null, 4));
            } else {
                // The lock has run out, so the device token is overwritten with an empty string
                // before the normal PIN prompt is shown.
                getProgressStore().setDeviceToken("");
                showPinScreen();
            }
        }else {
            showPinScreen();
        }
    }

    @Override
    public void onDestroy() {
        Callback.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Callback.onPause(this);
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        Callback.onPostCreate(this);
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        Callback.onPostResume(this);
        super.onPostResume();
    }

    @Override
    public void onRestart() {
        Callback.onRestart(this);
        super.onRestart();
    }

    @Override
    public void onResume() {
        Callback.onResume(this);
        super.onResume();
    }

    @Override
    public void onStart() {
        Callback.onStart(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        Callback.onStop(this);
        super.onStop();
    }
}
