package app.di8;

import app.dvr.delete2.ManifestUrlProcessor;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * AppModules' factory of ManifestUrlProcessor (it needs nothing from the container).
 */
public final class ManifestUrlDefinition extends Lambda implements Function2 {
    public static final ManifestUrlDefinition INSTANCE = new ManifestUrlDefinition();

    public ManifestUrlDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        return new ManifestUrlProcessor();
    }
}
