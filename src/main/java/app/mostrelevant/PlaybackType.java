/*
 * Four playback kinds whose toString gives a lowercase string, so VOD prints as "vod".
 */
package app.mostrelevant;

public enum PlaybackType {

    RECORDING("recording"),
    LINEAR("linear"),
    REPLAY("replay"),
    VOD("vod");

    private final String value;

    PlaybackType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
