package app.di8;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import recordings.cleanup.SelroLinProcessor;

/**
 * AppModules' factory of SelroLinProcessor (it needs nothing from the container).
 */
public final class SelroLinDefinition extends Lambda implements Function2 {
    public static final SelroLinDefinition INSTANCE = new SelroLinDefinition();

    public SelroLinDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        return new SelroLinProcessor();
    }
}
