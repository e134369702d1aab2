package app.di8;

import app.dvr.data.ExternalAppsMappingsProcessor;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * AppModules' factory of ExternalAppsMappingsProcessor (it needs nothing from the container).
 */
public final class ExternalAppsDefinition extends Lambda implements Function2 {
    public static final ExternalAppsDefinition INSTANCE = new ExternalAppsDefinition();

    public ExternalAppsDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        return new ExternalAppsMappingsProcessor();
    }
}
