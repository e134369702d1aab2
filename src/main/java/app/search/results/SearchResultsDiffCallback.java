/*
 * Compares two snapshots of search results for DiffUtil. Two rows are the same item when their
 * station service, event, series, title and parent series ids all match, with null counting as
 * equal to null. Their contents are the same when the models are equal by equals.
 */
package app.search.results;

import androidx.recyclerview.widget.DiffUtil;

import app.query.util.StringUtils;

import com.ralrevex.orionandroid.model.thinkanalyticssearch.IGarriNixSearchResultModel;

import java.util.ArrayList;
import java.util.List;

public class SearchResultsDiffCallback extends DiffUtil.Callback {

    public final List<IGarriNixSearchResultModel> oldItems;
    public final List<IGarriNixSearchResultModel> newItems;

    public SearchResultsDiffCallback(List<IGarriNixSearchResultModel> oldItems, List<IGarriNixSearchResultModel> newItems) {
        // Both lists are copied, so later changes to the caller's lists do not affect the diff.
        this.oldItems = new ArrayList<>(oldItems);
        this.newItems = new ArrayList<>(newItems);
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        IGarriNixSearchResultModel oldItem = oldItems.get(oldItemPosition);
        IGarriNixSearchResultModel newItem = newItems.get(newItemPosition);
        // All five ids must match. For example, the same event id with a different series id
        // counts as a different item, so DiffUtil reports a removal and an insertion rather than a
        // change.
        return StringUtils.equalsNullSafe(oldItem.getStationServiceId(), newItem.getStationServiceId())
                && StringUtils.equalsNullSafe(oldItem.getEventId(), newItem.getEventId())
                && StringUtils.equalsNullSafe(oldItem.getSeriesId(), newItem.getSeriesId())
                && StringUtils.equalsNullSafe(oldItem.getTitleId(), newItem.getTitleId())
                && StringUtils.equalsNullSafe(oldItem.getParentSeriesId(), newItem.getParentSeriesId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        IGarriNixSearchResultModel oldItem = oldItems.get(oldItemPosition);
        IGarriNixSearchResultModel newItem = newItems.get(newItemPosition);
        return oldItem.equals(newItem);
    }
}
