package app.di8;

import app.mostrelevant.MostRelevantSourceProcessor;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * AppModules' factory of MostRelevantSourceProcessor (it needs nothing from the container).
 */
public final class MostRelevantSourceDefinition extends Lambda implements Function2 {
    public static final MostRelevantSourceDefinition INSTANCE = new MostRelevantSourceDefinition();

    public MostRelevantSourceDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        return new MostRelevantSourceProcessor();
    }
}
