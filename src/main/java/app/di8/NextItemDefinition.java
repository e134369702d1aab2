package app.di8;

import app.continuewatching.NextItemProcessor;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * AppModules' factory of NextItemProcessor (it needs nothing from the container).
 */
public final class NextItemDefinition extends Lambda implements Function2 {
    public static final NextItemDefinition INSTANCE = new NextItemDefinition();

    public NextItemDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        return new NextItemProcessor();
    }
}
