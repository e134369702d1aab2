package app.di8;

import app.dvr.data.ContinueWatchingProcessor;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * AppModules' factory of ContinueWatchingProcessor (it needs nothing from the container).
 */
public final class ContinueWatchingDefinition extends Lambda implements Function2 {
    public static final ContinueWatchingDefinition INSTANCE = new ContinueWatchingDefinition();

    public ContinueWatchingDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        return new ContinueWatchingProcessor();
    }
}
