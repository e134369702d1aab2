// Stand-in for Play services' measurement service (not served): its host V, whose event dispatcher
// keeps the requests handed to it in order.
package com.google.android.gms.measurement.internal;

import java.util.ArrayList;
import java.util.List;

public class AppMeasurementDynamiteService {
    public final Host V = new Host();

    public static final class Host {
        private final EventDispatcher dispatcher = new EventDispatcher();

        public EventDispatcher getEventDispatcher() {
            return dispatcher;
        }
    }

    public static final class EventDispatcher {
        public final List<Object> dispatched = new ArrayList<>();

        public synchronized void dispatch(Object request) {
            dispatched.add(request);
        }
    }
}
