package app.di8;

import app.dvr.data.NdvrOptionsProcessor;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * AppModules' factory of NdvrOptionsProcessor (it needs nothing from the container).
 */
public final class NdvrOptionsDefinition extends Lambda implements Function2 {
    public static final NdvrOptionsDefinition INSTANCE = new NdvrOptionsDefinition();

    public NdvrOptionsDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        return new NdvrOptionsProcessor();
    }
}
