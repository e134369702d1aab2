package app.di8;

import app.dvr.data.SsoSessionProcessor;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * AppModules' factory of SsoSessionProcessor (it needs nothing from the container).
 */
public final class SsoSessionDefinition extends Lambda implements Function2 {
    public static final SsoSessionDefinition INSTANCE = new SsoSessionDefinition();

    public SsoSessionDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        return new SsoSessionProcessor();
    }
}
