/*
 * Joins one channel with its list of listings. It exposes the listings itself and passes every
 * other property straight through to the wrapped channel item. ChannelsIncludeListingsExecutable
 * builds one of these for each channel that has at least one listing.
 */
package com.ralrevex.orionandroid.viewmodel.programs;

import com.ralrevex.orionandroid.viewmodel.channel.IChannelItem;

import java.util.ArrayList;
import java.util.List;

public class ChannelIncludeListingsItem implements IChannelIncludeListingsModel$IIChannelIncludeListingsItem {

    private final IChannelItem channelItem;
    private final List<IProgramsModel$IProgramItem> listings;

    public ChannelIncludeListingsItem(IChannelItem channelItem, List<IProgramsModel$IProgramItem> listings) {
        this.channelItem = channelItem;
        // Copying the list means later changes to the caller's list are not seen here; the copy is
        // modifiable even when an unmodifiable list is passed in.
        this.listings = new ArrayList<>(listings);
    }

    @Override
    public List<IProgramsModel$IProgramItem> getListings() {
        // Returns the internal copy itself, so a caller that changes it changes this item.
        return listings;
    }

    @Override
    public boolean getStationHd() {
        return channelItem.getStationHd();
    }

    @Override
    public String getExternalAppName() {
        return channelItem.getExternalAppName();
    }

    @Override
    public String getExternalAppStreamUrls() {
        return channelItem.getExternalAppStreamUrls();
    }

    @Override
    public boolean getStreamedViaExternalApp() {
        return channelItem.getStreamedViaExternalApp();
    }

    @Override
    public boolean getChromeCastSupportedLinear() {
        return channelItem.getChromeCastSupportedLinear();
    }

    @Override
    public String getStreamImage() {
        return channelItem.getStreamImage();
    }

    @Override
    public String getHomeChannelLogo() {
        return channelItem.getHomeChannelLogo();
    }

    @Override
    public boolean getOutOfHomeEnabled() {
        return channelItem.getOutOfHomeEnabled();
    }

    @Override
    public String getStationServiceId() {
        return channelItem.getStationServiceId();
    }

    @Override
    public Long getStationId() {
        // The channel's station id is widened to long and boxed to fit the Long return type.
        return (long) channelItem.getStationId();
    }

    @Override
    public String getChannelTitle() {
        return channelItem.getChannelTitle();
    }

    @Override
    public String getStationVideo() {
        return channelItem.getStationVideo();
    }
}
