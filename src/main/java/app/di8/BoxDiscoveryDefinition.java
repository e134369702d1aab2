package app.di8;

import app.boxes.BoxDiscovery;
import app.dvr.discovery.DvrBoxDiscovery;
import kotlin.jvm.functions.Function2;

/**
 * Builds the BoxDiscovery single.
 */
public final class BoxDiscoveryDefinition extends rf0.Lambda implements Function2 {
    public static final BoxDiscoveryDefinition INSTANCE = new BoxDiscoveryDefinition();

    public BoxDiscoveryDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        return new DvrBoxDiscovery();
    }
}
