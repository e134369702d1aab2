package app.di8;

import app.dvr.data.QuotaProcessor;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * AppModules' factory of QuotaProcessor (it needs nothing from the container).
 */
public final class QuotaDefinition extends Lambda implements Function2 {
    public static final QuotaDefinition INSTANCE = new QuotaDefinition();

    public QuotaDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        return new QuotaProcessor();
    }
}
