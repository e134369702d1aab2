// Stand-in for the Conviva player-analytics SDK (com.conviva), which no registry serves. An analytics
// host stand-in: sessions and events are kept in memory, nothing is sent.
// Legacy (LivePass 2.x) content description.
package com.conviva;

import java.util.HashMap;
import java.util.Map;

public class ConvivaContentInfo {
    public final String assetName;
    public final Map<String, String> tags;
    public String streamUrl;
    public String playerName;
    public String viewerId;
    public String defaultReportingCdnName;
    public boolean isLive;

    public ConvivaContentInfo(String assetName, Map<String, String> tags) {
        this.assetName = assetName;
        this.tags = tags == null ? new HashMap<String, String>() : tags;
    }
}
