/*
 * Immutable holder of twelve int settings: a segment range, low and high bounds for bitrate, width
 * and height, a frame limit and three markers. Every field is public and final, so any change
 * needs a new instance; the no-argument constructor gives every field -1.
 */
package app.watchtv;

public final class DisplayConfig {
    public final int segmentStart;
    public final int segmentEnd;
    public final int bitrateLow;
    public final int bitrateHigh;
    public final int widthLow;
    public final int widthHigh;
    public final int heightLow;
    public final int heightHigh;
    public final int frameLimit;
    public final int markerA;
    public final int markerB;
    public final int markerC;

    public DisplayConfig() {
        // Puts -1 in all twelve slots, so a default instance differs from one built with any
        // non-negative values.
        this(-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1);
    }

    public DisplayConfig(int segmentStart,
                         int segmentEnd,
                         int bitrateLow,
                         int bitrateHigh,
                         int widthLow,
                         int widthHigh,
                         int heightLow,
                         int heightHigh,
                         int frameLimit,
                         int markerA,
                         int markerB,
                         int markerC) {
        this.segmentStart = segmentStart;
        this.segmentEnd = segmentEnd;
        this.bitrateLow = bitrateLow;
        this.bitrateHigh = bitrateHigh;
        this.widthLow = widthLow;
        this.widthHigh = widthHigh;
        this.heightLow = heightLow;
        this.heightHigh = heightHigh;
        this.frameLimit = frameLimit;
        this.markerA = markerA;
        this.markerB = markerB;
        this.markerC = markerC;
    }

}
