/*
 * Shows a list of media boxes taken from the fragment arguments, where they sit under
 * "extra_mediaboxes" as parcelable ContentValues. Each box becomes one row of an in-memory
 * MatrixCursor, which MediaBoxControlFragmentAdapter displays. The list is first read in
 * onActivityCreated, and updateBoxes can replace it later. updateBoxes also writes the new list
 * back into the arguments, so a recreated fragment rebuilds from the latest list. The selected box
 * id is held here and pushed into the adapter whenever one exists, so it can be set before or
 * after the adapter is created.
 */
package com.ralrevex.orionandroid.ui.tablet.titlecard;

import android.content.ContentValues;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;

import com.ralrevex.orionandroid.ui.tablet.control.FilterListFragment;

import java.util.ArrayList;
import java.util.List;

public class MediaBoxControlFragment extends FilterListFragment {

	public static MediaBoxControlFragment newInstance(Bundle args) {
		MediaBoxControlFragment controlFragment = new MediaBoxControlFragment();
		controlFragment.setArguments(args);
		return controlFragment;
	}

	private MediaBoxControlFragmentAdapter adapter;
	private List<ContentValues> mediaBoxes;
	/**
	 * Kept here so that an id set before the adapter exists is still applied when the adapter is
	 * built.
	 */
	private String currentBox;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mediaBoxes = getArguments().getParcelableArrayList("extra_mediaboxes");
		updateAdapter();
	}

	public void setCurrentBox(String smartCardId) {
		this.currentBox = smartCardId;
		if (adapter != null) {
			adapter.setCurrentBox(currentBox);
		}
	}

	/**
	 * No content source is given; the rows come only from the arguments list.
	 */
	@Override
	public Uri getUri() {
		return null;
	}

	@Override
	public String getUrl() {
		return null;
	}

	@Override
	public String getProcessorKey() {
		return null;
	}

	@Override
	public String[] getAdapterColumns() {
		return new String[0];
	}

	private void updateAdapter() {
		// With a null list nothing is rebuilt and the progress indicator stays shown.
		if (mediaBoxes != null) {
			MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "smartCardId", "current_box_ip", "boxType", "customerDefinedName"});
			// The _id is the row position, so the third box gets 2; CursorAdapter needs an "_id"
			// column.
			int i = 0;
			for (ContentValues contentValues : mediaBoxes) {
				cursor.addRow(new Object[]{i++, contentValues.getAsString("smartCardId"), contentValues.getAsString("current_box_ip"), contentValues.getAsString("boxType"), contentValues.getAsString("customerDefinedName")});
			}
			if (adapter == null) {
				FragmentActivity activity = getActivity();
				// A detached fragment gets no adapter; the next call to updateAdapter tries again.
				if(activity!=null) {
					adapter = new MediaBoxControlFragmentAdapter(activity, cursor, getCallback());
					adapter.setCurrentBox(currentBox);
					setListAdapter(adapter);
				}
			} else {
				// swapCursor returns the old cursor without closing it, and the current box is
				// reapplied to the new rows.
				adapter.swapCursor(cursor);
				adapter.setCurrentBox(currentBox);
			}
			hideProgress();
		}
	}

    public void updateBoxes(ArrayList<ContentValues> arrayList) {
        mediaBoxes = arrayList;
        updateAdapter();
        // Keeping the arguments in step means onActivityCreated on a recreated fragment reads this
        // list, not the first one.
        Bundle arguments = getArguments();
        if(arguments!=null) {
            arguments.putParcelableArrayList("extra_mediaboxes", arrayList);
        }
    }
}
