package com.ixnotec.dragon.toolkit.speechkit;

/**
 * A cloud TTS voice, by its name.
 */
public final class SKCloudVocalizer$Voice {
    public final String value;

    public SKCloudVocalizer$Voice(String value) {
        this.value = value;
    }
}
