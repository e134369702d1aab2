package com.ralrevex.orionandroid.model.boxes.eos.model;

import java.util.List;

/**
 * One ad break in the source a box reports: its start and end, its type and the trick-play
 * restrictions ("sF", "ddF", "ff" forbid forwarding) that apply to it.
 */
public final class AdManifest {
    private Long adStart;
    private Long adEnd;
    private String adType;
    private List<String> restrictions;

    public Long getAdStart() {
        return adStart;
    }

    public Long getAdEnd() {
        return adEnd;
    }

    public String getAdType() {
        return adType;
    }

    public List<String> getRestrictions() {
        return restrictions;
    }
}
