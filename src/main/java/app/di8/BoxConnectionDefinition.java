package app.di8;

import app.boxes.BoxConnection;
import app.boxes.BoxDiscovery;
import app.task.Scheduler;

import app.kotlin.internal.x_2;
import kotlin.jvm.functions.Function2;

/**
 * Builds the BoxConnection for each lookup: box discovery on the local network, run on the
 * shared cached pool and checked against the boxes BoxDiscovery knows.
 */
public final class BoxConnectionDefinition extends rf0.Lambda implements Function2 {
    public static final BoxConnectionDefinition INSTANCE = new BoxConnectionDefinition();

    public BoxConnectionDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$factory");
        rf0.Intrinsics.C(o1, "it");
        BoxConnection value = new app.remote4.BoxDiscovery(nc0.a.o(scope), Scheduler.Executors2.cachedPool,
                (BoxDiscovery) scope.Z(x_2.V(BoxDiscovery.class), null, null));
        return value;
    }
}
