// Stand-in for a piece of the ixnotec Dragon voice-recognition SDK that has no file in the tree and
// that no registry serves (com.ixnotec.dragon.toolkit.core.Word): a word a grammar slot can hold,
// its written form and, where it is said otherwise, its spoken form.
package com.ixnotec.dragon.toolkit.core;

import com.ixnotec.dragon.toolkit.core.data.Data$Dictionary;
import com.ixnotec.dragon.toolkit.oem.api.JSONCompliant;

import org.json.JSONException;
import org.json.JSONObject;

public class Word implements JSONCompliant {
    private final String surfaceForm;
    private final String spokenForm;

    public Word(String surfaceForm, String spokenForm) {
        this.surfaceForm = surfaceForm;
        this.spokenForm = spokenForm;
    }

    public String getSurfaceForm() {
        return surfaceForm;
    }

    public String getSpokenForm() {
        return spokenForm;
    }

    /** The word's structured form (a contact's name parts); plain words have none. */
    public Data$Dictionary getCustomForm() {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        com.ixnotec.dragon.toolkit.oem.api.json.JSONObject json = new com.ixnotec.dragon.toolkit.oem.api.json.JSONObject();
        json.tryPut("surface_form", surfaceForm);
        if (spokenForm != null) {
            json.tryPut("spoken_form", spokenForm);
        }
        return json;
    }

    /** Reads a word back from what toJSON wrote. */
    public static Word createFromJSON(JSONObject json) throws JSONException {
        return new Word(json.getString("surface_form"), json.optString("spoken_form", null));
    }

    @Override
    public String toString() {
        return surfaceForm;
    }
}
