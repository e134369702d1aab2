/*
 * Shows the recordings page. A context that is a PageListener switches to "recordings" in place.
 * Any other context starts MainActivity in a new task with the open-recording action, and an
 * Activity then finishes itself.
 */
package app.recording;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ralrevex.orionandroid.ui.activity.MainActivity;

import app.kotlin.internal.Intrinsics;

import app.layout.PageListener;

public final class RecordingNavigator {
    public static final void openRecordings(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (context instanceof PageListener) {
            ((PageListener) context).onPageUpdated("recordings", null);
            return;
        }
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("ACTION_OPEN_RECORDING_PAGE");
        context.startActivity(intent);
        if (!(context instanceof Activity)) {
            return;
        }
        ((Activity) context).finish();
    }
}
