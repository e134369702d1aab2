package com.ralrevex.orionandroid.ui.voice;

/**
 * The station a channel intent names: the station id found for it (null when no channel has it)
 * and the words the user said for it.
 */
public final class VoiceStationModel {
    private final String stationValue;
    private final String stationLiteral;

    private VoiceStationModel(Builder builder) {
        stationValue = builder.stationValue;
        stationLiteral = builder.stationLiteral;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getStationValue() {
        return stationValue;
    }

    public String getStationLiteral() {
        return stationLiteral;
    }

    public static final class Builder {
        private String stationValue;
        private String stationLiteral;

        public Builder setStationValue(String stationValue) {
            this.stationValue = stationValue;
            return this;
        }

        public Builder setStationLiteral(String stationLiteral) {
            this.stationLiteral = stationLiteral;
            return this;
        }

        public VoiceStationModel build() {
            return new VoiceStationModel(this);
        }
    }
}
