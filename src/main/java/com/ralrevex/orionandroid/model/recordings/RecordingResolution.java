package com.ralrevex.orionandroid.model.recordings;

/**
 * Recording picture quality, lowest first.
 */
public enum RecordingResolution {
    SD(720, 576),
    HD(1920, 1080),
    UHD(3840, 2160);

    public static final Companion Companion = new Companion();

    private final int width;
    private final int height;

    RecordingResolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isUltraQuality() {
        return this == UHD;
    }

    /**
     * Case-insensitive; SD for a null or unknown value.
     */
    public static RecordingResolution parseString(String value) {
        for (RecordingResolution resolution : values()) {
            if (resolution.name().equalsIgnoreCase(value)) {
                return resolution;
            }
        }
        return SD;
    }

    /**
     * Every resolution up to the given one, comma separated ("SD,HD" for HD); empty for none.
     */
    public static String getResolutionSubsetString(RecordingResolution max) {
        if (max == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (RecordingResolution resolution : values()) {
            if (resolution.ordinal() > max.ordinal()) {
                break;
            }
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(resolution.name());
        }
        return builder.toString();
    }

    public static final class Companion {
        private Companion() {
        }

        public RecordingResolution parseString(String value) {
            return RecordingResolution.parseString(value);
        }

        public String getResolutionSubsetString(RecordingResolution max) {
            return RecordingResolution.getResolutionSubsetString(max);
        }
    }
}
