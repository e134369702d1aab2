package app.home;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ralrevex.orionandroid.R;

import app.task.CancellableTask;
import app.task.Subscriber;

/**
 * The main screen's in-app flow prompt, made in onCreate when the config enables in-app
 * registration and the customer has no purchase. It watches the subscription check (source);
 * when the customer turns out not to be subscribed, flowView's dialog offers the sign-in screen,
 * where the in-app registration starts. onStop unsubscribes and onDestroy dismisses the dialog.
 */
public final class FlowDialogPresenter {
    public final MainActivity2 activity;
    public final FlowView flowView;
    public final CancellableTask<Boolean> source;
    public final Subscriber<Boolean> subscriber = new Subscriber<Boolean>() {
        @Override
        public void onResult(Boolean subscribed) {
            if (subscribed != null && !subscribed && !activity.isFinishing()) {
                flowView.dialog.show();
            }
        }

        @Override
        public void onError(Throwable throwable) {
        }
    };

    public FlowDialogPresenter(MainActivity2 activity) {
        this.activity = activity;
        this.flowView = new FlowView(activity);
        this.source = activity.recordingServiceLazy.getValue().isSubscribed();
        source.subscribe(subscriber);
        source.restart();
    }

    public CancellableTask<Boolean> getSource() {
        return source;
    }

    public static final class FlowView {
        public final AlertDialog dialog;

        public FlowView(final MainActivity2 activity) {
            dialog = new AlertDialog.Builder(activity)
                    .setMessage(R.string.IAF_LANDING_TERMS)
                    .setPositiveButton(R.string.BUTTON_OK, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            activity.loginLazy.getValue().openPlayer(activity, false);
                        }
                    })
                    .setNegativeButton(R.string.BUTTON_CANCEL, null)
                    .create();
        }
    }
}
