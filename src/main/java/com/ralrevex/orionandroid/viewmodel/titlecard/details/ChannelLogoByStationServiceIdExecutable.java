package com.ralrevex.orionandroid.viewmodel.titlecard.details;

import com.ralrevex.orionandroid.executors.BaseExecutable;

import channel.ChannelImageLoader;

/**
 * The logo (CHANNEL_IMAGE) of the channel with the given station service id; "" when none.
 */
public class ChannelLogoByStationServiceIdExecutable extends BaseExecutable<String> {
    private final String stationServiceId;

    public ChannelLogoByStationServiceIdExecutable(String stationServiceId) {
        this.stationServiceId = stationServiceId;
    }

    @Override
    public String execute() {
        return (String) new ChannelImageLoader(stationServiceId).execute();
    }
}
