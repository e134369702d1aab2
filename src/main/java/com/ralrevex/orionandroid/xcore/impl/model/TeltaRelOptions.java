package com.ralrevex.orionandroid.xcore.impl.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Profile options: languages and the subtitle, audio description and sign language flags.
 * Each value may be null when it is not set.
 */
public final class TeltaRelOptions {
    private final String language;
    private final String audioLanguage;
    private final String subtitlesLanguage;
    private final Boolean isSubtitlesOn;
    private final Boolean isAudioDescriptionOn;
    private final Boolean isSignLanguageOn;

    public TeltaRelOptions(String language, String audioLanguage, String subtitlesLanguage,
                           Boolean isSubtitlesOn, Boolean isAudioDescriptionOn, Boolean isSignLanguageOn) {
        this.language = language;
        this.audioLanguage = audioLanguage;
        this.subtitlesLanguage = subtitlesLanguage;
        this.isSubtitlesOn = isSubtitlesOn;
        this.isAudioDescriptionOn = isAudioDescriptionOn;
        this.isSignLanguageOn = isSignLanguageOn;
    }

    /**
     * No option set.
     */
    public TeltaRelOptions() {
        this(null, null, null, null, null, null);
    }

    /**
     * The languages, subtitle and audio description flags; no sign language flag.
     */
    public TeltaRelOptions(String language, String audioLanguage, String subtitlesLanguage,
                           Boolean isSubtitlesOn, Boolean isAudioDescriptionOn) {
        this(language, audioLanguage, subtitlesLanguage, isSubtitlesOn, isAudioDescriptionOn, null);
    }

    /**
     * Each set bit of mask (bit 0 for language ... bit 5 for isSignLanguageOn) leaves that value null.
     */
    public TeltaRelOptions(String language, String audioLanguage, String subtitlesLanguage,
                           Boolean isSubtitlesOn, Boolean isAudioDescriptionOn, Boolean isSignLanguageOn,
                           int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : language, (mask & 2) != 0 ? null : audioLanguage,
                (mask & 4) != 0 ? null : subtitlesLanguage, (mask & 8) != 0 ? null : isSubtitlesOn,
                (mask & 16) != 0 ? null : isAudioDescriptionOn, (mask & 32) != 0 ? null : isSignLanguageOn);
    }

    public String getLanguage() {
        return language;
    }

    public String getAudioLanguage() {
        return audioLanguage;
    }

    public String getSubtitlesLanguage() {
        return subtitlesLanguage;
    }

    public Boolean isSubtitlesOn() {
        return isSubtitlesOn;
    }

    public Boolean isAudioDescriptionOn() {
        return isAudioDescriptionOn;
    }

    public Boolean isSignLanguageOn() {
        return isSignLanguageOn;
    }
}
