/*
 * Connects tablet-mode child rows of GroupedRecordingAdapter to GroupedRecordingsFragment: each
 * bound RecordingViewHolder gets a click listener on its swipe menu view, and the static
 * onItemClick acts on the episode at the given section and item.
 */
package app.myvideos.recordings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import adapter.SectionedAdapter;
import dvr.recording.DvrRecordingItem;
import app.recording.grouped.GroupedRecordingAdapter;
import tracking.ldvr.InteractionSource;

import kotlin.collections.CollectionsKt;

public final class GroupedRecordingsItemClickListener extends SectionedAdapter.ChildViewBinder {
    public final GroupedRecordingAdapter<DvrRecordingItem> adapter;
    public final GroupedRecordingsFragment fragment;

    public GroupedRecordingsItemClickListener(GroupedRecordingAdapter<DvrRecordingItem> groupedRecordingAdapter,
            GroupedRecordingsFragment groupedRecordingsFragment) {
        super();
        this.adapter = groupedRecordingAdapter;
        this.fragment = groupedRecordingsFragment;
    }

    /**
     * Looks up the episode by section and item position, expands it through
     * expandPlannedRecordings, acts with SHORT_SWIPE and an empty removal list, then clears the
     * adapter's selection.
     */
    public static final void onItemClick(GroupedRecordingAdapter adapter, int sectionPosition, int itemPosition,
            GroupedRecordingsFragment fragment) {
        DvrRecordingItem recordingItem = (DvrRecordingItem) ((GroupedRecordingAdapter.SeasonGroup) adapter.seasonGroups
                .get(sectionPosition)).episodes.get(itemPosition);
        InteractionSource source = InteractionSource.SHORT_SWIPE;
        fragment.performRecordingAction(source, fragment.expandPlannedRecordings(recordingItem),
                CollectionsKt.emptyList());
        adapter.deselectAll();
    }

    /**
     * Holders of other types get no listener; the positions are captured when the row is bound, so
     * the click acts on the positions of that binding.
     */
    @Override
    public void onBindChild(RecyclerView.ViewHolder viewHolder, int sectionPosition, int itemPosition) {
        if (viewHolder instanceof RecordingViewHolder) {
            View view = ((RecordingViewHolder) viewHolder).swipeMenuView;
            GroupedRecordingAdapter<DvrRecordingItem> groupedAdapter = this.adapter;
            GroupedRecordingsFragment groupedFragment = this.fragment;
            view.setOnClickListener(new ItemClickListener(groupedAdapter, sectionPosition, itemPosition, groupedFragment));
        }
    }
}
