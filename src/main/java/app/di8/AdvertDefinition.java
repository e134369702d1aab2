package app.di8;

import app.dvr.data.DevicesProcessor;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * AppModules' factory of DevicesProcessor (it needs nothing from the container).
 */
public final class AdvertDefinition extends Lambda implements Function2 {
    public static final AdvertDefinition INSTANCE = new AdvertDefinition();

    public AdvertDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        return new DevicesProcessor();
    }
}
