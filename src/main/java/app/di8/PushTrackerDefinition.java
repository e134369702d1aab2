package app.di8;

import app.tracking5.PushTracker;
import app.tracking5.PushTrackingManager;
import kotlin.jvm.functions.Function2;

/**
 * Builds the PushTracker single; PushTrackingManager takes its services from Koin itself.
 */
public final class PushTrackerDefinition extends rf0.Lambda implements Function2 {
    public static final PushTrackerDefinition INSTANCE = new PushTrackerDefinition();

    public PushTrackerDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        PushTracker value = new PushTrackingManager();
        return value;
    }
}
