package app.di8;

import app.cytadex.CytaDexProcessor;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * AppModules' factory of CytaDexProcessor (it needs nothing from the container).
 */
public final class CytaDexDefinition extends Lambda implements Function2 {
    public static final CytaDexDefinition INSTANCE = new CytaDexDefinition();

    public CytaDexDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        return new CytaDexProcessor();
    }
}
