/*
 * Lets DiffUtil compare two EPG lists whose rows mix listings with header rows. findItem maps each
 * row position back to a listing by subtracting the number of headers before it. Rows count as the
 * same entry when their listing ids match. Their contents match when the recording state, reminder
 * availability, start and end times and title all match. A header position is never compared as a
 * header: it resolves to a nearby listing.
 */
package epg2;

import app.epg2.EpgItem;

import java.util.List;
import androidx.recyclerview.widget.DiffUtil;

/**
 * Diff callback over epg items interleaved with header rows.
 */
public final class EpgDiffCallback extends DiffUtil.Callback {

    public final List<EpgItem> oldItems;
    public final List<EpgItem> newItems;
    public final h1.i_2<String> oldHeaders;
    public final h1.i_2<String> newHeaders;

    public EpgDiffCallback(List<EpgItem> oldItems, List<EpgItem> newItems, h1.i_2<String> oldHeaders, h1.i_2<String> newHeaders) {
        super();
        rf0.Intrinsics.C(oldItems, "oldItems");
        rf0.Intrinsics.C(newItems, "newItems");
        rf0.Intrinsics.C(oldHeaders, "oldHeaders");
        rf0.Intrinsics.C(newHeaders, "newHeaders");
        this.oldItems = oldItems;
        this.newItems = newItems;
        this.oldHeaders = oldHeaders;
        this.newHeaders = newHeaders;
    }

    @Override
    public int getNewListSize() {
        // Row count is the items plus the headers of the new lists. getOldListSize does the same with the old
        // lists.
        return this.newItems.size() + this.newHeaders.L();
    }

    @Override
    public int getOldListSize() {
        return this.oldItems.size() + this.oldHeaders.L();
    }

    /**
     * Matching listing ids make DiffUtil treat the rows as one entry, which may have moved.
     */
    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        EpgItem oldItem = findItem(this.oldItems, this.oldHeaders, oldPosition);
        EpgItem newItem = findItem(this.newItems, this.newHeaders, newPosition);
        return rf0.Intrinsics.areEqual(oldItem.listingId, newItem.listingId);
    }

    /**
     * Maps a list position to its epg item by skipping the headers before it,
     * clamped to the first and last item.
     */
    public final EpgItem findItem(List<EpgItem> epgItems, h1.i_2<String> headers, int position) {
        rf0.Intrinsics.C(epgItems, "epgItems");
        rf0.Intrinsics.C(headers, "headers");
        // For example, if findHeaderIndex returns 2 for position 5, the row maps to item 3.
        int index = position - TimeFormatter.findHeaderIndex(headers, position);
        int size = epgItems.size();
        EpgItem item;
        // Clamping sends an index past the end to the last item and a negative index to the first.
        // An empty item list throws on get.
        if (index >= size) {
            item = epgItems.get(size - 1);
        } else {
            item = index < 0 ? epgItems.get(0) : epgItems.get(index);
        }
        return item;
    }

    /**
     * If any of these five fields differs, DiffUtil reports the row as changed and it is rebound.
     */
    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        EpgItem oldItem = findItem(this.oldItems, this.oldHeaders, oldPosition);
        EpgItem newItem = findItem(this.newItems, this.newHeaders, newPosition);
        return rf0.Intrinsics.areEqual(oldItem.recordingState, newItem.recordingState) && oldItem.isReminderAvailable == newItem.isReminderAvailable && oldItem.startTime == newItem.startTime && oldItem.endTime == newItem.endTime && rf0.Intrinsics.areEqual(oldItem.title, newItem.title);
    }
}
