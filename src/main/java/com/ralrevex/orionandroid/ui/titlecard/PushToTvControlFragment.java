/*
 * Shows the boxes from the "extra_mediaboxes" argument through a PushToTvAdapter. It adds each
 * box's status to the cursor so that a status text or spinner can be shown per row. The list is
 * read when the activity is created and replaced through updateBoxes, which rebuilds the whole
 * cursor each time.
 */
package com.ralrevex.orionandroid.ui.titlecard;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;

import com.ralrevex.orionandroid.ui.base.FilterListFragment;

import java.util.List;

public class PushToTvControlFragment extends FilterListFragment {

    /**
     * Typed as the base adapter; it holds a PushToTvAdapter once the activity is attached.
     */
    private MediaBoxControlFragmentAdapter adapter;

    public static PushToTvControlFragment newInstance(Bundle arguments) {
        PushToTvControlFragment mediaBoxControlFragment = new PushToTvControlFragment();
        mediaBoxControlFragment.setArguments(arguments);
        return mediaBoxControlFragment;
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
     * With no activity, the cursor is dropped and no adapter is made; an existing adapter just
     * gets the new cursor.
     */
    protected void initAdapter(Cursor cursor) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (adapter == null) {
                adapter = new PushToTvAdapter(this, activity, cursor);
                setListAdapter(adapter);
            } else {
                adapter.swapCursor(cursor);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The adapter is built before the superclass call, and the progress indicator is hidden
        // after it whether or not any boxes were found.
        createCursorAndInitAdapter();
        super.onActivityCreated(savedInstanceState);
        hideProgress();
    }

    protected void createCursorAndInitAdapter() {
        if (getArguments() != null) {
            List<ContentValues> boxes = getArguments().getParcelableArrayList("extra_mediaboxes");
            populateBoxes(boxes);
        }
    }

    public void updateBoxes(List<ContentValues> boxes) {
        populateBoxes(boxes);
    }

    private void populateBoxes(List<ContentValues> boxes) {
        // These are the same columns as in MediaBoxControlFragment plus "status", which the
        // adapter reads for each row's status.
        MatrixCursor cursor = new MatrixCursor(new String[]{
                "_id",
                "smartCardIdAsString",
                "current_box_ip",
                "boxType",
                "customerDefinedName",
                "status"
        });
        int i = 0;
        for (ContentValues box : boxes) {
            cursor.addRow(new Object[]{i++,
                    box.getAsString("smartCardIdAsString"),
                    box.getAsString("current_box_ip"),
                    box.getAsString("boxType"),
                    box.getAsString("customerDefinedName"),
                    box.getAsString("status")
            });
        }
        initAdapter(cursor);
    }
}
