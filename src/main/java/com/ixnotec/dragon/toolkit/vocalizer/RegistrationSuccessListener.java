package com.ixnotec.dragon.toolkit.vocalizer;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds every voice of every language in LangSpecs, in the order of LangSpecs.ALL_LANGUAGES;
 * VocalizerVoice looks voices up here by name.
 */
final class RegistrationSuccessListener {
    static final List<VocalizerVoice> ALL_VOICES = new ArrayList<>();

    static {
        for (VocalizerLanguage language : LangSpecs.ALL_LANGUAGES) {
            for (VocalizerVoice voice : language.voices) {
                ALL_VOICES.add(voice);
            }
        }
    }

    private RegistrationSuccessListener() {
    }
}
