/*
 * Value object describing one feed: its id, title, order position, item offset and count, three
 * flags, default sorting, query Params, an additional feed type and a URL SQL mark. The
 * constructor takes a defaultsMask, whose bits 0x100, 0x200 and 0x800 null out the sorting, params
 * and URL mark arguments. equals, hashCode and toString each cover the same twelve fields, so two
 * instances compare equal when every field matches.
 */
package app.feed.model;

import com.ralrevex.orionandroid.xcore.gson.cq.Params;

import app.util.text.StringHelper;
import app.kotlin.internal.j;

public final class FeedModelParams {
    public final String feedId;
    public final String title;
    public final int orderPosition;
    public final int itemsOffset;
    public final int itemsCount;
    public final boolean parentProviderIdUsage;
    public final boolean expandable;
    public final boolean dataLoaded;
    public final String defaultSorting;
    public final Params params;
    public final FeedSource.Type additionalFeedType;
    public final String urlSqlMark;

    public FeedModelParams(
            final String feedId,
            final String title,
            final int position,
            final int offset,
            final int limit,
            final boolean isParentProvider,
            final boolean isExpandable,
            final boolean isDataLoaded,
            final String sorting,
            final Params params,
            final FeedSource.Type changeListener,
            final String urlSqlMark,
            final int defaultsMask
                          ) {
        this.feedId = feedId;
        this.title = title;
        orderPosition = position;
        itemsOffset = offset;
        itemsCount = limit;
        parentProviderIdUsage = isParentProvider;
        expandable = isExpandable;
        dataLoaded = isDataLoaded;
        // Set bits in defaultsMask replace the matching argument with null.
        defaultSorting = (defaultsMask & 0x100) != 0 ? null : sorting;
        // Example: mask 0x300 sets bits 0x100 and 0x200, so defaultSorting and params become null,
        // while urlSqlMark keeps its argument unless 0x800 is also set.
        this.params = (defaultsMask & 0x200) != 0 ? null : params;
        // No mask bit applies here, so the argument is stored as given, null included.
        additionalFeedType = changeListener;
        this.urlSqlMark = (defaultsMask & 0x800) != 0 ? null : urlSqlMark;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false.
        if (!(other instanceof FeedModelParams)) {
            return false;
        }
        final FeedModelParams feedModelParams = (FeedModelParams) other;
        if (!j.V(feedId, feedModelParams.feedId)) {
            return false;
        }
        if (!j.V(title, feedModelParams.title)) {
            return false;
        }
        if (orderPosition != feedModelParams.orderPosition) {
            return false;
        }
        if (itemsOffset != feedModelParams.itemsOffset) {
            return false;
        }
        if (itemsCount != feedModelParams.itemsCount) {
            return false;
        }
        if (parentProviderIdUsage != feedModelParams.parentProviderIdUsage) {
            return false;
        }
        if (expandable != feedModelParams.expandable) {
            return false;
        }
        if (dataLoaded != feedModelParams.dataLoaded) {
            return false;
        }
        if (!j.V(defaultSorting, feedModelParams.defaultSorting)) {
            return false;
        }
        if (!j.V(params, feedModelParams.params)) {
            return false;
        }
        // The feed type is compared by reference with !=, while the other object fields go through
        // j.V.
        if (additionalFeedType != feedModelParams.additionalFeedType) {
            return false;
        }
        if (!j.V(urlSqlMark, feedModelParams.urlSqlMark)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the same twelve fields as equals with multiplier 31, counting null as 0 and booleans
     * as 1 or 0, so equal field values give equal hashes. Example: with feedId and title null and
     * orderPosition 2, the first steps give (0 * 31 + 0) * 31 + 2 = 2.
     */
    @Override public int hashCode() {
        // Holds additionalFeedType's hash, and stays 0 when that field is null.
        int hashCode = 0;
        int hashCode2 = ((((((((((feedId == null ? 0 : feedId.hashCode()) * 31) + (title == null ? 0 : title.hashCode())) * 31) + orderPosition) * 31) + itemsOffset) * 31) + itemsCount) * 31) + (parentProviderIdUsage ? 1 : 0);
        int a2 = (((hashCode2 * 31) + (expandable ? 1 : 0)) * 31) + (dataLoaded ? 1 : 0);
        int hashCode3 = ((((a2 * 31) + (defaultSorting == null ? 0 : defaultSorting.hashCode())) * 31) + (this.params == null ? 0 : this.params.hashCode())) * 31;
        if (additionalFeedType != null) {
            hashCode = additionalFeedType.hashCode();
        }
        // Integer overflow wraps silently, which is harmless for a hash value.
        return ((hashCode3 + hashCode) * 31) + (urlSqlMark != null ? urlSqlMark.hashCode() : 0);
    }

    /**
     * The labels differ from some field names (id=, isExpandable=, isDataLoaded=). The last value
     * and the closing ')' go to StringHelper.appendStringChar instead of being appended directly.
     */
    @Override public String toString() {
        return StringHelper.appendStringChar(StringHelper.newBuilder("FeedModelParams(id=")
                .append((Object) feedId)
                .append(", title=").append((Object) title).append(", orderPosition=")
                .append(orderPosition).append(", itemsOffset=").append(itemsOffset).append(", itemsCount=")
                .append(itemsCount).append(", parentProviderIdUsage=")
                .append(parentProviderIdUsage).append(", isExpandable=").append(expandable)
                .append(", isDataLoaded=").append(dataLoaded).append(", defaultSorting=")
                .append((Object) defaultSorting).append(", params=").append(params).append(", additionalFeedType=")
                .append(additionalFeedType).append(", urlSqlMark="), urlSqlMark, ')');
    }
}
