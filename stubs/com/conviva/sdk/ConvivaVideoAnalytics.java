// Stand-in for the Conviva player-analytics SDK (com.conviva), which no registry serves. An analytics
// host stand-in: sessions and events are kept in memory, nothing is sent.
package com.conviva.sdk;

import android.content.Context;

import com.conviva.api.Client;
import com.conviva.api.SystemFactory;
import com.conviva.internal.ModuleInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConvivaVideoAnalytics {
    protected final Context mContext;
    protected Client mClient;
    protected SystemFactory mSystemFactory;
    protected ModuleInterface mModuleInterface;
    private final Map<String, Object> contentInfo = new HashMap<>();
    private final Map<String, Object> playerInfo = new HashMap<>();
    private final List<String> events = new ArrayList<>();
    private Object player;
    private boolean sessionActive;

    public ConvivaVideoAnalytics(Context context, Client client, SystemFactory systemFactory) {
        this.mContext = context;
        this.mClient = client;
        this.mSystemFactory = systemFactory;
    }

    public void setPlayer(Object player, Map<String, ? extends Object>... info) {
        this.player = player;
    }

    public void setPlayerInfo(Map<String, Object> info) {
        if (info != null) {
            playerInfo.putAll(info);
        }
    }

    public void setContentInfo(Map<String, Object> info) {
        if (info != null) {
            contentInfo.putAll(info);
        }
    }

    public void reportPlaybackRequested(Map<String, Object> info) {
        setContentInfo(info);
        sessionActive = true;
        record("requested");
    }

    public void reportPlaybackEvent(String eventName) {
        record(eventName);
    }

    public void reportPlaybackError(String message, ConvivaSdkConstants.ErrorSeverity severity) {
        record("error " + severity + ": " + message);
    }

    public void reportPlaybackEnded() {
        record("ended");
        sessionActive = false;
        contentInfo.clear();
    }

    public void release() {
        if (mModuleInterface != null) {
            mModuleInterface.releaseModule();
            mModuleInterface = null;
        }
        player = null;
        sessionActive = false;
    }

    private void record(String event) {
        synchronized (events) {
            events.add(event);
            if (events.size() > 64) {
                events.remove(0);
            }
        }
    }
}
