/*
 * Collects phrase-to-quality entries in a package-visible map and exposes them as PhraseInfo
 * objects.
 */
package com.ixnotec.dragon.toolkit.vocon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WakeupCheckResult {
    HashMap<String, Integer> phrases;

    WakeupCheckResult() {
        this.phrases = new HashMap<String, Integer>();
    }

    /**
     * Builds a new list on every call, so its order follows HashMap iteration and is unspecified;
     * an empty map yields an empty list.
     */
    public List<WakeupCheckResult$PhraseInfo> getPhrasesInfo() {
        List<WakeupCheckResult$PhraseInfo> phrasesList = new ArrayList<WakeupCheckResult$PhraseInfo>();
        for (Map.Entry<String, Integer> entry : this.phrases.entrySet()) {
            phrasesList.add(new WakeupCheckResult$PhraseInfo(this, entry.getKey(), entry.getValue().intValue()));
        }
        return phrasesList;
    }
}
