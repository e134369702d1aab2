/*
 * Describes one speech language by code name, display text and voices, with identity decided by
 * the code name only. JSON keeps just the name, and reading it back returns the matching shared
 * instance from LangSpecs.ALL_LANGUAGES.
 */
package com.ixnotec.dragon.toolkit.vocalizer;

import com.ixnotec.dragon.toolkit.oem.api.JSONCompliant;

import org.json.JSONException;
import org.json.JSONObject;

public final class VocalizerLanguage implements JSONCompliant {
    public final String name;
    public final String description;
    public final VocalizerVoice[] voices;

    VocalizerLanguage(String name, String description, String[] voiceNames, String[] voiceDescriptions) {
        this.name = name;
        this.description = description;
        // Each voice gets a reference to this language while its constructor is still running.
        this.voices = createVoices(voiceNames, voiceDescriptions, this);
    }

    @Override
    public final String toString() {
        return this.description;
    }

    @Override
    public final boolean equals(Object other) {
        // Compares only name, so descriptions and voices are ignored; hashCode uses the same field
        // to stay consistent.
        if (other == null || !(other instanceof VocalizerLanguage)) {
            return false;
        }
        VocalizerLanguage otherLanguage = (VocalizerLanguage) other;
        return this.name.equals(otherLanguage.name);
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public final JSONObject toJSON() {
        com.ixnotec.dragon.toolkit.oem.api.json.JSONObject json = new com.ixnotec.dragon.toolkit.oem.api.json.JSONObject();
        json.tryPut("name", this.name);
        return json;
    }

    /**
     * Lookup is an exact match: "enu" returns the UNITED_STATES_ENGLISH instance itself, and an
     * unknown name such as "abc" throws JSONException.
     */
    public static VocalizerLanguage createFromJSON(JSONObject json) throws JSONException {
        String name = json.getString("name");
        VocalizerLanguage[] languages = LangSpecs.ALL_LANGUAGES;
        for (VocalizerLanguage l : languages) {
            if (l.name.equals(name)) {
                return l;
            }
        }
        throw new JSONException("Invalid language name: " + name);
    }

    private static VocalizerVoice[] createVoices(String[] names, String[] descriptions, VocalizerLanguage language) {
        // descriptions must be at least as long as names, or indexing throws.
        VocalizerVoice[] voices = new VocalizerVoice[names.length];
        for (int i = 0; i < names.length; i++) {
            voices[i] = new VocalizerVoice(names[i], descriptions[i], language);
        }
        return voices;
    }
}
