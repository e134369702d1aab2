/*
 * Lists the media boxes from the arguments through PushToTvControlFragmentAdapter. The cursor is
 * built only once, before the base class's onActivityCreated runs. Subclasses override
 * createCursorAndInitAdapter to change the rows and initAdapter to change the adapter.
 */
package com.ralrevex.orionandroid.ui.tablet.titlecard;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;

import com.ralrevex.orionandroid.ui.tablet.control.FilterListFragment;

import java.util.ArrayList;

import unnamed.PushToTvControlFragmentAdapter;

public class PushToTvControlFragment extends FilterListFragment {

	public static PushToTvControlFragment newInstance(Bundle args) {
		PushToTvControlFragment controlFragment = new PushToTvControlFragment();
		controlFragment.setArguments(args);
		return controlFragment;
	}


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

	/**
	 * Hook for subclasses; without an attached activity no adapter is set.
	 */
	protected void initAdapter(Cursor cursor) {
		FragmentActivity activity = getActivity();
		if(activity!=null) {
			setListAdapter(new PushToTvControlFragmentAdapter(this, activity, cursor, getCallback()));
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The adapter is set before the base class's onActivityCreated runs. Progress is hidden at
		// once because the rows are already in memory.
		createCursorAndInitAdapter();
		super.onActivityCreated(savedInstanceState);
		hideProgress();
	}

	protected void createCursorAndInitAdapter() {
		// Without arguments no adapter is set; with arguments, the "extra_mediaboxes" list must be
		// present for the loop.
		if(getArguments()!=null) {
			ArrayList<ContentValues> mediaBoxes = getArguments().getParcelableArrayList("extra_mediaboxes");

			// Same five columns and the same position-based _id numbering as
			// MediaBoxControlFragment.
			MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "smartCardId", "current_box_ip", "boxType", "customerDefinedName"});
			int i = 0;
			for (ContentValues contentValues : mediaBoxes) {
				cursor.addRow(new Object[]{i++, contentValues.getAsString("smartCardId"), contentValues.getAsString("current_box_ip"), contentValues.getAsString("boxType"), contentValues.getAsString("customerDefinedName")});
			}
			initAdapter(cursor);
		}
	}
}
