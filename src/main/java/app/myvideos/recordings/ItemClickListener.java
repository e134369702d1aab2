/*
 * Click listener for a grouped recording row. It forwards the adapter, the item position and the
 * recycler position to GroupedRecordingsItemClickListener.onItemClick.
 */
package app.myvideos.recordings;

import android.view.View;

import app.recording.grouped.GroupedRecordingAdapter;

import com.dynatrace.android.callback.Callback;

public final class ItemClickListener implements View.OnClickListener {
    public final GroupedRecordingAdapter item;

    public final int position;

    public final int recyclerPosition;

    public final GroupedRecordingsFragment fragment;

    public ItemClickListener(GroupedRecordingAdapter item, int position, int recyclerPosition, GroupedRecordingsFragment fragment) {
        this.item = item;
        this.position = position;
        this.recyclerPosition = recyclerPosition;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The Callback enter and exit calls bracket the click. Exit runs whether the handler
        // returns or throws, and any Throwable is rethrown unchanged.
        Callback.onClick_ENTER(view);
        try {
            GroupedRecordingsItemClickListener.onItemClick(item, position, recyclerPosition, fragment);
            Callback.onClick_EXIT();
            return;
        } catch (Throwable e) {
            Callback.onClick_EXIT();
            throw e;
        }
    }
}
