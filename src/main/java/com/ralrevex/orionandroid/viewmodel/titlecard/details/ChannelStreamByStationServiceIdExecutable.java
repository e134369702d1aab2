package com.ralrevex.orionandroid.viewmodel.titlecard.details;

import com.ralrevex.orionandroid.executors.BaseExecutable;

import channel.ChannelImageStreamLoader;

/**
 * The stream image (CHANNEL_IMAGE_STREAM) of the channel with the given station service id; ""
 * when none.
 */
public class ChannelStreamByStationServiceIdExecutable extends BaseExecutable<String> {
    private final String stationServiceId;

    public ChannelStreamByStationServiceIdExecutable(String stationServiceId) {
        this.stationServiceId = stationServiceId;
    }

    @Override
    public String execute() {
        return (String) new ChannelImageStreamLoader(stationServiceId).execute();
    }
}
