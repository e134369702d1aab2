/*
 * Hosts a PIN verification screen, launched through start with the PIN type as an extra, and
 * reacts to the outcome reported back through onPinAction. onCreate first checks the stored lock
 * status and lock time against server time. While a lock is still running it shows the locked
 * dialog with the minutes left instead of the PIN screen. Otherwise it shows the verification
 * fragment as a dialog on large screens, or adds it to the content container on other screens. A
 * toast helper injected lazily through Koin is told about resume and pause.
 */
package com.ralrevex.orionandroid.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import by.eltafen.android.xcore.preference.PreferenceHelper;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.chromecastcore.IChromeCastController;
import com.ralrevex.orionandroid.componentprovider.servertime.IServerTime;
import com.ralrevex.orionandroid.extensions.FragmentTransactionExtension;
import com.ralrevex.orionandroid.externalStreaming.companion.device.chromecast.ChromeCastUtils;
import com.ralrevex.orionandroid.externalStreaming.companion.device.chromecast.CommunicationUtils;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.ui.base.helper.AnimatedToastHelper;
import com.ralrevex.orionandroid.ui.settings.pin.NorvaRenVerificationFragment;
import com.ralrevex.orionandroid.ui.settings.pin.PinArguments;
import com.ralrevex.orionandroid.ui.settings.pin.PinDialog;
import app.norvaren.PinType;
import com.ralrevex.orionandroid.ui.settings.pin.PinVerificationModel;
import com.ralrevex.orionandroid.ui.titlecard.other.DialogHelper;
import com.ralrevex.orionandroid.xcore.impl.model.CredentialsStatus;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class PinActivity extends BaseActivity implements NorvaRenVerificationFragment.IPinVerificationListener {

    private Lazy<AnimatedToastHelper> toastHelper = KoinJavaComponent.inject(AnimatedToastHelper.class);

    public static void start(Context context, PinType pinType) {
        Intent intent = new Intent(context, PinActivity.class);
        // onCreate reads the type back as a Serializable extra. OFFLINE_PIN is not set here, so
        // activities started this way read it as false.
        intent.putExtra("ERROR_PIN_TYPE", pinType);
        context.startActivity(intent);
    }

    @Override
    public void onPinAction(PinVerificationModel pinVerificationModel) {
        // Action 1 resumes casting when a cast session is active, returns RESULT_OK and finishes.
        // Action 2 sends an inactive message when casting is active and finishes without setting a
        // result, so the caller sees the default canceled result. Action 3 shows the locked dialog
        // with the lock time in minutes.
        switch (pinVerificationModel.getPinAction()) {
            case 1:
                if (ChromeCastUtils.isChromeCastActive()) {
                    IChromeCastController.Impl.get().resume();
                }
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case 2:
                if (ChromeCastUtils.isChromeCastActive()) {
                    IChromeCastController.Impl.get().sendMessage(CommunicationUtils.generateInactiveMessage());
                }
                finish();
                break;
            case 3:
                DialogHelper.showPinLockedDialog(this, this, pinVerificationModel.getLockTime());
                break;
            default:
                //nothing to do here
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Intent intent = getIntent();

        PinType pinType = (PinType) intent.getSerializableExtra("ERROR_PIN_TYPE");
        boolean offline = intent.getBooleanExtra("OFFLINE_PIN", false);

        PinDialog pinDialog;
        // A missing status is read as unlocked, so the lock check is skipped and the PIN screen is
        // shown.
        String status = PreferenceHelper.getString("norvaRen_status", CredentialsStatus.UNLOCKED.value());
        boolean isLocked = status.equals(CredentialsStatus.LOCKED.value());
        if (isLocked) {
            long lockTime = PreferenceHelper.getLong("norvaRen_time", 0L);
            // Integer division truncates toward zero, then 1 is added. With 90,000 ms left: 1 + 1
            // = 2 minutes. Once the lock time has passed, the PIN is unlocked.
            long minutesLeft = (lockTime - IServerTime.Impl.get().getServerTime()) / 60000L + 1L;
            // A LOCKED status whose time has already passed falls through to the PIN screen.
            // Returning early here leaves the activity with only the locked dialog and no PIN
            // fragment.
            if (lockTime > IServerTime.Impl.get().getServerTime()) {
                onPinAction(PinVerificationModel.builder().setPinAction(3).setLockTime(minutesLeft).build());
                return;
            }
        }
        pinDialog = NorvaRenVerificationFragment.newInstance(new PinArguments(pinType,
                offline,
                1
        ), this);
        FragmentManager manager = getSupportFragmentManager();
        // Large screens show the fragment as a dialog; other screens add it to the content
        // container with an open transition.
        if (HorizonConfig.getInstance().isLarge()) {
            pinDialog.show(manager, "pin");
        } else {
            FragmentTransactionExtension.commit(manager.beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .add(R.id.content, pinDialog), getSupportFragmentManager());
        }
    }

    @Override
    public void onResume() {
        // The helper is notified before the superclass resume, and in onPause before the
        // superclass pause.
        toastHelper.getValue().onResumeActivity(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        toastHelper.getValue().onPauseActivity();
        super.onPause();
    }
}
