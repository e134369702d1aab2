package com.ralrevex.orionandroid.viewmodel.channel;

import java.util.List;

/**
 * The channel list in one order (the guide and watch TV read "Default"), with the flags that
 * explain an empty list and the active profile's favourite channel ids.
 */
public interface IChannelsModel {

    List<IChannelItem> getChannels();

    List<String> getFavoriteChannels();

    String getOrder();

    IFilter getFilter();

    boolean hasEntitledChannels();

    boolean isVisibleChannelsEmpty();

    boolean isAllChannelsExistsIncludingInvisible();

    boolean isStreamableVisibleChannelsEmpty();

    boolean isAllChannelsIsOutOfHomeEnabled();

    /**
     * Says which channels a list leaves out.
     */
    interface IFilter {

        boolean isChannelShouldBeIgnored(IChannelItem item);
    }
}
