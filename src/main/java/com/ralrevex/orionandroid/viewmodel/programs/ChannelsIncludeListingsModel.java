/*
 * Holds the list of channels with their listings. The constructor copies the list and getChannels
 * returns that modifiable copy, so an unmodifiable list passed in does not stay unmodifiable.
 */
package com.ralrevex.orionandroid.viewmodel.programs;

import java.util.ArrayList;
import java.util.List;

public class ChannelsIncludeListingsModel implements IChannelIncludeListingsModel {
    private final List<IChannelIncludeListingsModel$IIChannelIncludeListingsItem> channels;

    public ChannelsIncludeListingsModel(List<IChannelIncludeListingsModel$IIChannelIncludeListingsItem> channels) {
        this.channels = new ArrayList<>(channels);
    }

    @Override
    public List<IChannelIncludeListingsModel$IIChannelIncludeListingsItem> getChannels() {
        return channels;
    }
}
