/*
 * Shows an alert dialog that lists the tracker's devices through a new MediaBoxAdapter, and on the
 * positive button passes the adapter's selected device to the callback given at construction.
 */
package m30;

import android.app.AlertDialog;
import android.content.Context;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.boxes.RemoteDeviceModel;
import com.ralrevex.orionandroid.ui.mediabox.MediaBoxSelectListView;

import app.functional2.Function1;
import app.kotlin.internal.Intrinsics;
import app.dvr.recordings.RemoteDeviceTracker;

import kotlin.Unit;

public final class MediaBoxPicker {
    public final Function1<RemoteDeviceModel, Unit> onMediaBoxSelected;
    public final RemoteDeviceTracker recordingEntities;

    public MediaBoxPicker(RemoteDeviceTracker recordingEntities, Function1<? super RemoteDeviceModel, Unit> onMediaBoxSelectedListener) {
        Intrinsics.C(recordingEntities, "boxRecordingEntities");
        Intrinsics.C(onMediaBoxSelectedListener, "onMediaBoxSelectedListener");
        this.recordingEntities = recordingEntities;
        this.onMediaBoxSelected = (Function1) onMediaBoxSelectedListener;
    }

    public final void showMediaBoxDialog(Context context) {
        Intrinsics.C(context, "context");
        MediaBoxSelectListView mediaBoxSelectListView = new MediaBoxSelectListView(context);
        // Each call creates a new adapter, so every dialog starts from the adapter's default
        // selection rather than the last device picked.
        mediaBoxSelectListView.setAdapter(new MediaBoxAdapter(this.recordingEntities));
        // The negative button has no listener, so cancelling closes the dialog without calling
        // onMediaBoxSelected.
        new AlertDialog.Builder(context, R.style.DialogRadioListTheme).setView(mediaBoxSelectListView).setPositiveButton(R.string.SELECT_MEDIABOX_LIST_DIALOG_SCHEDULE_RECORDING, new ScheduleClickListener(this, mediaBoxSelectListView)).setNegativeButton(R.string.BUTTON_CANCEL, null).show();
    }
}
