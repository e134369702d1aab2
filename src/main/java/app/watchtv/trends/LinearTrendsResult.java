/*
 * Result of one ChannelListTrendsModel run: the offset and count state used plus the watch TV
 * items built from channel rows. Null arguments fail at construction.
 */
package app.watchtv.trends;

import com.ralrevex.orionandroid.model.watchtv.WatchTvItemsModel;

import kotlin.jvm.internal.Intrinsics;

public class LinearTrendsResult {
    public final LinearTrendsState state;
    public final WatchTvItemsModel watchTvItems;

    public LinearTrendsResult(LinearTrendsState linearTrendsState, WatchTvItemsModel watchTvItemsModel) {
        Intrinsics.checkNotNullParameter(linearTrendsState, "linearTrendsState");
        Intrinsics.checkNotNullParameter(watchTvItemsModel, "watchTvItemsModel");
        this.state = linearTrendsState;
        this.watchTvItems = watchTvItemsModel;
    }
}
