/*
 * Positive-button handler for the media box dialog: at click time it reads the selection held by
 * the list view's adapter and passes it to the picker's onMediaBoxSelected callback.
 */
package m30;

import android.content.DialogInterface;

import com.ralrevex.orionandroid.ui.mediabox.MediaBoxSelectListView;

import app.kotlin.internal.Intrinsics;

public final class ScheduleClickListener implements DialogInterface.OnClickListener {
    public final MediaBoxPicker picker;
    public final MediaBoxSelectListView mediaBoxSelectListView;

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        MediaBoxPicker mediaBoxPicker = this.picker;
        MediaBoxSelectListView mediaBoxSelectListView = this.mediaBoxSelectListView;
        Intrinsics.C(mediaBoxPicker, "this$0");
        Intrinsics.C(mediaBoxSelectListView, "$mediaBoxSelectListView");
        // The button index is not used; MediaBoxPicker attaches this listener to the positive
        // button.
        mediaBoxPicker.onMediaBoxSelected.invoke(mediaBoxSelectListView.getAdapter().selectedBox);
    }

    public ScheduleClickListener(MediaBoxPicker mediaBoxPicker, MediaBoxSelectListView mediaBoxSelectListView) {
        this.picker = mediaBoxPicker;
        this.mediaBoxSelectListView = mediaBoxSelectListView;
    }
}
