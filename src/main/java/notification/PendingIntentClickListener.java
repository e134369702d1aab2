/*
 * Each click runs inside the Callback enter and exit hooks while the held intent is sent.
 */
package notification;

import android.app.PendingIntent;
import android.view.View;

import com.dynatrace.android.callback.Callback;

/**
 * {@link View.OnClickListener} which sends the provided {@link PendingIntent} when clicked.
 */
public final class PendingIntentClickListener implements View.OnClickListener {
    public final PendingIntent intent;

    public PendingIntentClickListener(PendingIntent intent) {
        this.intent = intent;
    }

    @Override
    public final void onClick(View v) {
        Callback.onClick_ENTER(v);
        // The finally block runs the exit hook even when send throws something other than
        // CanceledException.
        try {
            try {
                intent.send();
            } catch (PendingIntent.CanceledException e) {
                // A canceled intent is swallowed, so the click then has no effect.
                e.getMessage();
            }
        } finally {
            Callback.onClick_EXIT();
        }

    }
}
