/*
 * Holds the channel list and the string id list produced by ChannelTask and exposes them through
 * ChannelSource, always reporting the source as unfiltered, with no filter and no order.
 */
package app.watchtv;

import com.ralrevex.orionandroid.model.channel.ChannelItem;

import java.util.List;

import app.channellist.ChannelSource;

/**
 * Wrapper class to hold results from {@linkplain ChannelTask}.
 */
public class ChannelListResult implements ChannelSource {

    public final List<ChannelItem> channels;

    /**
     * ChannelTask fills this with the active profile's tag list, or with an empty list when that
     * lookup is skipped; getStationIds returns it as is.
     */
    public final List<String> channelIds;

    public ChannelListResult(ChannelTask task, final List<ChannelItem> allChannels, final List<String> favoriteIds) {
        channels = allChannels;
        channelIds = favoriteIds;
    }

    @Override
    public List<ChannelItem> getChannels() {
        return channels;
    }

    @Override
    public List<String> getStationIds() {
        return channelIds;
    }

    @Override
    public boolean isFiltered() {
        return false;
    }

    @Override 
    public ChannelSource.Filter getFilter() {
        return null;
    }

    @Override
    public String getOrder() {
        return null;
    }

}
