// Stand-in for the Fabric Crashlytics SDK, which no registry serves (Fabric's own repository only).
// A crash-reporting host stand-in: keys, user and log lines are kept in memory, nothing is sent.
package com.crashlytics.android.answers;

import java.util.ArrayList;
import java.util.List;

public class Answers {
    private static final Answers INSTANCE = new Answers();
    private final List<CustomEvent> events = new ArrayList<>();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        synchronized (events) {
            events.add(event);
            if (events.size() > 64) {
                events.remove(0);
            }
        }
    }
}
