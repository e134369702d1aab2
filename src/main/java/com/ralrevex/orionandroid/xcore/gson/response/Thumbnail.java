package com.ralrevex.orionandroid.xcore.gson.response;

/**
 * One cue of a WebVTT thumbnail track: its start and end timestamps, the image (bin) path and the
 * byte range of the thumbnail inside that image, all as the track writes them.
 */
public class Thumbnail {

    private final String lowerTimestamp;
    private final String upperTimestamp;
    private final String binPath;
    private final String lowerBytes;
    private final String upperBytes;

    public Thumbnail(String lowerTimestamp, String upperTimestamp, String binPath, String lowerBytes, String upperBytes) {
        this.lowerTimestamp = lowerTimestamp;
        this.upperTimestamp = upperTimestamp;
        this.binPath = binPath;
        this.lowerBytes = lowerBytes;
        this.upperBytes = upperBytes;
    }

    public String getLowerTimestamp() {
        return lowerTimestamp;
    }

    public String getUpperTimestamp() {
        return upperTimestamp;
    }

    public String getBinPath() {
        return binPath;
    }

    public String getLowerBytes() {
        return lowerBytes;
    }

    public String getUpperBytes() {
        return upperBytes;
    }
}
