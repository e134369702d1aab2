/*
 * Click listener that reports the "recordings" page with null data to the host activity's
 * navigator through onPageUpdated, between the click enter and exit hooks. NotificationViewFactory
 * attaches it as the notification action.
 */
package app.home;

import android.view.View;

import com.dynatrace.android.callback.Callback;

// Opens recordings when the notification button gets clicked
public final class RecordingsClickListener implements View.OnClickListener {
    public final MainActivity2.RecordingsHandler owner;

    @Override
    public final void onClick(View view) {
        Callback.onClick_ENTER(view);
        try {
            MainActivity2.RecordingsHandler handler = this.owner;
            handler.host.navigator.onPageUpdated("recordings", null);
        } finally {
            Callback.onClick_EXIT();
        }
    }

    public RecordingsClickListener(MainActivity2.RecordingsHandler recordingsHandler) {
        this.owner = recordingsHandler;
    }
}
