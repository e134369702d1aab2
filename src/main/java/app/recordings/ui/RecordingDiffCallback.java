/*
 * Gives DiffUtil the old and new recording lists so it can work out row changes. Two entries count
 * as the same item when their ids match. An item's contents count as unchanged when the items are
 * equal and their bookmarks and titles also match.
 */
package app.recordings.ui;

import java.util.List;
import java.util.Objects;

import app.bookmarks.model.Bookmark;
import dvr.recording.DvrRecordingItem;
import androidx.recyclerview.widget.DiffUtil;

public class RecordingDiffCallback extends DiffUtil.Callback {
    public final List<DvrRecordingItem> newItems;
    public final List<DvrRecordingItem> oldItems;

    /**
     * The first argument is the old list and the second the new one; swapping them turns
     * insertions into removals in the computed diff.
     */
    public RecordingDiffCallback(List<DvrRecordingItem> list, List<DvrRecordingItem> list2) {
        this.oldItems = list;
        this.newItems = list2;
    }

    // size of the new list
    @Override
    public int getNewListSize() {
        return this.newItems.size();
    }

    // size of the old list
    @Override
    public int getOldListSize() {
        return this.oldItems.size();
    }

    // same item when the ids match
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        Long oldId = this.oldItems.get(oldItemPosition).getId();
        Long newId = this.newItems.get(newItemPosition).getId();
        // Two null ids count as the same item, so any recording without an id matches any other
        // recording without an id.
        return (oldId != null && oldId.equals(newId)) || (oldId == null && newId == null);
    }

    // same contents when item, bookmark and title match
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        DvrRecordingItem oldItem = this.oldItems.get(oldItemPosition);
        DvrRecordingItem newItem = this.newItems.get(newItemPosition);
        Bookmark oldBookmark = oldItem.getBookmark();
        Bookmark newBookmark = newItem.getBookmark();
        String oldTitle = oldItem.getTitle();
        String newTitle = newItem.getTitle();
        // Bookmarks are compared null-safely, but a null old title always makes the contents
        // differ, even when both titles are null, so such rows are always reported as changed.
        return oldItem.equals(newItem) && Objects.equals(oldBookmark, newBookmark) && oldTitle != null && oldTitle.equals(newTitle);
    }
}
