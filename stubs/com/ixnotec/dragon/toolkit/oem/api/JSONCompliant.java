// Stand-in for a piece of the ixnotec Dragon voice-recognition SDK that has no file in the tree and
// that no registry serves (com.ixnotec.dragon.toolkit.oem.api.JSONCompliant).
package com.ixnotec.dragon.toolkit.oem.api;

import org.json.JSONObject;

public interface JSONCompliant {
    JSONObject toJSON();
}
