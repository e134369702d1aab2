package com.ixnotec.dragon.toolkit.vocon;

import com.ixnotec.dragon.toolkit.oem.api.JSONCompliant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A recognition context of a VOCON grammar, known by its id; Grammar keeps its own copy of each
 * context it is given and writes them to JSON by id.
 */
public class VoconContext implements JSONCompliant {
    private final String id;

    public VoconContext(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public VoconContext copy() {
        return new VoconContext(id);
    }

    @Override
    public JSONObject toJSON() {
        com.ixnotec.dragon.toolkit.oem.api.json.JSONObject json = new com.ixnotec.dragon.toolkit.oem.api.json.JSONObject();
        json.tryPut("id", id);
        return json;
    }

    public static VoconContext createFromJSON(JSONObject json) throws JSONException {
        return new VoconContext(json.getString("id"));
    }
}
