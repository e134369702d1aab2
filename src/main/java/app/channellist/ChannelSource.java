/*
 * Describes a channel list source: its channels, station IDs, filter, order, and whether a filter
 * is active.
 */
package app.channellist;

import com.ralrevex.orionandroid.model.channel.ChannelItem;

import java.util.List;

public interface ChannelSource {
    boolean isFiltered();

    List<ChannelItem> getChannels();

    List<String> getStationIds();

    ChannelSource.Filter getFilter();

    String getOrder();

    public interface Filter {
    }
}
