package app.di8;

import app.dvr.data.VpWatchlistGsonProcessor;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * AppModules' factory of VpWatchlistGsonProcessor (it needs nothing from the container).
 */
public final class VpWatchlistGsonDefinition extends Lambda implements Function2 {
    public static final VpWatchlistGsonDefinition INSTANCE = new VpWatchlistGsonDefinition();

    public VpWatchlistGsonDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        return new VpWatchlistGsonProcessor();
    }
}
