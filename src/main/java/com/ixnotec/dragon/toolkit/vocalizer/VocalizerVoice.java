package com.ixnotec.dragon.toolkit.vocalizer;

import com.ixnotec.dragon.toolkit.oem.api.JSONCompliant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a voice for speech output. {@link VocalizerVoice} objects are compared by name.
 */
public final class VocalizerVoice implements JSONCompliant {

    public final String name;
    public final String description;
    public final VocalizerLanguage language;

    VocalizerVoice(final String name, final String description, final VocalizerLanguage language) {
        this.name = name;
        this.description = description;
        this.language = language;
    }

    /**
     * Get a string representation of this object.
     * @return The description of this voice
     */
    @Override
    public final String toString() {
        return this.description;
    }

    /**
     * Compare two VocalizerVoice objects for equality.
     */
    @Override
    public final boolean equals(Object o) {
        boolean result  = false;
        if (o != null && o instanceof VocalizerVoice) {
            final VocalizerVoice v = (VocalizerVoice) o;
            // Names are compared case-sensitively here, while findVoiceByName ignores case, so two
            // voices whose names differ only in case are found as the same voice but are not
            // equal.
            result = this.name.equals(v.name);
        }
        return result;
    }

    /**
     * Returns a hash code value for this object.
     */
    @Override
    public final int hashCode() {
        // Uses the name alone so that it stays consistent with equals.
        return this.name.hashCode();
    }

    /**
     * Converts this object to a JSONObject that can be used for serialization.
     *  <br>
     * The fields of the JSON object are:<br>
     *  <br>
     *  * {@code name}: Voice name [String]
     */
    @Override
    public final JSONObject toJSON() {
        com.ixnotec.dragon.toolkit.oem.api.json.JSONObject json = new com.ixnotec.dragon.toolkit.oem.api.json.JSONObject();
        // Only the name is written; createFromJSON gets the description and language back from the
        // registered voice list.
        json.tryPut("name", this.name);
        return json;
    }

    /**
     * Creates a new {@link VocalizerVoice} object from a JSONObject.
     * @param json - A JSONObject representation originally created with {@link VocalizerVoice#toJSON}.
     * @return A new {@link VocalizerVoice} object initialized from the JSONObject.
     * @throws JSONException Upon any structural problem with the JSON object, or if the voice name is unknown.
     */
    public static VocalizerVoice createFromJSON(JSONObject json) throws JSONException{
        final String name = json.getString("name");
        final VocalizerVoice v = findVoiceByName(name);
        if (v == null) {
            throw new JSONException("Invalid voice name: " + name);
        }
        return v;
    }

    /**
     * Linear scan of RegistrationSuccessListener.ALL_VOICES that returns the first
     * case-insensitive match. A null or unknown name returns null.
     */
    static VocalizerVoice findVoiceByName(final String name) {
        for (final VocalizerVoice v : RegistrationSuccessListener.ALL_VOICES) {
            if (v.name.equalsIgnoreCase(name)) return v;
        }
        return null;
    }
}
