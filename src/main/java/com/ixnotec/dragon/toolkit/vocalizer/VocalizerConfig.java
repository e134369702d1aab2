/*
 * Immutable choice of synthesis language, voice, output frequency in kHz and gender, checked when
 * built and convertible to and from JSON. Constructors that omit a field set voice to null and
 * frequency and gender to 0. The JSON form carries all four fields, and createFromJSON sends them
 * back through the full constructor so the same checks apply.
 */
package com.ixnotec.dragon.toolkit.vocalizer;

import com.ixnotec.dragon.toolkit.oem.api.JSONCompliant;
import com.ixnotec.dragon.toolkit.oem.api.internal.Checker;

import org.json.JSONException;
import org.json.JSONObject;

public final class VocalizerConfig implements JSONCompliant {
    final String language;
    final String voice;
    final int frequency;
    final int gender;

    public VocalizerConfig(VocalizerLanguage language) {
        Checker.checkArgForNull("language", language);
        // Stores the language's code name, not the object.
        this.language = language.name;
        this.voice = null;
        this.frequency = 0;
        this.gender = 0;
    }

    public VocalizerConfig(VocalizerVoice voice) {
        Checker.checkArgForNull("voice", voice);
        // Takes the language from the voice itself, so the pair always matches.
        this.language = voice.language.name;
        this.voice = voice.name;
        this.frequency = 0;
        this.gender = 0;
    }

    public VocalizerConfig(String language) {
        Checker.checkStringArgForNullOrEmpty("language", language);
        this.language = language;
        this.voice = null;
        this.frequency = 0;
        this.gender = 0;
    }

    public VocalizerConfig(String language, String voice) {
        Checker.checkStringArgsForAllNullOrEmpty("language and voice", language, voice);
        this.language = language;
        this.voice = voice;
        this.frequency = 0;
        this.gender = 0;
    }

    public VocalizerConfig(String language, int freqKhz) {
        Checker.checkStringArgForNullOrEmpty("language", language);
        // Accepted values are exactly 0, 8, 11, 16 and 22; for example 44 fails this check.
        Checker.checkArgForCondition("freqKhz", "equals to one of the values from \"Vocalizer.Frequencies\" class", freqKhz == 0 || freqKhz == 8 || freqKhz == 11 || freqKhz == 16 || freqKhz == 22);
        this.language = language;
        this.voice = null;
        this.frequency = freqKhz;
        this.gender = 0;
    }

    public VocalizerConfig(String language, String voice, int freqKhz) {
        Checker.checkStringArgsForAllNullOrEmpty("language and voice", language, voice);
        Checker.checkArgForCondition("freqKhz", "equals to one of the values from \"Vocalizer.Frequencies\" class", freqKhz == 0 || freqKhz == 8 || freqKhz == 11 || freqKhz == 16 || freqKhz == 22);
        this.language = language;
        this.voice = voice;
        this.frequency = freqKhz;
        this.gender = 0;
    }

    public VocalizerConfig(String language, String voice, int freqKhz, int gender) {
        Checker.checkStringArgsForAllNullOrEmpty("language and voice", language, voice);
        Checker.checkArgForCondition("freqKhz", "equals to one of the values from \"Vocalizer.Frequencies\" class", freqKhz == 0 || freqKhz == 8 || freqKhz == 11 || freqKhz == 16 || freqKhz == 22);
        // Gender must be 0, 1 or 2.
        Checker.checkArgForCondition("gender", "equals to one of the values from \"Vocalizer.Genders\" class", gender == 0 || gender == 1 || gender == 2);
        this.language = language;
        this.voice = voice;
        this.gender = gender;
        this.frequency = freqKhz;
    }

    @Override
    public final JSONObject toJSON() {
        // Built with the toolkit's JSON class, which the return type shows is an org.json
        // JSONObject.
        com.ixnotec.dragon.toolkit.oem.api.json.JSONObject json = new com.ixnotec.dragon.toolkit.oem.api.json.JSONObject();
        json.tryPut("language", this.language);
        json.tryPut("voice", this.voice);
        json.tryPut("frequency", Integer.valueOf(this.frequency));
        json.tryPut("gender", Integer.valueOf(this.gender));
        return json;
    }

    public static VocalizerConfig createFromJSON(JSONObject json) throws JSONException {
        // A missing frequency or gender falls back to 0.
        int freq = json.optInt("frequency", 0);
        int gender = json.optInt("gender", 0);
        String lang = json.optString("language", null);
        // Voice is mandatory only when language is absent: {"voice":"ava"} yields language null,
        // voice "ava", frequency 0 and gender 0, while JSON with neither key throws JSONException
        // here.
        String voice = lang == null ? json.getString("voice") : json.optString("voice", null);
        // Out-of-range stored values, such as frequency 44, fail the constructor's checks rather
        // than raising JSONException.
        return new VocalizerConfig(lang, voice, freq, gender);
    }
}
