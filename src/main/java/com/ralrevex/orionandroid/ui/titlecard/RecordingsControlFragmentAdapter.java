/*
 * Reuses the media box rows for recordings with its own row layout. In place of the base colour
 * and icon logic, each row shows the box's recording status: a progress bar while sending, and a
 * status image otherwise.
 */
package com.ralrevex.orionandroid.ui.titlecard;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.recordings.LegacyRecordingStatus;
import com.ralrevex.orionandroid.ui.base.utils.RecordingDrawable;

public class RecordingsControlFragmentAdapter extends MediaBoxControlFragmentAdapter {

    public RecordingsControlFragmentAdapter(Context context,
                                            Cursor cursor) {
        super(context, cursor);
    }

    @Override
    protected int getAdapterView() {
        return R.layout.item_recording_box;
    }

    @Override
    protected void setupButton(View view, Cursor cursor) {
        View boxStatus = view.findViewById(R.id.box_status);
        if(boxStatus != null) {
            boxStatus.setVisibility(View.VISIBLE);
            ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
            ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.box_status_progress);
            // The status string is read from the "status" column and turned into a
            // LegacyRecordingStatus by safeValueOf.
            LegacyRecordingStatus bookingStatus = LegacyRecordingStatus.safeValueOf(CursorUtils.getString("status", cursor));
            if (progressBar != null) {
                if (bookingStatus == LegacyRecordingStatus.SENDING) {
                    progressBar.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);
                } else {
                    RecordingDrawable.get().setFromStatus(imageView, bookingStatus);
                    imageView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            }
        }
    }
}
