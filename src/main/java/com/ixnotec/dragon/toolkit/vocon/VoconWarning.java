/*
 * Wraps a numeric warning code together with its text, looked up in VoconWarning$Reason.reasons,
 * and converts to and from JSON that carries only the code.
 */
package com.ixnotec.dragon.toolkit.vocon;

import com.ixnotec.dragon.toolkit.oem.api.JSONCompliant;

import org.json.JSONException;
import org.json.JSONObject;

public class VoconWarning implements JSONCompliant {
    private final String reason;
    private final int reasonCode;

    VoconWarning(int reasonCode) {
        this.reasonCode = reasonCode;
        // The code indexes the reasons table directly, so an out-of-range value throws here;
        // createFromJSON range-checks before calling.
        this.reason = VoconWarning$Reason.reasons[reasonCode];
    }

    public int getReasonCode() {
        return this.reasonCode;
    }

    public String getReason() {
        return this.reason;
    }

    @Override
    public JSONObject toJSON() {
        com.ixnotec.dragon.toolkit.oem.api.json.JSONObject json = new com.ixnotec.dragon.toolkit.oem.api.json.JSONObject();
        json.tryPut("code", Integer.valueOf(this.reasonCode));
        return json;
    }

    /**
     * Accepts codes 0 through reasons.length - 1: with five reasons, both 5 and -1 are rejected as
     * JSONException.
     */
    public static VoconWarning createFromJSON(JSONObject jSONObject) throws JSONException {
        int code = jSONObject.getInt("code");
        if (code < 0) {
            throw new JSONException("Invalid code");
        } else if (code >= VoconWarning$Reason.reasons.length) {
            throw new JSONException("Invalid code");
        } else {
            return new VoconWarning(code);
        }
    }

    @Override
    public String toString() {
        return this.reason;
    }
}
