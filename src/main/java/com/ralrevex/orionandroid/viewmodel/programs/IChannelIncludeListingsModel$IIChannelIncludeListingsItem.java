/*
 * Describes one channel together with its listings. getListings gives the programs, and the other
 * getters give channel properties, which ChannelIncludeListingsItem takes from a wrapped channel
 * item.
 */
package com.ralrevex.orionandroid.viewmodel.programs;

import java.util.List;

public interface IChannelIncludeListingsModel$IIChannelIncludeListingsItem {
    List<IProgramsModel$IProgramItem> getListings();

    boolean getStationHd();

    String getExternalAppName();

    String getExternalAppStreamUrls();

    boolean getStreamedViaExternalApp();

    boolean getChromeCastSupportedLinear();

    String getStreamImage();

    String getHomeChannelLogo();

    boolean getOutOfHomeEnabled();

    String getStationServiceId();

    Long getStationId();

    String getChannelTitle();

    String getStationVideo();
}
