package app.di8;

import app.title.processor.TitleAlsoAvailableOnProcessor;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * AppModules' factory of TitleAlsoAvailableOnProcessor (it needs nothing from the container).
 */
public final class TitleAlsoAvailableOnDefinition extends Lambda implements Function2 {
    public static final TitleAlsoAvailableOnDefinition INSTANCE = new TitleAlsoAvailableOnDefinition();

    public TitleAlsoAvailableOnDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        return new TitleAlsoAvailableOnProcessor();
    }
}
