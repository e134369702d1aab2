package com.ralrevex.orionandroid.selfdiagnostic;

import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Self-diagnostic log of the G1 player: named scenarios collect timed events, a profile measures
 * the player's set-up, and report writes everything collected to the log and starts afresh.
 */
public enum ReportingTool {
    INSTANCE;

    private static final String TAG = "ReportingTool";

    private final Map<String, List<String>> scenarios = new LinkedHashMap<>();
    private long profileStart;

    public synchronized void addEventToScenario(String scenario, String event) {
        List<String> events = scenarios.get(scenario);
        if (events == null) {
            events = new ArrayList<>();
            scenarios.put(scenario, events);
        }
        events.add(SystemClock.elapsedRealtime() + " " + event);
    }

    public synchronized void startProfile() {
        profileStart = SystemClock.elapsedRealtime();
    }

    public synchronized void finishProfile() {
        addEventToScenario("Profile", "took " + (SystemClock.elapsedRealtime() - profileStart) + " ms");
    }

    public synchronized void report() {
        for (Map.Entry<String, List<String>> scenario : scenarios.entrySet()) {
            for (String event : scenario.getValue()) {
                Log.d(TAG, scenario.getKey() + ": " + event);
            }
        }
        scenarios.clear();
    }
}
