package com.ralrevex.orionandroid.model.tvsettings;

import com.google.gson.annotations.SerializedName;

/** One channel of the stations update body: its service id, whether it is shown and its position. */
public class ChannelParams {
    @SerializedName("serviceId")
    public final String serviceId;
    @SerializedName("visible")
    public final int visible;
    @SerializedName("position")
    public final int position;

    public ChannelParams(String serviceId, int visible, int position) {
        this.serviceId = serviceId;
        this.visible = visible;
        this.position = position;
    }
}
