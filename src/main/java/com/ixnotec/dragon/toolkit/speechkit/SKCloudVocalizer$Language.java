package com.ixnotec.dragon.toolkit.speechkit;

/**
 * A cloud TTS language, by its code.
 */
public final class SKCloudVocalizer$Language {
    public final String value;

    public SKCloudVocalizer$Language(String value) {
        this.value = value;
    }
}
