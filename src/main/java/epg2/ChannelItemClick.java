/*
 * Click callback made by the listing scroll listener. It reads the clicked listing's start time
 * from the EPG adapter, then passes that time, the adapter's channel and a comparison of the
 * clicked and first visible positions against now to the page loader.
 */
package epg2;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.model.channel.ChannelItem;
import kotlin.jvm.functions.Function1;

public final class ChannelItemClick implements Function1 {
    public final RecyclerView.Adapter adapter;
    public final int epgPosition;
    public final int firstVisiblePosition;
    public final EpgListingAdapter.ListingScrollListener outer;

    public ChannelItemClick(EpgListingAdapter.ListingScrollListener outer, RecyclerView.Adapter adapter, int epgPosition, int firstVisiblePosition) {
        this.outer = outer;
        this.adapter = adapter;
        this.epgPosition = epgPosition;
        this.firstVisiblePosition = firstVisiblePosition;
    }

    /**
     * The argument is ignored, and the result is always null.
     */
    @Override
    public final Object invoke(Object recyclerView) {
        // The stored adapter must be an EpgListingAdapter, or this cast throws ClassCastException.
        EpgListingAdapter listingAdapter = (EpgListingAdapter) this.adapter;
        ChannelItem channelItem = listingAdapter.mChannelItem;
        // Position 0 is mapped to the first item after it
        long startTime = listingAdapter.getItemAt(this.epgPosition == 0 ? 1 : this.epgPosition).startTime;
        outer.pageLoader.onChannelSelected(startTime, channelItem, outer.listingAdapter.compareItemsToNow(this.epgPosition, this.firstVisiblePosition));
        return null;
    }
}
