/*
 * Factory lambda registered in PlaybackModule for HeartbeatManager. It null-checks its two
 * arguments, does not otherwise use them, and returns a new HeartbeatManager on each invocation.
 */
package app.util;

import app.heartbeat.HeartbeatManager;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EventFactory extends Lambda implements Function2 {
    public static final EventFactory INSTANCE = new EventFactory();

    public EventFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object it) {
        ih0.a receiver2 = (ih0.a) receiver;
        fh0.a it2 = (fh0.a) it;
        Intrinsics.checkNotNullParameter(receiver2, "$this$single");
        Intrinsics.checkNotNullParameter(it2, "it");
        return new HeartbeatManager();
    }
}
