/*
 * Enumerates the four scopes a series recording can cover, each carrying one string for MQTT
 * messages and one for the backend.
 */
package app.recordings3;

public enum SeriesRecordingScope {
    WHOLE_SHOW("show", "wholeShow"),
    FROM_THIS_SEASON("seasonSeed", "fromThisSeason"),
    FROM_THIS_EPISODE("episodeSeed", "fromThisEpisode"),
    ONLY_THIS_SEASON("season", "onlyThisSeason");

    private final String backendValue;
    private final String mqttValue;

    /**
     * The first argument becomes the MQTT value and the second the backend value.
     */
    SeriesRecordingScope(String str, String str2) {
        this.mqttValue = str;
        this.backendValue = str2;
    }

    public final String getBackendValue() {
        return this.backendValue;
    }

    public final String getMqttValue() {
        return this.mqttValue;
    }
}
