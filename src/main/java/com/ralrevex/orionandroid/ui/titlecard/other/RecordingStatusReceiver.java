/*
 * Receives the outcome of one recording request posted by RecordingHelper.onRecordClick for a
 * single smart card. On start it shows the progress view unless some box already has SUCCESS, then
 * begins the five-second status polling. On error it drops that card's working status so a new tap
 * can book again, logs a failure and shows the generic error dialog.
 */
package com.ralrevex.orionandroid.ui.titlecard.other;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import by.eltafen.android.xcore.service.StatusResultReceiver;

import com.ralrevex.orionandroid.model.BookingStatus;

class RecordingStatusReceiver extends StatusResultReceiver {
	final RecordingHelper helper;
	final View container;
	final String smartCardId;

	RecordingStatusReceiver(RecordingHelper helper, Handler handler, View container, String smartCardId) {
		super(handler);
		this.helper = helper;
		this.container = container;
		this.smartCardId = smartCardId;
	}

	@Override
	public void onDone(Bundle resultData) {
	}

	@Override
	public void onStart(Bundle bundle) {
		if (this.container != null && this.helper.bookingStatuses != null && !this.helper.bookingStatuses.containsValue(BookingStatus.SUCCESS)) {
			this.container.setVisibility(View.VISIBLE);
		}
		this.helper.startBookingCheck();
	}

	@Override
	public void onError(Exception exception) {
		if (this.helper.bookingStatuses != null) {
			this.helper.bookingStatuses.remove(this.smartCardId);
		}
		this.helper.trackBookingStatus(BookingStatus.FAILURE, this.smartCardId);
		this.helper.showError(this.container);
	}
}
