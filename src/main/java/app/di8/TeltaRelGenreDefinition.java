package app.di8;

import app.teltarel.TeltaRelGenreProcessor;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * AppModules' factory of TeltaRelGenreProcessor (it needs nothing from the container).
 */
public final class TeltaRelGenreDefinition extends Lambda implements Function2 {
    public static final TeltaRelGenreDefinition INSTANCE = new TeltaRelGenreDefinition();

    public TeltaRelGenreDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        return new TeltaRelGenreProcessor();
    }
}
