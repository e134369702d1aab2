/*
 * Returns a new DvrBoxDiscovery on every invoke, with no dependency taken from the Koin scope or
 * parameters.
 */
package definitions;

import app.dvr.discovery.DvrBoxDiscovery;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class DvrBoxDiscoveryDefinition extends Lambda implements Function2 {
    public static final DvrBoxDiscoveryDefinition INSTANCE = new DvrBoxDiscoveryDefinition();

    public DvrBoxDiscoveryDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        return new DvrBoxDiscovery();
    }
}
