package app.di8;

import app.title.processor.TitleResponseProcessor;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * AppModules' factory of TitleResponseProcessor (it needs nothing from the container).
 */
public final class TitleResponseDefinition extends Lambda implements Function2 {
    public static final TitleResponseDefinition INSTANCE = new TitleResponseDefinition();

    public TitleResponseDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        return new TitleResponseProcessor();
    }
}
