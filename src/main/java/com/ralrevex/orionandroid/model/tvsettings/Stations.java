package com.ralrevex.orionandroid.model.tvsettings;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The body of the stations update: the channels in their order. */
public class Stations {
    @SerializedName("stations")
    public final List<ChannelParams> stations;

    public Stations(List<ChannelParams> stations) {
        this.stations = stations;
    }
}
