/*
 * Lists each media box from the arguments by name, together with the recording booking status that
 * an IRecorderHelper reports for it, keyed by smartCardId. The helper is found with
 * findFirstResponderFor, and the rows go into a three-column cursor shown by
 * RecordingsControlFragmentAdapter. While the fragment is resumed, RecordStatusReceiver listens
 * for local record status broadcasts. It is registered in onResume and unregistered in onPause, so
 * it is never left registered while paused.
 */
package com.ralrevex.orionandroid.ui.tablet.titlecard;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.model.BookingStatus;
import com.ralrevex.orionandroid.ui.titlecard.other.IRecorderHelper;

import java.util.ArrayList;
import java.util.Map;

import unnamed.RecordStatusReceiver;

public class RecordControlFragment extends PushToTvControlFragment {

	/**
	 * Stores the list under the key that createCursorAndInitAdapter reads.
	 */
	public static RecordControlFragment newInstance(ArrayList<? extends Parcelable> mediaBoxes) {
		Bundle bd = new Bundle();
		bd.putParcelableArrayList("extra_mediaboxes", mediaBoxes);
		RecordControlFragment fragment = new RecordControlFragment();
		fragment.setArguments(bd);
		return fragment;
	}
	
	/**
	 * Created with the instance and bound to this fragment, so one receiver is reused across every
	 * resume and pause.
	 */
	private BroadcastReceiver statusReceiver = new RecordStatusReceiver(this);

	@Override
	public void onResume() {
		super.onResume();
		FragmentActivity activity = getActivity();
		if(activity!=null){
			LocalBroadcastManager.getInstance(activity).registerReceiver(statusReceiver, new IntentFilter("com.ralrevex.orionandroid.Action.ACTION_ON_RECORD_STATUS"));
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		FragmentActivity activity = getActivity();
		if(activity != null){
			LocalBroadcastManager.getInstance(activity).unregisterReceiver(statusReceiver);
		}
	}

	@Override
	protected void initAdapter(Cursor cursor) {
		setListAdapter(new RecordingsControlFragmentAdapter(getActivity(), cursor, getCallback()));

	}

	@Override
	public void createCursorAndInitAdapter() {
		if (getArguments() != null) {
			IRecorderHelper recorderHelper = findFirstResponderFor(IRecorderHelper.class);
			// Stays null when no responder implements IRecorderHelper.
			Map<String, BookingStatus> recs = null;
			if(recorderHelper!=null) {
				recs = recorderHelper.getRecordingsForListing();
			}

			ArrayList<ContentValues> mediaBoxes = getArguments().getParcelableArrayList("extra_mediaboxes");
			MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "customerDefinedName", "status"});
			for (int i = 0; i < mediaBoxes.size(); i++) {
				String smartCardId = mediaBoxes.get(i).getAsString("smartCardId");
				// NONE is used only when there is no map at all. If a map exists but lacks the
				// card id, get returns null and the status column ends up null.
				BookingStatus status = BookingStatus.NONE;
				if (recs != null) {
					status = recs.get(smartCardId);
				}

				String customerName = mediaBoxes.get(i).getAsString("customerDefinedName");
				// A box with an empty customer name falls back to its "description" value.
				if(StringUtil.isEmpty(customerName)){
					customerName = mediaBoxes.get(i).getAsString("description");
				}
				// The _id is the list position, and the status is stored as its value() string,
				// which the adapter turns back with BookingStatus.safeValueOf.
				cursor.addRow(new Object[]{i, customerName, status == null ? null : status.value()});
			}
			initAdapter(cursor);
		}

	}
}
