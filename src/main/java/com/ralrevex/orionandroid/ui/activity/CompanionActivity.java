package com.ralrevex.orionandroid.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ralrevex.orionandroid.model.pin.IPinVerificationResultReceiver;

import org.koin.java.KoinJavaComponent;

import app.companion.model.CompanionController;
import app.companion.model.ResultCallback;
import app.companion4.CompanionBaseActivity;
import app.companion4.PinResultHandler;
import app.device.DeviceConfigProvider;
import kotlin.Lazy;

/**
 * The full companion device screen, opened from the mini companion bar (BaseActivity,
 * CompanionOpenClickListener) and when a companion session starts or is reset.
 * CompanionActionBinder tells it from the mini controller by its type.
 */
public class CompanionActivity extends CompanionBaseActivity {

    private final Lazy<CompanionController> playerController = KoinJavaComponent.inject(CompanionController.class);
    public final Lazy<DeviceConfigProvider> settingsProvider = KoinJavaComponent.inject(DeviceConfigProvider.class);

    /** Takes the device's answer to a PIN sent from this screen and hands it to pinVerificationReceiver. */
    public final ResultCallback verificationHandler = new PinResultHandler(this);

    /** The PIN dialog waiting for the device's answer; cleared once answered. */
    public IPinVerificationResultReceiver pinVerificationReceiver;

    public CompanionActivity() {
        super(0);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CompanionActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public final CompanionController getPlayerController() {
        return playerController.getValue();
    }

    /** Playback on the device was ended from this screen: the screen closes. */
    public void closePlayer() {
        finish();
    }
}
