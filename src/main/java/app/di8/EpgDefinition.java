package app.di8;

import app.dvr.data.ConfigProcessor;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * AppModules' factory of ConfigProcessor (it needs nothing from the container).
 */
public final class EpgDefinition extends Lambda implements Function2 {
    public static final EpgDefinition INSTANCE = new EpgDefinition();

    public EpgDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        return new ConfigProcessor();
    }
}
