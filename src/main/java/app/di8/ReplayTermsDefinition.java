package app.di8;

import app.dvr.data.ReplayTermsProcessor;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * AppModules' factory of ReplayTermsProcessor (it needs nothing from the container).
 */
public final class ReplayTermsDefinition extends Lambda implements Function2 {
    public static final ReplayTermsDefinition INSTANCE = new ReplayTermsDefinition();

    public ReplayTermsDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        return new ReplayTermsProcessor();
    }
}
