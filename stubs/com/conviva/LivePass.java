// Stand-in for the Conviva player-analytics SDK (com.conviva), which no registry serves. An analytics
// host stand-in: sessions and events are kept in memory, nothing is sent.
// Legacy (LivePass 2.x) session API.
package com.conviva;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class LivePass {
    private static final AtomicInteger nextSession = new AtomicInteger(1);
    private static final Map<Integer, ConvivaContentInfo> sessions = new HashMap<>();
    private static volatile String customerKey;

    private LivePass() {
    }

    public static void init(String key, Context context) {
        customerKey = key;
    }

    public static void initWithSettings(String key, Map<String, Object> settings, Context context) {
        customerKey = key;
    }

    public static boolean isInitialized() {
        return customerKey != null;
    }

    public static int createSession(Object streamer, ConvivaContentInfo contentInfo) {
        int id = nextSession.getAndIncrement();
        synchronized (sessions) {
            sessions.put(id, contentInfo);
        }
        return id;
    }

    public static void attachStreamer(int sessionId, Object streamer) {
    }

    public static void reportError(int sessionId, String errorMessage, int severity) {
    }

    public static void cleanupSession(int sessionId) {
        synchronized (sessions) {
            sessions.remove(sessionId);
        }
    }
}
