package com.ralrevex.orionandroid.ui.landing.home.lines.other;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.ralrevex.horizon.ui.landing.lines.presenter.ISwimmingLinePresenter;
import com.ralrevex.horizon.ui.tiles.basic.IBasicTileView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.pelvezo.IPelveZoFeedModel.IPelveZoFeedItem;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;
import com.ralrevex.orionandroid.ui.landing.home.lines.presenter.PelveZoLinePresenter;
import com.ralrevex.orionandroid.ui.landing.lines.basic.AbstractTilesLine;

import app.media.model.TitleCardArguments;

import java.util.Collection;

/**
 * The My Sports line of a stations lane: one tile per sports listing (title, channel, stream
 * image); a tap opens the listing's title card. Its presenter shows the day pass state from the
 * pass end time (0: no day pass).
 */
public class PelveZoLine extends AbstractTilesLine<PelveZoLine.PelveZoTileHolder, IPelveZoFeedItem> {

    private final long pelveZoDayPassEndTime;
    private final String stationsId;

    public PelveZoLine(FragmentActivity activity, String title, int orderPosition, Collection<IPelveZoFeedItem> items,
                       long pelveZoDayPassEndTime, String stationsId) {
        super(activity, title, orderPosition, items);
        this.pelveZoDayPassEndTime = pelveZoDayPassEndTime;
        this.stationsId = stationsId;
    }

    public long getPelveZoDayPassEndTime() {
        return pelveZoDayPassEndTime;
    }

    @Override
    public String getId() {
        return stationsId;
    }

    @Override
    protected ISwimmingLinePresenter createPresenter() {
        return new PelveZoLinePresenter(getContext());
    }

    @Override
    public boolean isCanBePresented() {
        return !mItems.isEmpty();
    }

    @Override
    public boolean isCanBePresentedInFullMode() {
        return false;
    }

    @Override
    public boolean isHaveHeader() {
        return true;
    }

    @Override
    public void onShowAllClicked() {
        // no page of all sports listings
    }

    @Override
    public PelveZoTileHolder getTileHolder(ViewGroup parent) {
        return new PelveZoTileHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_basic_line_item, parent, false));
    }

    @Override
    public void bindTileItem(int position, PelveZoTileHolder holder, IPelveZoFeedItem item) {
        final IPelveZoFeedItem listing = getItemByPosition(position);
        holder.tile.setFirstLine(listing.getTitle());
        holder.tile.setSecondLine(listing.getStationTitle());
        holder.tile.viewPoster(listing.getStreamImageSmall(), null);
    }

    @Override
    protected void onItemClicked(int position, IPelveZoFeedItem item) {
        TitleCardActivity.start(getContext(), TitleCardArguments.builder()
                .setListingId(item.getListingIdAsString())
                .setStationId(item.getStationId())
                .build());
    }

    static final class PelveZoTileHolder extends ViewHolder {
        final IBasicTileView tile;

        PelveZoTileHolder(View itemView) {
            super(itemView);
            tile = itemView.findViewById(R.id.tile);
        }
    }
}
