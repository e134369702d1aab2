package com.ralrevex.orionandroid.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralrevex.horizon.ui.companion.CompanionDeviceView;
import com.ralrevex.orionandroid.R;

import com.ralrevex.orionandroid.model.pin.IPinVerificationResultReceiver;

import org.koin.java.KoinJavaComponent;

import app.companion.CompanionActionBinder;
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

    /** Binds the device's actions into the device view's more-actions buttons (MoreActionsShowRunnable). */
    public final CompanionActionBinder moreActionsController = new CompanionActionBinder(null);

    /** The back buttons' way to the device view (CompanionNavigateBackListener). */
    public final DeviceViewHandler deviceViewHandler = new DeviceViewHandler(this);

    public CompanionActivity() {
        super(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CompanionDeviceView deviceView = new CompanionDeviceView(this);
        deviceView.setId(R.id.companionDeviceView);
        setContentView(deviceView);
    }

    /** Back from the device's more actions: they close and the device view shows the device again. */
    public void resetDeviceView() {
        ((CompanionDeviceView) findViewById(R.id.companionDeviceView)).moreActionsView.setVisibility(View.GONE);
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

    /** Hands the back buttons' clicks to this activity's device view. */
    public static final class DeviceViewHandler {
        public final CompanionActivity this$0;

        public DeviceViewHandler(CompanionActivity activity) {
            this.this$0 = activity;
        }
    }
}
