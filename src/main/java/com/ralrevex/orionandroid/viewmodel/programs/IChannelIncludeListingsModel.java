/*
 * Gives the channels, each paired with its listings.
 */
package com.ralrevex.orionandroid.viewmodel.programs;

import java.util.List;

public interface IChannelIncludeListingsModel {
    List<IChannelIncludeListingsModel$IIChannelIncludeListingsItem> getChannels();
}
