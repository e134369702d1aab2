/*
 * Parses one VoCon result, held as raw JSON in the superclass field _rawResult, into either an
 * N-best hypothesis list or a table of interpretations, chosen by its _resultType field. The
 * constructor extracts every field once. The NBest-only and Table-only getters then pass the
 * parsed type to Checker.checkState before reading. applyWakeupPhrase and applyWakeupType are
 * package-private and must run after construction, or the phrase and type stay null and 0. The
 * timestamp getters add offsets from the top hypothesis to the reference timestamp given to the
 * constructor. equals and hashCode cover the parsed fields, not the raw JSON.
 */
package com.ixnotec.dragon.toolkit.vocon;

import com.ixnotec.dragon.toolkit.oem.api.JSONCompliant;
import com.ixnotec.dragon.toolkit.oem.api.Logger;
import com.ixnotec.dragon.toolkit.oem.api.internal.Checker;
import com.ixnotec.dragon.toolkit.recognition.LocalRecognitionResult;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VoconResult extends LocalRecognitionResult implements JSONCompliant {
    /**
     * Sentinel for refWakeupTimestamp; both wake-up timestamp getters test for -1 and return -1
     * when no reference exists or the lookup fails.
     */
    public static final int REF_WAKEUP_TIMESTAMP_UNAVAILABLE = -1;
    /**
     * Stays -1 unless an NBest result has at least one hypothesis; it then holds that first
     * hypothesis's _conf.
     */
    private int confidence;
    private JSONArray choiceList;
    private JSONArray interpretationList;
    private boolean outOfGrammar;
    private boolean speech;
    private VoconResult$ResultType ResultType;
    private long refWakeupTimestamp;
    private String recognizedWakeupPhrase;
    private int userID;
    /**
     * 0 until applyWakeupType runs; then 1 for an ordinary start rule, or 2 when the rule contains
     * "seamless".
     */
    private int wakeupType;

    public VoconResult$ResultType getResultType() {
        return this.ResultType;
    }

    /**
     * Defaults are assigned before parsing, so every field has a value even if parsing stops
     * early. refWakeupTimestamp is the only value taken from the caller, and -1 means there is
     * none.
     */
    VoconResult(String rawResult, long refWakeupTimestamp) {
        super(rawResult);
        this.ResultType = VoconResult$ResultType.UNKNOWN;
        this.speech = false;
        this.outOfGrammar = false;
        this.choiceList = null;
        this.interpretationList = null;
        this.confidence = -1;
        this.userID = 0;
        this.refWakeupTimestamp = refWakeupTimestamp;
        this.recognizedWakeupPhrase = null;
        this.wakeupType = 0;
        try {
            JSONArray items;
            int userId;
            // A missing _resultType, or any later missing key, throws JSONException. Fields
            // already assigned keep their values, so an NBest result can end up with choiceList
            // still null.
            String ResultType = this._rawResult.getString("_resultType");
            if (ResultType.equals("NBest")) {
                this.ResultType = VoconResult$ResultType.NBEST;
                // Both flags are exact string compares: only "yes" sets speech, and only "no"
                // marks the result out of grammar.
                this.speech = this._rawResult.getString("_isSpeech").equals("yes");
                this.outOfGrammar = this._rawResult.getString("_isInGrammar").equals("no");
                this.choiceList = this._rawResult.getJSONArray("_hypotheses");
                // An empty hypothesis list leaves confidence at -1 and userID at 0.
                if (this.choiceList.length() > 0) {
                    this.confidence = this.choiceList.getJSONObject(0).getInt("_conf");
                    items = this.choiceList.getJSONObject(0).getJSONArray("_items");
                    userId = 0;
                    // Scans the top hypothesis's tag items for _userID.lo32. The break leaves only
                    // the inner loop, so within one tag the first positive value wins, but a later
                    // tag holding the key replaces it. Tag values [0, 5, 8] give 5, while a
                    // following tag with [0] turns it back to 0.
                    for (int i3 = 0; i3 < items.length(); i3++) {
                        JSONObject obj = items.getJSONObject(i3);
                        if (obj.getString("_type").equals("tag")) {
                            JSONArray subItems = obj.getJSONArray("_items");
                            for (int i2 = 0; i2 < subItems.length(); i2++) {
                                JSONObject item = subItems.getJSONObject(i2);
                                if (item.has("_userID.lo32")) {
                                    userId = item.getInt("_userID.lo32");
                                    if (userId > 0) {
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    this.userID = userId;
                    return;
                }
                return;
            } else if (ResultType.equals("Table")) {
                this.ResultType = VoconResult$ResultType.TABLE;
                // Table results keep only the interpretations, and every NBest field stays at its
                // default.
                this.interpretationList = this._rawResult.getJSONArray("_interpretations");
                return;
            } else {
                // Any other type leaves ResultType at UNKNOWN, so every type-guarded getter hands
                // Checker.checkState a false condition.
                Logger.error(this, "VoCon result type not supported.");
                return;
            }
        } catch (JSONException e) {
            Logger.error(this, "Unable to parse VoCon results.", e);
        }
    }

    public boolean isSpeech() {
        Checker.checkState("ResultType", this.ResultType == VoconResult$ResultType.NBEST);
        return this.speech;
    }

    public boolean isOutOfGrammar() {
        Checker.checkState("ResultType", this.ResultType == VoconResult$ResultType.NBEST);
        return this.outOfGrammar;
    }

    /**
     * Inspects one hypothesis: true when a terminal whose orthography is "<...>" has _conf above
     * 0, either directly among its items or one level down inside a non-terminal item. A choice at
     * or beyond the list length returns false without reading. A negative choice makes
     * getJSONObject throw, which is logged and also returns false.
     */
    public boolean hasGenericSpeech(int choice) {
        boolean result = false;
        Checker.checkState("ResultType", this.ResultType == VoconResult$ResultType.NBEST);
        if (choice < this.choiceList.length()) {
            try {
                JSONArray items = this.choiceList.getJSONObject(choice).getJSONArray("_items");
                for (int i = 0; i < items.length(); i++) {
                    int i2;
                    JSONObject obj = items.getJSONObject(i);
                    if (obj.getString("_type").equals("terminal")) {
                        if (obj.getString("_orthography").equals("<...>") && obj.getInt("_conf") > 0) {
                            result = true;
                            break;
                        }
                    } else {
                        // Any non-terminal item must carry _items; if it does not, the exception
                        // ends the scan and the value found so far is returned.
                        JSONArray subItems = obj.getJSONArray("_items");
                        for (i2 = 0; i2 < subItems.length(); i2++) {
                            JSONObject item = subItems.getJSONObject(i2);
                            if (item.getString("_type").equals("terminal")) {
                                if (item.getString("_orthography").equals("<...>") && item.getInt("_conf") > 0) {
                                    result = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                Logger.error(this, "Unable to detect generic speech data", e);
            }
        }
        return result;
    }

    public int getConfidence() {
        Checker.checkState("ResultType", this.ResultType == VoconResult$ResultType.NBEST);
        return this.confidence;
    }

    public int getUserID() {
        Checker.checkState("ResultType", this.ResultType == VoconResult$ResultType.NBEST);
        return this.userID;
    }

    /**
     * Maps the top hypothesis's start rule back to one of the given phrases. The text before the
     * first "#" is parsed as an int and compared with each phrase's String.hashCode, and the first
     * match is stored; for example "97#x" selects "a", since "a".hashCode() is 97. With no "#", a
     * "#" at index 0, or no match, the phrase is left unchanged. A non-numeric prefix throws
     * NumberFormatException, which the broad catch logs.
     */
    final void applyWakeupPhrase(List<String> validPhrases) {
        if (this.choiceList != null && this.choiceList.length() > 0) {
            try {
                String startRule = this.choiceList.getJSONObject(0).optString("_startRule");
                String strId;
                Integer id;
                // optString yields an empty string for a missing key, and the length test filters
                // that out.
                if ((startRule != null) && (startRule.length() > 0)) {
                    int sepIdx = startRule.indexOf("#");
                    if (sepIdx > 0) {
                        strId = startRule.substring(0, sepIdx);
                        id = Integer.valueOf(strId);

                        for (String phrase : validPhrases) {
                            if (phrase.hashCode() == id) {
                                this.recognizedWakeupPhrase = phrase;
                                break;
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                Logger.error(this, "Error setting recognized wake-up phrase", ex);
            }
        }
    }

    /**
     * Sets 2 when the top hypothesis's start rule contains "seamless" and 1 for any other
     * non-empty rule. It leaves 0 when there are no hypotheses or the rule is empty.
     */
    final void applyWakeupType() {
        if (this.choiceList != null && this.choiceList.length() > 0) {
            try {
                String startRule = this.choiceList.getJSONObject(0).optString("_startRule");
                if (startRule != null && startRule.length() > 0) {
                    this.wakeupType = startRule.contains("seamless") ? 2 : 1;
                }
            } catch (Exception ex) {
                Logger.error(this, "Error setting recognized wake-up phrase", ex);
            }
        }
    }

    public String getRecognizedWakeupPhrase() {
        Checker.checkState("ResultType", this.ResultType == VoconResult$ResultType.NBEST);
        return this.recognizedWakeupPhrase;
    }

    public int getWakeupType() {
        Checker.checkState("ResultType", this.ResultType == VoconResult$ResultType.NBEST);
        return this.wakeupType;
    }

    /**
     * Adds the top hypothesis's _beginTimeMs, or 0 if absent, to the reference: a reference of
     * 1000 and a begin of 250 give 1250. An empty choice list makes getJSONObject(0) throw, which
     * is logged and yields -1.
     */
    public long getWakeupStartTimestamp() {
        Checker.checkState("ResultType", this.ResultType == VoconResult$ResultType.NBEST);
        long wakeupStart = -1;
        if (this.refWakeupTimestamp != -1) {
            try {
                return this.refWakeupTimestamp + this.choiceList.getJSONObject(0).optInt("_beginTimeMs");
            } catch (JSONException e) {
                Logger.error(this, "Unable to parse wake-up start timestamp.", e);
            }
        }
        return wakeupStart;
    }

    /**
     * Every top-hypothesis item whose orthography is "wuw_X" overwrites the result, so the last
     * one counts: a reference of 1000 plus _endTimeMs 800 gives 1800. An item lacking _orthography
     * throws, and whatever was found before it is returned.
     */
    public long getWakeupEndTimestamp() {
        Checker.checkState("ResultType", this.ResultType == VoconResult$ResultType.NBEST);
        long endTimeStamp = -1;
        if (this.refWakeupTimestamp != -1) {
            try {
                JSONArray items = this.choiceList.getJSONObject(0).getJSONArray("_items");
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    if(item.getString("_orthography").equals("wuw_X")){
                        endTimeStamp = this.refWakeupTimestamp + item.getInt("_endTimeMs");
                    }
                }
            } catch (JSONException e) {
                Logger.error(this, "Unable to parse wake-up end timestamp.", e);
            }
        }
        return endTimeStamp;
    }

    /**
     * Returns the stored array itself, so changes made by the caller show up in this result and in
     * equals and hashCode.
     */
    public JSONArray getChoiceList() {
        Checker.checkState("ResultType", this.ResultType == VoconResult$ResultType.NBEST);
        return this.choiceList;
    }

    /**
     * Can be 0 for an NBest result that has no hypotheses.
     */
    public int getChoiceCount() {
        Checker.checkState("ResultType", this.ResultType == VoconResult$ResultType.NBEST);
        return this.choiceList.length();
    }

    /**
     * Table-only counterpart of getChoiceList, which also hands out the stored array itself.
     */
    public JSONArray getInterpretationList() {
        Checker.checkState("ResultType", this.ResultType == VoconResult$ResultType.TABLE);
        return this.interpretationList;
    }

    public int getInterpretationCount() {
        Checker.checkState("ResultType", this.ResultType == VoconResult$ResultType.TABLE);
        return this.interpretationList.length();
    }

    @Override
    public JSONObject toJSON() {
        // Writes only the raw result, under the key "rawres"; none of the parsed fields are
        // serialised.
        com.ixnotec.dragon.toolkit.oem.api.json.JSONObject json = new com.ixnotec.dragon.toolkit.oem.api.json.JSONObject();
        json.tryPut("rawres", this._rawResult);
        return json;
    }

    @Override
    public String toString() {
        // NBest output joins the orthographies of the top hypothesis's terminals, plus those of
        // each non-terminal's direct sub-items, each followed by a space. A terminal "call"
        // followed by a tag holding "john" gives "call john ". A parse failure is logged and the
        // text built so far, possibly empty, is returned.
        if (this.ResultType != VoconResult$ResultType.NBEST) {
            return super.toString();
        }
        String ret = "";
        try {
            JSONArray tag;
            JSONArray items = this.choiceList.getJSONObject(0).getJSONArray("_items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                if (item.getString("_type").equals("terminal")) {
                    ret = new StringBuilder(String.valueOf(ret)).append(item.getString("_orthography")).append(" ").toString();
                } else {
                    tag = item.getJSONArray("_items");
                    for (int j = 0; j < tag.length(); j++) {
                        ret = new StringBuilder(String.valueOf(ret)).append(tag.getJSONObject(j).getString("_orthography")).append(" ").toString();
                    }
                }
            }
        } catch (JSONException e) {
            Logger.error(this, "Failed to parse top-entry.", e);
        }
        return ret;
    }

    @Override
    public int hashCode() {
        // Mixes every parsed field with the usual 31 multiplier, using 1231/1237 for booleans and
        // the high-half/low-half fold for the long. This matches the fields compared in equals,
        // and the raw JSON is not included.
        int result = ((((((((((((this.confidence + 31) * 31) + (this.interpretationList == null ? 0 : this.interpretationList.hashCode())) * 31) + (this.outOfGrammar ? 1231 : 1237)) * 31) + (this.speech ? 1231 : 1237)) * 31) + (this.choiceList == null ? 0 : this.choiceList.hashCode())) * 31) + ((int) (this.refWakeupTimestamp ^ (this.refWakeupTimestamp >>> 32)))) * 31) + (this.ResultType == null ? 0 : this.ResultType.hashCode());
        result = ((((((result * 31) + this.userID) * 31) + (this.recognizedWakeupPhrase == null ?
                0 : recognizedWakeupPhrase.hashCode())) * 31) + this.wakeupType);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares the same fields as hashCode, with the same null handling, and requires the
        // exact same class. Two results whose parsed fields match count as equal even if other
        // keys of their raw JSON differ.
        boolean z;
        boolean z2 = true;
        if (this == obj) {
            z = true;
        } else {
            z = false;
        }
        if (!z) {
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            VoconResult other = (VoconResult) obj;
            if (this.confidence != other.confidence) {
                return false;
            }
            if (this.interpretationList == null) {
                if (other.interpretationList != null) {
                    return false;
                }
            } else if (!this.interpretationList.equals(other.interpretationList)) {
                return false;
            }
            if (this.outOfGrammar != other.outOfGrammar) {
                return false;
            }
            if (this.speech != other.speech) {
                return false;
            }
            if (this.choiceList == null) {
                if (other.choiceList != null) {
                    return false;
                }
            } else if (!this.choiceList.equals(other.choiceList)) {
                return false;
            }
            if (this.refWakeupTimestamp != other.refWakeupTimestamp) {
                return false;
            }
            if (this.ResultType != other.ResultType) {
                return false;
            }
            if (this.userID != other.userID) {
                return false;
            }
            if (this.recognizedWakeupPhrase == null) {
                if (other.recognizedWakeupPhrase != null) {
                    return false;
                }
            } else if (!this.recognizedWakeupPhrase.equals(other.recognizedWakeupPhrase)) {
                return false;
            }
            if (this.wakeupType != other.wakeupType) {
                z2 = false;
            }
        }
        return z2;
    }
}
