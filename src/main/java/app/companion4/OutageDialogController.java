package app.companion4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import app.alerts.Notification2;
import app.alerts.NotificationListener;
import app.dialog.ModalDialog;
import app.format.DateTimeFormatting;
import app.functional2.Function0;
import app.util2.AppUtils;
import capabilities.DeviceFeatures;
import functional.Lazy;
import ui.dialog.DialogController;

/**
 * Outage handling of a screen. The outage monitor (Notification2) reports back here: an active
 * outage or maintenance shows the maintenance dialog, no outage continues with onContinue. While
 * registered, the Receiver answers the monitor's alarms (check again, close the dialog).
 */
public final class OutageDialogController implements NotificationListener {
    public final FragmentActivity activity;
    public final Context context;
    public final Function0 onContinue;
    public final ff0.c_2 qmService = lh0.b_2.B(DeviceFeatures.class, null, null, 6);
    public final ff0.c_2 profileService = lh0.b_2.B(DateTimeFormatting.class, null, null, 6);
    public final ff0.c_2 channelService = lh0.b_2.B(DialogController.class, null, null, 6);
    public final ff0.c_2 outageService = lh0.b_2.B(Notification2.class, null, null, 6);
    public final Lazy receiver = AppUtils.lazyValue(new Function0() {
        @Override
        public Object invoke() {
            return new Receiver(OutageDialogController.this);
        }
    });
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The maintenance dialog last shown; null until MaintenanceDialogRunnable runs.
     */
    public ModalDialog dialog;

    public OutageDialogController(FragmentActivity activity, Function0 onContinue) {
        this.activity = activity;
        this.context = activity;
        this.onContinue = onContinue;
    }

    public final Notification2 getOutageController() {
        return (Notification2) outageService.getValue();
    }

    /**
     * Listens for the monitor's check and close alarms until the screen unregisters it.
     */
    public final void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ralrevex.orionandroid.ACTION_CHECK_OUTAGE");
        filter.addAction("com.ralrevex.orionandroid.ACTION_CLOSE_OUTAGE_DIALOG");
        context.registerReceiver((Receiver) receiver.getValue(), filter);
    }

    public final void continueAfterOutage() {
        onContinue.invoke();
    }

    /**
     * An outage is on: the dialog is shown on the main thread, since the monitor answers from its
     * executor.
     */
    @Override
    public void onConfirmed() {
        mainHandler.post(new MaintenanceDialogRunnable(this));
    }

    @Override
    public void onDismissed() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                continueAfterOutage();
            }
        });
    }

    public static final class Receiver extends BroadcastReceiver {
        public final OutageDialogController owner;

        public Receiver(OutageDialogController owner) {
            this.owner = owner;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Check asks the monitor again; close ends the dialog, whose dismiss listener decides
            // whether the screen continues.
            if ("com.ralrevex.orionandroid.ACTION_CHECK_OUTAGE".equals(action)) {
                owner.getOutageController().notifyListener(true, owner);
            } else if ("com.ralrevex.orionandroid.ACTION_CLOSE_OUTAGE_DIALOG".equals(action) && owner.dialog != null) {
                owner.dialog.dismissAllowingStateLoss();
            }
        }
    }
}
