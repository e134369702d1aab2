/*
 * Lists the media boxes passed in under the "extra_mediaboxes" argument by copying each box's
 * ContentValues into an in-memory MatrixCursor. That cursor feeds a
 * MediaBoxControlFragmentAdapter, which marks the box set through setCurrentBox. The list is read
 * once the activity is created, and updateBoxes can replace it later.
 */
package com.ralrevex.orionandroid.ui.titlecard;

import android.content.ContentValues;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;

import com.ralrevex.orionandroid.ui.base.FilterListFragment;

import java.util.ArrayList;
import java.util.List;

public class MediaBoxControlFragment extends FilterListFragment {

    /**
     * Created on the first refresh that has both boxes and an attached activity; later refreshes
     * swap its cursor instead.
     */
    private MediaBoxControlFragmentAdapter adapter;
    private List<ContentValues> boxes;
    /**
     * Kept here so that a box chosen before the adapter exists is still applied when the adapter
     * is built.
     */
    private String currentBox;

    public static MediaBoxControlFragment newInstance(Bundle arguments) {
        MediaBoxControlFragment mediaBoxControlFragment = new MediaBoxControlFragment();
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

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments must be present here; a missing list leaves boxes null, so the refresh does
        // nothing and the progress indicator stays shown.
        this.boxes = getArguments().getParcelableArrayList("extra_mediaboxes");
        refreshAdapter();
    }

    public void setCurrentBox(String currentBox) {
        this.currentBox = currentBox;
        if (adapter != null) {
            adapter.setCurrentBox(this.currentBox);
        }
    }

    private void refreshAdapter() {
        if (boxes != null) {
            // CursorAdapter needs the "_id" column; the other four names match what the adapter
            // reads back.
            MatrixCursor cursor = new MatrixCursor(new String[]{
                    "_id",
                    "smartCardIdAsString",
                    "current_box_ip",
                    "boxType",
                    "customerDefinedName"
            });
            // Row ids are list positions, so two boxes get _id 0 and 1.
            int i = 0;
            for (ContentValues box : boxes) {
                cursor.addRow(new Object[]{i++,
                        box.getAsString("smartCardIdAsString"),
                        box.getAsString("current_box_ip"),
                        box.getAsString("boxType"),
                        box.getAsString("customerDefinedName")});
            }

            if (adapter == null) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    adapter = new MediaBoxControlFragmentAdapter(activity, cursor);
                    adapter.setCurrentBox(currentBox);
                    setListAdapter(adapter);
                }

            } else {
                adapter.swapCursor(cursor);
                adapter.setCurrentBox(currentBox);
            }
            hideProgress();
        }
    }

    public void updateBoxes(ArrayList<ContentValues> boxes) {
        this.boxes = boxes;
        refreshAdapter();

        Bundle arguments = getArguments();
        if (arguments != null) {
            // Writing the new list back means a later onActivityCreated reads the updated boxes
            // instead of the first ones.
            arguments.putParcelableArrayList("extra_mediaboxes", boxes);
        }
    }
}
