package com.ralrevex.orionandroid.model.boxes.eos.model;

import java.util.List;

/**
 * One ad break in the content an EOS box plays: its start and end position, its type and the
 * trick-play restrictions ("sF", "ddF", "ff" forbid forwarding) that apply inside it.
 */
public final class AdManifest {
    private final long adStart;
    private final long adEnd;
    private final String adType;
    private final List<String> restrictions;

    public AdManifest(long adStart, long adEnd, String adType, List<String> restrictions) {
        this.adStart = adStart;
        this.adEnd = adEnd;
        this.adType = adType;
        this.restrictions = restrictions;
    }

    public final long getAdStart() {
        return this.adStart;
    }

    public final long getAdEnd() {
        return this.adEnd;
    }

    public final String getAdType() {
        return this.adType;
    }

    public final List<String> getRestrictions() {
        return this.restrictions;
    }
}
