// Stand-in for the Adobe Mobile SDK (com.adobe.mobile, Analytics/Target). The served adobeMobileLibrary
// jar keeps StaticMethods package-private under other member names, so the app cannot link to it;
// this analytics host stand-in records hits in memory and sends nothing.
package com.adobe.mobile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Analytics {
    private static final int MAX_HITS = 100;
    private static final List<String> hits = new ArrayList<>();

    private Analytics() {
    }

    public static void trackAction(String action, Map<String, Object> contextData) {
        record("action:" + action, contextData);
    }

    public static void trackState(String state, Map<String, Object> contextData) {
        record("state:" + state, contextData);
    }

    /** The latest hits, oldest first. */
    public static List<String> getRecordedHits() {
        synchronized (hits) {
            return Collections.unmodifiableList(new ArrayList<>(hits));
        }
    }

    private static void record(String name, Map<String, Object> contextData) {
        String hit = name + " " + (contextData == null ? "{}" : new HashMap<>(contextData).toString());
        synchronized (hits) {
            hits.add(hit);
            if (hits.size() > MAX_HITS) {
                hits.remove(0);
            }
        }
    }
}
