// Stand-in for a piece of the ixnotec Dragon voice-recognition SDK that has no file in the tree and
// that no registry serves (com.ixnotec.dragon.toolkit.oem.api.json.JSONObject): org.json's object with
// puts that skip null values instead of throwing.
package com.ixnotec.dragon.toolkit.oem.api.json;

import com.ixnotec.dragon.toolkit.oem.api.JSONCompliant;

import org.json.JSONException;

import java.util.Collection;

public class JSONObject extends org.json.JSONObject {
    public JSONObject() {
        super();
    }

    public JSONObject(String json) throws JSONException {
        super(json);
    }

    /** A copy of the given object's top-level entries (none when it is null). */
    public JSONObject(org.json.JSONObject source) {
        super();
        if (source != null) {
            java.util.Iterator<String> keys = source.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                tryPut(key, source.opt(key));
            }
        }
    }

    public void tryPut(String key, Object value) {
        if (value == null) {
            return;
        }
        try {
            put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException("invalid JSON value for " + key, e);
        }
    }

    public void tryPutList(String key, Collection<? extends JSONCompliant> values) {
        if (values == null) {
            return;
        }
        org.json.JSONArray array = new org.json.JSONArray();
        for (JSONCompliant value : values) {
            array.put(value.toJSON());
        }
        tryPut(key, array);
    }
}
