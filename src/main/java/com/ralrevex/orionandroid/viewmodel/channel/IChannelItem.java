package com.ralrevex.orionandroid.viewmodel.channel;

public interface IChannelItem {
    Long getStationId();

    String getChannelTitle();

    String getStationVideo();

    boolean getStationHd();

    String getExternalAppName();

    String getExternalAppStreamUrls();

    boolean getStreamedViaExternalApp();

    boolean isStreamedViaExternalApp();

    boolean isEntitled();

    boolean getChromeCastSupportedLinear();

    String getStreamImage();

    String getHomeChannelLogo();

    boolean getOutOfHomeEnabled();

    String getStationServiceId();

    boolean getDrateRenEnabled();

    Long getDrateRenAvailability();

    Long getStartOverAvailability();

    Long getDrateRenVosdalAvailability();
}
