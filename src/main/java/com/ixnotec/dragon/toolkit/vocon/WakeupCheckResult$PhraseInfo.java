/*
 * Snapshot of one phrase and its quality value, exposed through getters only, that also keeps a
 * reference to the WakeupCheckResult that built it.
 */
package com.ixnotec.dragon.toolkit.vocon;

public class WakeupCheckResult$PhraseInfo {
    private String phrase;
    private int    quality;
    final WakeupCheckResult result;

    public String getPhrase() {
        return this.phrase;
    }

    public int getQuality() {
        return this.quality;
    }

    public WakeupCheckResult$PhraseInfo(WakeupCheckResult wakeupCheckResult, String phrase, int quality) {
        this.phrase = phrase;
        this.quality = quality;
        this.result = wakeupCheckResult;
    }
}
