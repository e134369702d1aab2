/*
 * Reuses the media box adapter with the recording row layout, and replaces the colour and icon
 * logic with a booking status badge. The name is still set by the parent's bindView. This
 * setupButton shows the booking_icon container and sets the status icon through RecordingBadge
 * from the "status" column. A progress bar appears only while the booking is PENDING or SENDING.
 */
package com.ralrevex.orionandroid.ui.tablet.titlecard;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.BookingStatus;
import com.ralrevex.orionandroid.ui.tablet.control.TabletListFilterControl$Callback;
import com.ralrevex.orionandroid.xcore.impl.utils.RecordingBadge;

public class RecordingsControlFragmentAdapter extends MediaBoxControlFragmentAdapter {


	public RecordingsControlFragmentAdapter(Context context, Cursor c, TabletListFilterControl$Callback callback) {
		super(context, c, callback);
	}

	@Override
	public int getAdapterView() {
		return R.layout.item_tablet_recording;
	}

	@Override
	protected void setupButton(View view, Cursor c) {
		View bookingStatus = view.findViewById(R.id.booking_icon);
		// Layouts without a booking_icon view get no badge and no progress handling.
		if (bookingStatus != null) {
			bookingStatus.setVisibility(View.VISIBLE);

			ImageView bookingStatusIcon = (ImageView) view.findViewById(R.id.status_icon);
			ProgressBar progress = (ProgressBar) view.findViewById(R.id.pb_booking_status_progress);
			// The column holds a value() string, or null for boxes missing from the recordings
			// map.
			BookingStatus status = BookingStatus.safeValueOf(CursorUtils.getString("status", c));
			RecordingBadge.setBadge(bookingStatusIcon, status);

			if(progress!=null) {

				// For example, a SENDING booking shows the spinner, while NONE or any other status
				// removes it from layout with GONE.
				if (status == BookingStatus.PENDING || status == BookingStatus.SENDING) {
					progress.setVisibility(View.VISIBLE);
				} else {
					progress.setVisibility(View.GONE);
				}
			}

		}
	}

}
