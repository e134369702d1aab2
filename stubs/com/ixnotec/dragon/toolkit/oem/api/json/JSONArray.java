// Stand-in for a piece of the ixnotec Dragon voice-recognition SDK that has no file in the tree and
// that no registry serves (com.ixnotec.dragon.toolkit.oem.api.json.JSONArray): org.json's array.
package com.ixnotec.dragon.toolkit.oem.api.json;

import org.json.JSONException;

public class JSONArray extends org.json.JSONArray {
    public JSONArray() {
        super();
    }

    public JSONArray(String json) throws JSONException {
        super(json);
    }

    /** Appends the value unless it is null. */
    public void tryPut(Object value) {
        if (value != null) {
            put(value);
        }
    }
}
