package com.ralrevex.orionandroid.model.boxes.eos.model;

import com.google.gson.annotations.SerializedName;

/**
 * The EOS box's player state in its MQTT messages: what plays (source type and details), at which
 * speed and position, and since when that speed holds (the keys PlayerStateUiStatus reads).
 */
public final class PlayerState {
    @SerializedName("sourceType")
    private final String contentType;
    @SerializedName("speed")
    private final int speed;
    @SerializedName("relativePosition")
    private final long relativePosition;
    @SerializedName("lastSpeedChangeTime")
    private final long lastSpeedChangeTime;
    @SerializedName("source")
    private final ContentDetails contentDetails;

    public PlayerState(String contentType, int speed, long relativePosition, long lastSpeedChangeTime, ContentDetails contentDetails) {
        this.contentType = contentType;
        this.speed = speed;
        this.relativePosition = relativePosition;
        this.lastSpeedChangeTime = lastSpeedChangeTime;
        this.contentDetails = contentDetails;
    }

    public String getContentType() {
        return contentType;
    }

    public int getSpeed() {
        return speed;
    }

    public long getRelativePosition() {
        return relativePosition;
    }

    public ContentDetails getContentDetails() {
        return contentDetails;
    }
}
